/*
 * Holds at most one progress dialog in a static field: showing one first dismisses any previous
 * one, and dismiss also drops the reference.
 */
package com.valmetia.waimai.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = ProgressDialog.show(context, null, "…");
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
