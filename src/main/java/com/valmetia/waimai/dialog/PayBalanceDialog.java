/*
 * Takes a payment password for a balance payment and sends it to one of two server endpoints,
 * chosen by the from string given to the constructor. The constructor stores the order id, trade
 * number, price and callback; initView fills in the price and order id and routes the three
 * clickable views to onClick. Pressing pay reads the password, refuses an empty one with a toast,
 * and otherwise posts trade_no and passwd as JSON. The dialog dismisses on either result, and only
 * success reaches the OnPayListener.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetia.waimai.R;
import com.valmetia.waimai.activity.ForgetActivity;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBalanceDialog extends Dialog implements View.OnClickListener {

	Context context;
	TextView mPriceTv;
	Button mPayBtn;
	Button mCancleBtn;
	TextView mOrderidTv;
	TextView mForgetPassTv;
	EditText mEditEt;

	String js_price;
	String order_id;
	String trade_no;
	String from;
	String password;
	/**
	 * payListener is called only from the success callbacks and only with true; a failed request
	 * closes the dialog without calling it.
	 */
	OnPayListener payListener;

	public PayBalanceDialog(Context context, String from, String orderid, String trade_no, String price,
			OnPayListener payListener) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.from = from;
		this.trade_no = trade_no;
		this.js_price = price;
		this.payListener = payListener;
		this.order_id = orderid;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_pay_balance);

		initView();
	}

	private void initView() {
		mPayBtn = (Button) findViewById(R.id.pay_balance_pay);
		mCancleBtn = (Button) findViewById(R.id.pay_balance_cancle);
		mForgetPassTv = (TextView) findViewById(R.id.pay_balance_forgetpass);
		mPriceTv = (TextView) findViewById(R.id.pay_balance_price);
		mOrderidTv = (TextView) findViewById(R.id.pay_balance_orderid);
		mEditEt = (EditText) findViewById(R.id.pay_balance_edit);

		// The price string passes through Utils.setFormat with the "#.##" pattern, and a string
		// resource is put before it.
		mPriceTv.setText(context.getString(R.string.¥) + Utils.setFormat("#.##", js_price));
		mOrderidTv.setText(context.getString(R.string.订单号_冒号) + order_id);

		mPayBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		mForgetPassTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The forgot-password link starts ForgetActivity from the dialog's context and leaves the
		// dialog open.
		case R.id.pay_balance_forgetpass:
			i = new Intent();
			i.setClass(context, ForgetActivity.class);
			context.startActivity(i);
			break;
		case R.id.pay_balance_cancle:
			dismiss();
			break;
		case R.id.pay_balance_pay:
			password = mEditEt.getText().toString();
			// An empty password returns here with the dialog still open, so the user can type and
			// press pay again.
			if (Utils.isEmpty(password)) {
				Toast.makeText(context, context.getString(R.string.请输入密码), Toast.LENGTH_SHORT).show();
				return;
			}
			// from is compared with two literals: a value other than "order" or "paotui" makes pay
			// do nothing, and a null from throws NullPointerException here.
			if (from.equals("order")) {
				requestPay();
			} else if (from.equals("paotui")) {
				requestRunPay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 打赏余额支付请求
	 */
	private void requestRunPay() {
		// A JSONException from put is only printed, and the body is still sent with whatever keys
		// were added before it.
		JSONObject obj = new JSONObject();
		try {
			obj.put("trade_no", trade_no);
			obj.put("passwd", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest("payment/reward_paymoney", data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				payListener.onFinish(true);
				PayBalanceDialog.this.dismiss();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// The error code and message are not used; the dialog just closes.
				PayBalanceDialog.this.dismiss();
			}
		});
	}

	/**
	 * @Description:余额支付请求
	 */
	private void requestPay() {
		// Builds the same body as requestRunPay; the two differ only in the endpoint path.
		JSONObject obj = new JSONObject();
		try {
			obj.put("trade_no", trade_no);
			obj.put("passwd", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest("payment/paymoney", data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				payListener.onFinish(true);
				PayBalanceDialog.this.dismiss();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				PayBalanceDialog.this.dismiss();
			}
		});
	}

	public interface OnPayListener {
		/**
		 * 
		 * @Description: 支付结果的回调, true 表示支付成功
		 */
		void onFinish(boolean isSuccess);
	}

}
