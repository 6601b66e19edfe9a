/*
 * Builds a ShareDialog and shows it, with no content view of its own.
 */
package com.valmetia.waimai.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valmetia.waimai.dialog.ShareDialog;

/**
 * Shows the share panel over the screen below it, and closes with it.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareDialog dialog = new ShareDialog(this);
        // The listener is set before show, so any dismissal, including the back key, finishes this
        // activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
