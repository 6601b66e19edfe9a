/*
 * Runs the phone-number login screen: the user requests an SMS code, enters it and signs in, or
 * starts WeChat authorization instead. Clicks are routed through onClick by view id. Sign-in posts
 * the number, the code and a stored registration id, stores the returned token in Api.TOKEN, then
 * fetches the member profile and saves it through AccountInfo before leaving the screen. The
 * fields mobile, verifyCode and code are shared between the click handlers and the asynchronous
 * callbacks, and initView must run before any click because it creates the WeChat API object and
 * the timer.
 */
package com.valmetia.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valmetia.waimai.WaiMaiApplication;
import com.valmetia.waimai.activity.LoginActivity;
import com.valmetia.waimai.activity.MainActivity;
import com.valmetia.waimai.dialog.VerifyCodeDialog;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.ProgressDialogUtil;
import com.valmetia.waimai.util.TimeDownCount;
import com.valmetia.waimai.util.ToastUtil;
import com.valmetia.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;

    private TimeDownCount time;
    /**
     * Public static handle, set to this fragment each time initView runs, so other code can reach
     * the current instance, for example to call dismess.
     */
    public static MobileFragment instance = null;
    private IWXAPI msgApi;
    /**
     * Counts taps on the verify button since the last dialog confirmation; onClick uses it for the
     * threshold.
     */
    int count;
    String mobile;
    String verifyCode;
    String registrationID;
    String code;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        instance = this;
        // Created once per view and used only by the WeChat branch of onClick.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        time = new TimeDownCount(60000, 1000, mVerifyCodeBtn, getActivity());

        sharedPreferences = getActivity().getSharedPreferences("SettingData", getActivity().MODE_PRIVATE);
        // Falls back to "0" when no registrationID is saved under SettingData, so the login body
        // always carries a register_id value.
        registrationID = sharedPreferences.getString("registrationID", "0");

    }

    @OnClick({R.id.login_verify, R.id.login_sign_in, R.id.login_wechat})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_verify:
                count++;
                Log.e("++++++++++", "count="+count);
                // Taps 1 to 3 send a code at once. From tap 4 (count 4) a VerifyCodeDialog is
                // shown instead, and the code is sent only when its listener fires, which also
                // resets count to 0 so the next three taps go straight through. If the dialog
                // closes without its listener firing, count stays above 3 and the next tap shows
                // the dialog again.
                if (count > 3) {
                    // The dialog receives the mobile field as the last sendVerifyCode or sign-in
                    // stored it, not a fresh read of the input.
                    VerifyCodeDialog dialog2 = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                        @Override
                        public void selecteType() {
                            sendVerifyCode();
                            count=0;
                        }
                    });
                    dialog2.show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.login_sign_in:
                // Unlike sendVerifyCode, both inputs are read untrimmed, so only a truly empty
                // field is rejected here.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifyCodeEt.getText().toString();

                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if(verifyCode.equals("")){
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestAccount("passport/login");

                }
                break;
            case R.id.login_wechat:
                // The progress dialog stays up after sendReq returns; dismess is the method in
                // this class that closes it and finishes the activity.
                ProgressDialogUtil.showProgressDialog(getActivity());
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // Set before the request goes out, so the WeChat reply can be recognized as
                // belonging to login.
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;

        }

    }

    /**
     * On success the token must be stored in Api.TOKEN before requestUserInfo runs, because the
     * saved account copies Api.TOKEN. A failure only closes the progress dialog and leaves the
     * inputs for another attempt.
     */
    private void requestAccount(String api) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("sms_code", verifyCode);
            object.put("register_id", registrationID);
        } catch (JSONException e) {
            // A failed put leaves that key out of the body; the request is still sent.
            e.printStackTrace();
        }
        String data = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                ProgressDialogUtil.dismiss();
                Api.TOKEN = result.data.token;
                requestUserInfo("member/info");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * Checks run in order: an empty trimmed number is reported first, then any number
     * Utils.isMobileNumber rejects. Only a number that passes both starts the timer and sends the
     * SMS request.
     */
    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (Utils.isMobileNumber(mobile) == false) {
            Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);
        }
    }

    private void sendSMS(String api, String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                // code is stored only when the reply's error is "0"; any other reply or a failure
                // leaves it unchanged.
                if(result.error.equals("0")){
                    code = result.data.code;
                    // The toast uses the application instance rather than getActivity(), so it
                    // does not depend on the fragment still being attached when the reply arrives.
                    Toast.makeText(WaiMaiApplication.getInstance(), R.string.获取验证码成功, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });


    }

    /**
     * Sends an empty JSON object "{}" as the body. On error "0" it first stores money in Hawk
     * under "mymoney". It then either updates the saved account or builds a new Data with the same
     * twelve fields, in both cases taking token from Api.TOKEN.
     */
    private void requestUserInfo(String api) {
        Log.e("++++++++++", "UserInfo1111");
        JSONObject object = new JSONObject();
        String data = object.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                if (result.error.equals("0")) {
                    Hawk.put("mymoney", result.data.money);   //保存用户的余额
                    // Loading the existing account first keeps any of its fields that this reply
                    // does not overwrite.
                    if (AccountInfo.getInstance().isExist()) {
                        Log.e("++++++++++", "UserInfo2222");

                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname = result.data.nickname;
                        data.face = result.data.face;
                        data.mobile = result.data.mobile;
                        data.money = result.data.money;
                        data.jifen = result.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = result.data.wx_openid;
                        data.hongbao_count = result.data.hongbao_count;
                        data.msg_new_count = result.data.msg_new_count;
                        data.coupon_count = result.data.coupon_count;
                        data.order_comment_count = result.data.order_comment_count;
                        data.rongcloud = result.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data);
                    } else {
                        Log.e("++++++++++", "UserInfo3333");

                        Data data = new Data();
                        data.nickname = result.data.nickname;
                        data.face = result.data.face;
                        data.mobile = result.data.mobile;
                        data.money = result.data.money;
                        data.jifen = result.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = result.data.wx_openid;
                        data.hongbao_count = result.data.hongbao_count;
                        data.msg_new_count = result.data.msg_new_count;
                        data.coupon_count = result.data.coupon_count;
                        data.order_comment_count = result.data.order_comment_count;
                        data.rongcloud = result.data.rongcloud;

                        AccountInfo.getInstance().saveAccount(data);
                    }

                    // A login screen that closed before the reply came has nothing left to close.
                    if (getActivity() == null) {
                        return;
                    }
                    // Global.Tag decides where login leads: "isLogin" or "Order" opens
                    // MainActivity. Any other value casts the host to LoginActivity and finishes
                    // it, so that cast throws if the fragment sits in another activity type.
                    if (Global.Tag.equals("isLogin")||Global.Tag.equals("Order")) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    } else {
                        LoginActivity activity = (LoginActivity) getActivity();
                        activity.finish();
                    }

                } else {
                    // A non-"0" error shows the server's message, while transport failures below
                    // are ignored.
                    ToastUtil.show(getActivity(), result.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });

    }
    /**
     * Closes the progress dialog and the host activity. It calls getActivity() without a null
     * check, so it must be called only while the fragment is attached.
     */
    public void dismess(){
        ProgressDialogUtil.dismiss();
        getActivity().finish();
    }

}
