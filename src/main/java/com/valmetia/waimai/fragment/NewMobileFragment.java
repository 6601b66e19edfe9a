/*
 * Lets a signed-in user move the account to a new phone number: request an SMS code for the new
 * number, type it, and bind. onClick routes the clear icon, verify button and submit view by id,
 * while afterTextChanged keeps the clear icon's visibility in step with the input. The change
 * request pairs the old number and code held in Global.mobile and Global.verifyCode with the new
 * pair from this screen. On success it writes the new number into the saved account and closes the
 * activity.
 */
package com.valmetia.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmetia.waimai.R;
import com.valmetia.waimai.WaiMaiApplication;
import com.valmetia.waimai.dialog.VerifyCodeDialog;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.TimeDownCount;
import com.valmetia.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMobileFragment extends Fragment implements TextWatcher {

    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.mobile_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.mobile_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.mobile_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.mobile_sure_tv)
    TextView mSureTv;
    private TimeDownCount time;
    String mobile;
    String verifyCode;
    String code;
    /**
     * Counts taps on the verify button since the last dialog confirmation.
     */
    int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_mobile, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // These override the layout's labels so the screen reads as binding a new number.
        mMobileEt.setHint(R.string.新手机号);
        mSureTv.setText(R.string.绑定);
        // Must exist before any verify tap, because sendVerifyCode starts it.
        time = new TimeDownCount(60000, 1000, mVerifyBtn, getActivity());
        // The fragment itself watches the input so the clear icon follows its contents.
        mMobileEt.addTextChangedListener(this);
    }

    @OnClick({R.id.mobile_clear_iv, R.id.mobile_verify_btn, R.id.mobile_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_clear_iv:
                // Setting "" also fires afterTextChanged, which hides the icon as well.
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn:
                count++;
                // Same threshold as login: taps 1 to 3 send immediately, while tap 4 onward shows
                // VerifyCodeDialog, and sending waits for its listener, which resets count to 0.
                if (count > 3) {
                    VerifyCodeDialog dialog2 = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                        @Override
                        public void selecteType() {
                            sendVerifyCode();
                            count = 0;
                        }
                    });
                    dialog2.show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.mobile_sure_tv:
                // Inputs are read untrimmed here, so a number with surrounding spaces passes the
                // empty check.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestChange("member/updatemobile");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so an input of only spaces, such as "  ", counts as empty and hides the icon.
        String mobile = editable.toString().trim();
        if (mobile.equals("")) {
            mClearIv.setVisibility(View.GONE);

        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An empty number is reported first, then one failing Utils.isMobileNumber; only a valid
     * number starts the timer and posts the SMS request.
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
                // code is kept only on error "0", and failures are ignored.
                if (result.error.equals("0")) {
                    code = result.data.code;
                    Toast.makeText(WaiMaiApplication.getInstance(), R.string.获取验证码成功, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });


    }

    /**
     * The old number and its code are read from Global, so they must be set before this screen
     * submits; the new pair comes from the fields filled in onClick.
     */
    private void requestChange(String api) {
        JSONObject object = new JSONObject();
        try {
            object.put("old_mobile", Global.mobile);
            object.put("sms_code", Global.verifyCode);
            object.put("new_mobile", mobile);
            object.put("new_sms_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                if (result.error.equals("0")) {
                    code = result.data.code;
                    // Only mobile is changed on the loaded account before it is saved back.
                    Data account = AccountInfo.getInstance().loadAccount();
                    account.mobile = mobile;
                    AccountInfo.getInstance().saveAccount(account);
                    Toast.makeText(WaiMaiApplication.getInstance(), result.message, Toast.LENGTH_SHORT).show();
                    // The reply may arrive after the fragment is detached, when getActivity()
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });


    }



}
