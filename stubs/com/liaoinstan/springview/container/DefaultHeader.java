/*
 * Replacement for the unserved SpringView (com.liaoinstan.springview): a small pull container.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The text above the content, shown while it is pulled down. */
public class DefaultHeader extends TextView {
    public DefaultHeader(Context context) {
        super(context);
        setText("下拉刷新");
        setGravity(Gravity.CENTER);
    }
}
