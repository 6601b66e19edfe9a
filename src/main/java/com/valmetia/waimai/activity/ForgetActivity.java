/*
 * Shows only BaseActivity's title bar, titled 忘记密码; its back button closes the screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;

public class ForgetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("忘记密码");
    }
}
