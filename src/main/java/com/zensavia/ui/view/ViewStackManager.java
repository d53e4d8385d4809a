/*
 * A FrameLayout of pages: getViewByClass returns the first child of a type, or null, and showView
 * makes one child VISIBLE and all others GONE; a view that is not a child hides them all.
 */
package com.zensavia.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// 页面栈：同时只显示一个页面
public class ViewStackManager extends FrameLayout {

    public ViewStackManager(Context context) {
        super(context);
    }

    public View getViewByClass(Class<?> cls) {
        for (int i = 0; i < getChildCount(); i++) {
            if (cls.isInstance(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    public void showView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
    }
}
