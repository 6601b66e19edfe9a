/*
 * Handles the first step of a mobile change. The verify button starts a countdown and posts the
 * stored mobile to magic/sendsms. The next button checks only that some code was typed, puts the
 * mobile and code in Global, hides the old-mobile part and swaps NewMobileFragment into the
 * container. The code is not checked against the server on this screen.
 */
package com.valmetia.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetia.waimai.R;
import com.valmetia.waimai.fragment.NewMobileFragment;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.TimeDownCount;
import com.valmetia.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First proves the current mobile with a code, which Global.mobile and Global.verifyCode keep,
 * then NewMobileFragment binds the new one.
 */
public class ChangeMobileActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The signed-in mobile, read once in onCreate; it is empty when no account is stored.
     */
    private String mobile;
    private EditText mCodeEt;
    /**
     * Built with the verify button and the values 60000 and 1000.
     */
    private TimeDownCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ((TextView) findViewById(R.id.title_name)).setText("更换手机号");
        mobile = AccountInfo.getInstance().loadAccount().mobile;
        ((TextView) findViewById(R.id.old_mobile_tv)).setText(mobile);
        mCodeEt = (EditText) findViewById(R.id.old_code_et);
        Button verifyBtn = (Button) findViewById(R.id.old_verify_btn);
        time = new TimeDownCount(60000, 1000, verifyBtn, this);
        findViewById(R.id.title_back).setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        findViewById(R.id.old_next_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_verify_btn:
                // The countdown starts before the request, whether or not the code is then sent.
                time.start();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mobile", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpRequestUtil.httpRequest("magic/sendsms", obj.toString(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(JHResponse response) {
                        Toast.makeText(ChangeMobileActivity.this, R.string.获取验证码成功, Toast.LENGTH_SHORT).show();
                    }

                    // HttpRequestUtil has already shown a toast by the time this runs, so nothing
                    // more is done here.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
                break;
            case R.id.old_next_tv:
                // With an empty code the flow stops here and nothing is stored in Global.
                if (Utils.isEmpty(mCodeEt.getText().toString())) {
                    Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                Global.mobile = mobile;
                Global.verifyCode = mCodeEt.getText().toString();
                // Hides the old-mobile part so that only the fragment is left on screen.
                findViewById(R.id.old_mobile_layout).setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.change_mobile_container, new NewMobileFragment()).commit();
                break;
            // Only the title's back button reaches this branch, since it is the only other view
            // given this listener.
            default:
                finish();
        }
    }
}
