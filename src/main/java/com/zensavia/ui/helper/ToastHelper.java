/*
 * Shows short toasts through the application context stored by init, which must run before s.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void s(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
