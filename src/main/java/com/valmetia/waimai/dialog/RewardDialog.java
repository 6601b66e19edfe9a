/*
 * Lets the user choose a tip amount on a DiscreteSeekBar and one of three payment codes, then
 * passes both to OnTipDialogListener and closes. ButterKnife.bind in onCreate fills the annotated
 * fields and routes clicks to onClick, so the fields stay null until onCreate has run. The alipay,
 * wechat and money ints work as a one-hot choice, with alipay selected at the start.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmetia.waimai.R;
import com.valmetia.waimai.widget.DiscreteSeekBar;

public class RewardDialog extends Dialog {

	Context context;
	@BindView(R.id.reward_seekbar)
	DiscreteSeekBar seekbar;
	@BindView(R.id.reward_alipay_iv)
	ImageView mAlipayIv;
	@BindView(R.id.reward_alipay_ll)
	LinearLayout mAlipayLl;
	@BindView(R.id.reward_wechat_iv)
	ImageView mWechatIv;
	@BindView(R.id.reward_wechat_ll)
	LinearLayout mWechatLl;
	@BindView(R.id.reward_money_iv)
	ImageView mMoneyIv;
	@BindView(R.id.reward_money_ll)
	LinearLayout mMoneyLl;
	@BindView(R.id.reward_cancle_tv)
	TextView mCancleTv;
	@BindView(R.id.reward_sure_tv)
	TextView mSureTv;

	/**
	 * reward holds the last value the seekbar passed to the transformer and stays 0 if it never
	 * did.
	 */
	int reward;
	int alipay = 1;
	int wechat = 0;
	int money = 0;
	String code;

	OnTipDialogListener tipDialogListener;

	public RewardDialog(Context context, OnTipDialogListener tipDialogListener) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.tipDialogListener = tipDialogListener;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_reward);
		ButterKnife.bind(this);

		// The transformer returns the value unchanged and is used only as a hook to record it in
		// reward.
		seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
			@Override
			public int transform(int value) {
				reward = value;
				return value;
			}
		});

	}

	@OnClick({ R.id.reward_alipay_ll, R.id.reward_wechat_ll, R.id.reward_money_ll, R.id.reward_cancle_tv,
			R.id.reward_sure_tv })
	public void onClick(View view) {
		switch (view.getId()) {
		// Each row marks its own icon selected and the other two normal, and sets exactly one flag
		// to 1, which keeps the one-hot rule.
		case R.id.reward_alipay_ll:
			mAlipayIv.setImageResource(R.mipmap.report_selected);
			mWechatIv.setImageResource(R.mipmap.report_nomal);
			mMoneyIv.setImageResource(R.mipmap.report_nomal);
			alipay = 1;
			wechat = 0;
			money = 0;
			break;
		case R.id.reward_wechat_ll:
			mAlipayIv.setImageResource(R.mipmap.report_nomal);
			mWechatIv.setImageResource(R.mipmap.report_selected);
			mMoneyIv.setImageResource(R.mipmap.report_nomal);
			alipay = 0;
			wechat = 1;
			money = 0;
			break;
		case R.id.reward_money_ll:
			mAlipayIv.setImageResource(R.mipmap.report_nomal);
			mWechatIv.setImageResource(R.mipmap.report_nomal);
			mMoneyIv.setImageResource(R.mipmap.report_selected);
			alipay = 0;
			wechat = 0;
			money = 1;
			break;
		case R.id.reward_cancle_tv:
			dismiss();
			break;
		case R.id.reward_sure_tv:
			// The checks run in order, so a later flag would override an earlier one; with one
			// flag set, confirming without picking a row sends "alipay".
			if (alipay == 1) {
				code = "alipay";
			}
			if (wechat == 1) {
				code = "wxpay";
			}
			if (money == 1) {
				code = "money";
			}
			// The listener is called before dismiss and without a null check, so the constructor
			// must be given a non-null listener.
			tipDialogListener.tip(reward, code);
			dismiss();
			break;
		default:
			break;
		}

	}

	public interface OnTipDialogListener {
		void tip(int reward, String code);
	}
}
