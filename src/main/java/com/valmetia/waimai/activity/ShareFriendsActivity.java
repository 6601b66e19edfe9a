/*
 * Shows the invite-friends screen: it binds views, sets the title, hides the right-hand title text
 * and requests "member/invite" with an empty JSON body. On success the response fills the invite
 * count, money, hongbao and reward text views. It also builds a ShareInfos from the response's
 * share fields and publishes it through Global.share. Back closes the screen, and the friends
 * button opens ShareActivity with a fade.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmetia.waimai.R;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.model.ShareInfos;
import com.valmetia.waimai.util.HttpRequestUtil;

import org.json.JSONObject;

public class ShareFriendsActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.share_people_tv)
    TextView mPeopleTv;
    @BindView(R.id.share_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.share_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.tv_song_money)
    TextView mSongMoneyTv;
    @BindView(R.id.tv_get_money)
    TextView mGetMoneyTv;
    @BindView(R.id.share_detail_tv)
    TextView mDetailTv;
    @BindView(R.id.share_friends_btn)
    Button mFriendsBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend);
        // Must come after setContentView so that the views exist to be found, and before initView,
        // which writes to mTitleTv and mRightTv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(getString(R.string.分享有奖));
        mRightTv.setVisibility(View.GONE);

        requestShare("member/invite");
    }

    /**
     * 请求邀请好友信息接口
     */
    private void requestShare(String api) {
        // An empty object serialises to "{}", so the request carries no parameters beyond the api
        // path.
        JSONObject json = new JSONObject();

        String data = json.toString();
        // 请求接口
        HttpRequestUtil.httpRequest(api, data,  new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                // Each text view shows the matching field of response.data as it arrives, with no
                // formatting.
                mPeopleTv.setText(response.data.invite_count);
                mMoneyTv.setText(response.data.invite_money);
                mHongbaoTv.setText(response.data.hongbao_amount);
                mSongMoneyTv.setText(response.data.invite_reg_money);
                mGetMoneyTv.setText(response.data.invite_order_money);

                // Photo, title and url come from the server, while the share content comes from a
                // local string resource.
                ShareInfos shares = new ShareInfos();
                shares.share_photo = response.data.share_photo;
                shares.share_title = response.data.share_title;
                shares.share_url = response.data.share_url;
                shares.share_content = getString(R.string.邀请好友);
                // Overwrites any earlier Global.share, so the share info from the most recent
                // successful response is the one that stays.
                Global.share = shares;
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });

    }

    @OnClick({R.id.title_back, R.id.share_detail_tv, R.id.share_friends_btn})
    public void onClick(View view) {
        // Dispatches on the clicked view's id: back finishes the activity, and the friends button
        // starts ShareActivity.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.share_friends_btn:
                Intent intent = new Intent();
                intent.setClass(ShareFriendsActivity.this, ShareActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the fade replaces the default
                // transition for this launch.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}
