package com.zensavia.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面栈：容器里同时只显示一个页面
 */
public class ViewStackManager {

    private final ViewGroup container;

    public ViewStackManager(ViewGroup container) {
        this.container = container;
    }

    public View getViewByClass(Class<?> cls) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (cls.isInstance(container.getChildAt(i))) return container.getChildAt(i);
        }
        return null;
    }

    public void showView(View view) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }
}
