/*
 * Shows only the title bar from BaseActivity, titled 订单详情; its back button closes this screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class FoundOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("订单详情");
    }
}
