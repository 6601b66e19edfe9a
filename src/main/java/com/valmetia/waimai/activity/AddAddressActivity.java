/*
 * Opens the bare title-bar screen titled 新增地址; its back button closes it.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class AddAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("新增地址");
    }
}
