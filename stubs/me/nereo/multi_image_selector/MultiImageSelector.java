/*
 * Replacement for the unserved MultiImageSelector (me.nereo.multi_image_selector): a small picker
 * of the pictures on the device that returns the chosen path under "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** One picture at a time: the only mode this picker has. */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
