/*
 * Shows only BaseActivity's title bar, titled 帮我送; its back button closes the screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class HelpSongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("帮我送");
    }
}
