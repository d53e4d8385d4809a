/*
 * Only passes the inflation constructor to TextView and adds no behaviour of its own.
 */
package com.zensavia.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// 可点击文字的 TextView
public class LongClickSpanTextView extends TextView {

    public LongClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
