/*
 * Shows the account screen and lets the user change the avatar, nickname, phone, password and
 * WeChat binding. onResume fills the phone, avatar and binding label from AccountInfo and
 * Global.wx_type, and onClick dispatches taps on the bound rows. An avatar change goes from the
 * action sheet to the camera or the gallery, then through onActivityResult, encodeBase64File and
 * requestUploadface, with the path list carrying the chosen file between those steps. Binding and
 * unbinding ask for confirmation first, then send an HTTP request whose success updates the stored
 * account, Global.wx_type and the label.
 */
package com.valmetia.waimai.activity;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.R;
import com.valmetia.waimai.dialog.ActionSheetDialog;
import com.valmetia.waimai.dialog.ConfirmDialog;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.listener.OnOperItemClickL;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.widget.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.personal_head_iv)
    RoundImageView mHeadIv;
    @BindView(R.id.personal_head_rl)
    RelativeLayout mHeadRl;
    @BindView(R.id.arrow_into)
    ImageView arrowInto;
    @BindView(R.id.personal_nickname_rl)
    RelativeLayout mNickNameRl;
    @BindView(R.id.personal_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.personal_phone_rl)
    LinearLayout mPhoneRl;
    @BindView(R.id.personal_bind_tv)
    TextView mBindTv;
    @BindView(R.id.personal_bind_rl)
    LinearLayout mBindRl;
    @BindView(R.id.personal_passwd_rl)
    LinearLayout mPasswdRl;

    /**
     * Request codes that onActivityResult uses to tell the camera result apart. Any other request
     * code is handled as a gallery pick.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;    //相机
    /**
     * Set only in the camera branch of onActivityResult, always to the fixed capture file.
     */
    String fileName;
    /**
     * The camera result puts its file first in this list and the gallery result replaces it; after
     * an upload succeeds, element 0 is the image shown.
     */
    List<String> path = new ArrayList<>();
    private IWXAPI msgApi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Has to run after setContentView, because the binder looks the views up in that layout,
        // and before initView, which uses mTitleTv and mRightTv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.账户信息);
        mRightTv.setVisibility(View.GONE);
        msgApi =WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume, not onCreate, refreshes the fields each time the user comes back
        // from the nickname or mobile screens opened below.
        if (AccountInfo.getInstance().isExist()) {
            mPhoneTv.setText(AccountInfo.getInstance().loadAccount().mobile);
            // The avatar URL is Api.BASE_FILE_URL with the stored face path appended.
            Glide.with(this).load(Api.BASE_FILE_URL + AccountInfo.getInstance().loadAccount().face).into(mHeadIv);
            // Only the value "1" selects R.string.已绑定. Any other value, and a missing account in
            // the else branch below, select R.string.未绑定.
            if(Global.wx_type.equals("1")){
                mBindTv.setText(getString(R.string.已绑定));
            }else {
                mBindTv.setText(getString(R.string.未绑定));
            }
        } else {
            mBindTv.setText(getString(R.string.未绑定));
        }
    }

    @OnClick({R.id.title_back, R.id.personal_head_rl, R.id.personal_nickname_rl, R.id.personal_phone_rl, R.id.personal_bind_rl, R.id.personal_passwd_rl})
    public void onClick(View view) {
        // Built for every tap but used only by the three cases that open another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.personal_head_rl:
                ActionSheetDialogNoTitle();
                break;
            case R.id.personal_nickname_rl:
                intent.setClass(PersonalActivity.this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_phone_rl:
                intent.setClass(PersonalActivity.this, ChangeMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_bind_rl:
                // The current wx_type decides whether to offer an unbind or a bind. The request is
                // sent only from the positive button, and the negative button has no action of its
                // own.
                if(Global.wx_type.equals("1")){
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要解绑微信吗))
                            .setNegativeButton(getString(R.string.取消),
                                    null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestUnBind();
                                }
                            }).show();
                    // This break and the one in the else branch end the case, so a bind or unbind
                    // tap does not fall through into the password case.
                    break;

                }else{
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要绑定微信吗))
                            .setNegativeButton(getString(R.string.取消),
                                    null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestBind();
                                }
                            }).show();

                    break;
                }
            case R.id.personal_passwd_rl:
                intent.setClass(PersonalActivity.this, ChangePassWordActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows a two-item sheet without a title. Position 0 starts the camera and any other position
     * opens the single-image gallery picker. The sheet is dismissed after either choice.
     */
    private void ActionSheetDialogNoTitle() {
        final View view = PersonalActivity.this.getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, view);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //调用相机
                    // Creates the folder so the camera app can write report.png there. The file is
                    // passed as a FileProvider content URI with write permission granted. Every
                    // capture overwrites the same file.
                    new File(Api.FILE_PATH).mkdirs();
                    cameraI.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PersonalActivity.this,
                            "com.valmetia.waimai.fileprovider", new File(Api.FILE_PATH + "report.png")));
                    cameraI.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraI, CAPTURE_IMAGE);
                } else {
                    // Single mode still returns a list, read back in onActivityResult under
                    // "select_result".
                    MultiImageSelector.create()
                            .single()
                            .start(PersonalActivity.this, REQUEST_IMAGE);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is uploaded only when it is RESULT_OK and external storage is mounted.
        // Otherwise nothing happens and fileName stays unchanged.
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断内存卡是否可用
                    fileName = Api.FILE_PATH + "report.png";
                    path.add(0, fileName);
                    String str = encodeBase64File(fileName);
                    requestUploadface("member/uploadface", str);
                }
            }

        } else {
            // Any non-camera result with RESULT_OK is treated as the picker's result, and path is
            // replaced by the returned list.
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                path = data.getStringArrayListExtra("select_result");

                String str = encodeBase64File(path.get(0));
                requestUploadface("member/uploadface", str);
            }
        }
    }

    /**
     * Sends the WeChat openid, nickname and face already stored on the account. On failure the
     * callback does nothing, so the label and Global.wx_type stay as they were.
     */
    private void requestBind() {
        Data wxInfos = AccountInfo.getInstance().loadAccount();
        JSONObject obj = new JSONObject();
        try {
            obj.put("wx_openid", wxInfos.wx_openid);
            obj.put("wx_nickname", wxInfos.wx_nickname);
            obj.put("wx_face", wxInfos.wx_face);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/bindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // On success the stored account's wxtype becomes "wxlogin" and Global.wx_type
                // becomes "1". The next onResume and onClick then both treat the account as bound.
                Data data = AccountInfo.getInstance().loadAccount();
                data.wxtype = "wxlogin";
                AccountInfo.getInstance().saveAccount(data);
                Global.wx_type="1";
                mBindTv.setText(getString(R.string.已绑定));
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void requestUnBind() {

        // The unbind request carries no fields, so the body is the empty JSON object "{}".
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/unbindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Mirrors requestBind: wxtype becomes "wxbind" and Global.wx_type becomes "0", so
                // the label and the next tap switch to the bind path.
                Data data = AccountInfo.getInstance().loadAccount();
                data.wxtype = "wxbind";
                Global.wx_type="0";
                AccountInfo.getInstance().saveAccount(data);
                mBindTv.setText(getString(R.string.未绑定));
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Wraps the Base64 image text in a JSON object under the key "face" and posts it to the given
     * api path.
     */
    private void requestUploadface(String api, String face) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("face", face);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // On success, shows the local file rather than reloading from the server, sets
                // Global.Tag to "isLogin" and closes the screen. Failure keeps the screen open
                // with the server's message. The load is the application's, since the screen may
                // have closed by now.
                Glide.with(getApplicationContext()).load(new File(path.get(0))).into(mHeadIv);
                Global.Tag = "isLogin";
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Reads the whole file into a buffer sized from file.length() and returns it as Base64 text.
     * Every 3 bytes become 4 characters, so a 300-byte image yields 400 characters of encoded
     * data. Any exception while opening or reading prints a stack trace and returns null.
     */
    public static String encodeBase64File(String path) {
        File file = null;
        FileInputStream inputFile = null;
        byte[] buffer = null;
        try {
            file = new File(path);
            inputFile = new FileInputStream(file);
            // The length is cast to int, so the whole file must fit in one array.
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new BASE64Encoder().encode(buffer);
    }


}
