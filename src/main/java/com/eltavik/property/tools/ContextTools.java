package com.eltavik.property.tools;

import android.content.Context;
import android.content.Intent;

import com.eltavik.property.activity.WebActivity;

public class ContextTools {

    /**
     * Opens WebActivity with the html in TEXT, IS_WEB false and no URL, as BaseFragment does.
     */
    public static void openWebWithCode(Context context, String title, String text) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("TITLE", title);
        i.putExtra("IS_WEB", false);
        i.putExtra("TEXT", text);
        context.startActivity(i);
    }
}
