/*
 * Lets a user change the password by entering the old and new values. The clear icons empty one
 * field each, and confirm checks that both fields are non-empty before posting them to
 * member/passwd2. On success, the stored account and the API token are cleared, Global.Tag is set,
 * and the login screen opens while this activity finishes.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmetia.waimai.R;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.ToastUtil;
import com.valmetia.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 修改密码
 */

public class PassWordActivity extends BaseActivity{

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_old_passwd_et)
    EditText mOldPasswdEt;
    @BindView(R.id.change_clear_old_iv)
    ImageView mClearOldIv;
    @BindView(R.id.change_new_passwd_et)
    EditText mNewPasswdEt;
    @BindView(R.id.change_clear_new_iv)
    ImageView mClearNewIv;
    @BindView(R.id.change_sure_tv)
    TextView mSureTv;

    /**
     * Filled from the edit texts when confirm is tapped; requestPassWord reads these fields rather
     * than the views.
     */
    String oldPass,newPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
    }

    @OnClick({R.id.title_back, R.id.change_clear_old_iv, R.id.change_clear_new_iv, R.id.change_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_clear_old_iv:
                mOldPasswdEt.setText("");
                break;

            case R.id.change_clear_new_iv:
                mNewPasswdEt.setText("");
                break;

            case R.id.change_sure_tv:
                oldPass= mOldPasswdEt.getText().toString();
                newPass= mNewPasswdEt.getText().toString();
                // The old password is checked first, so when both fields are empty only the
                // old-password toast is shown.
                if (Utils.isEmpty(oldPass)) {
                    Toast.makeText(this, R.string.旧密码为空, Toast.LENGTH_SHORT).show();
                }else if(Utils.isEmpty(newPass)){
                    Toast.makeText(this, R.string.新密码为空, Toast.LENGTH_SHORT).show();
                }else{
                    // No request is sent unless both fields hold text; the new value is not
                    // compared with the old one.
                    requestPassWord("member/passwd2");
                }

                break;

            case R.id.title_back:
                finish();
                break;
        }
    }

    //修改密码
    private void requestPassWord(String api) {

        JSONObject obj = new JSONObject();
        try {
            // The request body carries the old password under passwd and the new one under
            // new_passwd.
            obj.put("passwd", oldPass);
            obj.put("new_passwd", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data =obj.toString();

        HttpRequestUtil.httpRequest(api,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                // After a successful change, the local session is dropped by clearing the account
                // and setting Api.TOKEN to null, so the user must log in again with the new
                // password.
                AccountInfo.getInstance().clearAccount();
                Api.TOKEN = null;
                ToastUtil.show(PassWordActivity.this, getString(R.string.修改密码成功));
                Global.Tag="isLogin";

                // Opens the login screen and finishes this one, so back does not return to the
                // change form.
                Intent i = new Intent(PassWordActivity.this, LoginActivity.class);

                startActivity(i);

                finish();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

}
