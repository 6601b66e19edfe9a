/*
 * Opens the bare title-bar screen titled 选择地址; its back button closes it.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class RunMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("选择地址");
    }
}
