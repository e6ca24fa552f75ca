package com.eltavik.property.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavik.property.R;

/**
 * Base of the app's screens. setContentView puts a shared title bar above the screen's layout; the
 * bar stays hidden until setTitle is called, so screens with their own header never show it.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context = this;

    private View title_bar;
    private TextView title_text, title_right;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title_bar = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
        title_bar.setVisibility(View.GONE);
        root.addView(title_bar);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        // Looked up inside the bar only, so the screens' own ids never collide with these.
        title_text = title_bar.findViewById(R.id.title_text);
        title_right = title_bar.findViewById(R.id.title_right);
        title_bar.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(String title) {
        super.setTitle(title);
        title_text.setText(title);
        title_bar.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(String text) {
        title_right.setText(text);
        title_right.setVisibility(View.VISIBLE);
    }

    public void setRightTitleOnClick(View.OnClickListener listener) {
        title_right.setOnClickListener(listener);
    }

    protected void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
