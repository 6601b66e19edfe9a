/*
 * Opens the bare title-bar screen titled 修改昵称; its back button closes it.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class NickNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("修改昵称");
    }
}
