/*
 * Shows only BaseActivity's title bar, titled 帮我买; its back button closes the screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class HelpBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("帮我买");
    }
}
