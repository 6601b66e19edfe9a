/*
 * Switches between the two login pages by taps, not swipes. A tap on either tab moves the pager
 * and colours the tapped tab in the theme colour and the other one gray. The back button closes
 * the screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.adapter.LoginChoiceAdapter;
import com.valmetia.waimai.widget.NoSlideViewPager;

/**
 * Hosts the two login fragments; the tab titles turn the pager between them.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private NoSlideViewPager mViewPager;
    private TextView mAccountTv, mMobileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.title_name)).setText("登录");
        mAccountTv = (TextView) findViewById(R.id.login_account_tv);
        mMobileTv = (TextView) findViewById(R.id.login_mobile_tv);
        mViewPager = (NoSlideViewPager) findViewById(R.id.login_viewpager);
        // A count of 2 covers both pages LoginChoiceAdapter builds; position 0 is the password
        // login, and position 1 is the code login.
        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(), 2));
        findViewById(R.id.title_back).setOnClickListener(this);
        mAccountTv.setOnClickListener(this);
        mMobileTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mAccountTv || v == mMobileTv) {
            // For example, a tap on mMobileTv makes account false, so the pager shows page 1 and
            // mMobileTv turns colorTheme.
            boolean account = v == mAccountTv;
            mViewPager.setCurrentItem(account ? 0 : 1);
            mAccountTv.setTextColor(getResources().getColor(account ? R.color.colorTheme : R.color.gray));
            mMobileTv.setTextColor(getResources().getColor(account ? R.color.gray : R.color.colorTheme));
        } else {
            finish();
        }
    }
}
