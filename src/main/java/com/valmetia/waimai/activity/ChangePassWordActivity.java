/*
 * Routes the user to one of two password screens, chosen by which button is tapped. Any other tap
 * closes the screen.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmetia.waimai.R;

/**
 * The two ways to a new password: with the old one, or with a code sent to the mobile.
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.修改密码);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.change_by_old).setOnClickListener(this);
        findViewById(R.id.change_by_sms).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_by_old:
                startActivity(new Intent(this, PassWordActivity.class));
                break;
            case R.id.change_by_sms:
                startActivity(new Intent(this, SMSActivity.class));
                break;
            // Only title_back reaches this branch, because it is the only other view registered
            // with this listener.
            default:
                finish();
        }
    }
}
