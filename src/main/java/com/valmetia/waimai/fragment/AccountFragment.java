/*
 * Runs the account login screen: the user types a mobile number and a password, picks WeChat
 * login, or opens the forgot-password screen. A password login posts the credentials to
 * passport/login, stores the returned token in Api.TOKEN, then calls member/info, which saves the
 * profile through AccountInfo and closes the host activity. WeChat login only sends an auth
 * request from here. The static instance field and dismess let the fragment's progress dialog and
 * activity be closed from outside the click path.
 */
package com.valmetia.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.R;
import com.valmetia.waimai.activity.ForgetActivity;
import com.valmetia.waimai.activity.LoginActivity;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.ProgressDialogUtil;
import com.valmetia.waimai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_forget_password)
    TextView mForgetTv;
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;
    private SharedPreferences sharedPreferences;
    private String registrationID;
    private String account;
    private String password;
    private IWXAPI msgApi;
    /**
     * Static handle to the most recently created fragment, assigned in initView each time a view
     * is built.
     */
    public static AccountFragment instance = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached and no layout params
        // from the container are applied.
        View view = inflater.inflate(R.layout.fragment_account, null);
        // Binding must come before initView and before any click, since onClick reads the bound
        // EditText fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        instance = this;
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        sharedPreferences = getActivity().getSharedPreferences("SettingData", getActivity().MODE_PRIVATE);
        // Falls back to "0" when no registration id is stored; whichever value results is sent as
        // register_id on login.
        registrationID = sharedPreferences.getString("registrationID", "0");


    }

    @OnClick({R.id.login_sign_in, R.id.login_forget_password, R.id.login_wechat})
    @Override
    public void onClick(View v) {
        // All three bound views arrive here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.login_sign_in:
                account = mMobileEt.getText().toString();
                password = mVerifyCodeEt.getText().toString();
                // Account is checked before password, so with both blank only the account message
                // appears; text made only of spaces passes both checks.
                if (account.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(getActivity(), R.string.密码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestAccount("passport/login");
                }
                break;
            case R.id.login_forget_password:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.login_wechat:
                // This branch shows a progress dialog and sends the auth request; within this
                // class only dismess dismisses that dialog.
                ProgressDialogUtil.showProgressDialog(getActivity());
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The shared tag is set before sendReq, so it already reads "Login" once the
                // request has gone out.
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;
        }
    }

    /**
     * Builds a JSON body of mobile, passwd and register_id from the fields that onClick set, so it
     * must run after they are read.
     */
    private void requestAccount(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", account);
            obj.put("passwd", password);
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ProgressDialogUtil.dismiss();
                Api.TOKEN = response.data.token;
                requestUserInfo("member/info");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Dismisses the progress dialog and finishes the host activity; getActivity() must be
     * non-null, so this works only while the fragment is attached.
     */
    public void dismess() {
        ProgressDialogUtil.dismiss();
        getActivity().finish();
    }

    /**
     * Sends an empty JSON object; only an error value of "0" counts as success, and any other
     * value shows the server message instead.
     */
    private void requestUserInfo(String api) {
        JSONObject obj = new JSONObject();
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    ProgressDialogUtil.dismiss();
                    Hawk.put("mymoney", response.data.money);
                    // With an account already saved, its Data is loaded and overwritten field by
                    // field, so fields not copied here keep their stored values; otherwise a new
                    // Data gets the same fields.
                    if (AccountInfo.getInstance().isExist()) {
                        Data info = AccountInfo.getInstance().loadAccount();
                        info.nickname = response.data.nickname;
                        info.face = response.data.face;
                        info.mobile = response.data.mobile;
                        info.money = response.data.money;
                        info.jifen = response.data.jifen;
                        info.token = Api.TOKEN;
                        info.wx_openid = response.data.wx_openid;
                        info.hongbao_count = response.data.hongbao_count;
                        info.msg_new_count = response.data.msg_new_count;
                        info.coupon_count = response.data.coupon_count;
                        info.order_comment_count = response.data.order_comment_count;
                        info.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(info);
                    } else {
                        Data info = new Data();
                        info.nickname = response.data.nickname;
                        info.face = response.data.face;
                        info.mobile = response.data.mobile;
                        info.money = response.data.money;
                        info.jifen = response.data.jifen;
                        info.token = Api.TOKEN;
                        info.wx_openid = response.data.wx_openid;
                        info.hongbao_count = response.data.hongbao_count;
                        info.msg_new_count = response.data.msg_new_count;
                        info.coupon_count = response.data.coupon_count;
                        info.order_comment_count = response.data.order_comment_count;
                        info.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(info);
                    }

                    // A login screen that closed before the reply came has nothing left to close.
                    if (getActivity() == null) {
                        return;
                    }
                    // The tags "isLogin" and "Order" finish the host activity directly; any other
                    // tag casts the host to LoginActivity before finishing it.
                    if (Global.Tag.equals("isLogin") || Global.Tag.equals("Order")) {
                        getActivity().finish();
                    } else {
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        loginActivity.finish();
                    }
                } else {
                    ToastUtil.show(getActivity(), response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
