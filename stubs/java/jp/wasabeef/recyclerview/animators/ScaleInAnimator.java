// Stand-in for ScaleInAnimator (jp.wasabeef.recyclerview.animators), whose served 1.1.0 breaks on
// RecyclerView 28. The support library's DefaultItemAnimator, with added items also growing from nothing
// to full size while they fade in.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
        return result;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        ObjectAnimator.ofPropertyValuesHolder(item.itemView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f))
                .setDuration(getAddDuration())
                .start();
    }

    /** Also when an add is cut short, the item ends at full size. */
    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        item.itemView.setScaleX(1f);
        item.itemView.setScaleY(1f);
    }
}
