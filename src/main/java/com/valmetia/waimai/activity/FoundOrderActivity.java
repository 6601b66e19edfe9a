/*
 * Shows only BaseActivity's title bar, titled 我的订单; its back button closes the screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class FoundOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("我的订单");
    }
}
