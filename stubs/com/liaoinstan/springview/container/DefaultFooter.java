/*
 * Replacement for the unserved SpringView (com.liaoinstan.springview): a small pull container.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

/** The text below the content, shown while it is pulled up. */
public class DefaultFooter extends DefaultHeader {
    public DefaultFooter(Context context) {
        super(context);
        setText("加载更多");
    }
}
