/*
 * Shows a grid of six share targets with a cancel label. onCreate binds the views with ButterKnife
 * and gives ShareAdapter the label and icon arrays. Tapping an item only shows a toast with its
 * position. Cancel dismisses the dialog, and so does any touch that no view inside the dialog
 * handles.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.socialize.UMShareAPI;
import com.valmetia.waimai.R;
import com.valmetia.waimai.adapter.ShareAdapter;

public class ShareDialog extends Dialog{

	Context context;
	ShareAdapter shareAdapter;
	UMShareAPI mShareAPI;
	@BindView(R.id.share_gv)
	GridView mShareGv;
	@BindView(R.id.share_cancle_tv)
	TextView mCancleTv;

	/**
	 * infos and images are parallel arrays of six, so label i goes with icon i, and the grid
	 * position indexes both.
	 */
	String[] infos = new String[] { "微信", "新浪微博", "腾讯微博", "QQ", "QQ空间", "朋友圈" };
	int[] images = new int[] { R.mipmap.icon_share_wechat, R.mipmap.icon_share_sina, R.mipmap.icon_share_tencent,
			R.mipmap.icon_share_qq, R.mipmap.icon_share_zone, R.mipmap.icon_share_friends };

	public ShareDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_share);
		ButterKnife.bind(this);

		shareAdapter = new ShareAdapter(context, infos, images);
		mShareGv.setAdapter(shareAdapter);
	}

	@OnItemClick(R.id.share_gv)
	void onShareClick(int position) {
		Toast.makeText(context, "position=" + position, Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.share_cancle_tv)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_cancle_tv:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Dialog calls onTouchEvent for touches no child view handled, such as touches outside the
	 * content; returning true consumes the touch after dismissing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
}
