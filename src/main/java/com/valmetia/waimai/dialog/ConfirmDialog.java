/*
 * A themed confirmation dialog whose caption, message and up to two buttons are set through
 * chained setters before it is shown. The setters only store strings, listeners and the bYes/bNo
 * flags. onCreate then inflates the layout, fills it from those fields and hides any part left
 * unset, so values must be set before onCreate runs. Each button runs its own listener, if one was
 * given, and then dismisses the dialog.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.util.Utils;

public class ConfirmDialog extends Dialog{
	private Context context;
	
	private LinearLayout titleLayout;
	private LinearLayout msgLayout;
	private TextView title, message, positive, negative;
	private View line;
	private CharSequence titleStr;
	private CharSequence msgStr;
	private CharSequence positiveStr;
	private CharSequence negativeStr;
	private android.view.View.OnClickListener positiveListener;
	private android.view.View.OnClickListener negativeListener;
	/**
	 * bYes and bNo become true only through setPositiveButton and setNegativeButton, and onCreate
	 * reads them once to decide which buttons stay visible.
	 */
	private boolean bYes;
	private boolean bNo;

	public ConfirmDialog(Context con) {
		super(con, R.style.DialogTheme);
		context = con;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		// The window is as wide as Utils.getScreenW reports minus 60, so a 1080-wide screen gives
		// a 1020-wide dialog, and its height wraps the content.
		getWindow().setLayout(Utils.getScreenW(context)-60, LayoutParams.WRAP_CONTENT);

		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		msgLayout = (LinearLayout) findViewById(R.id.msgLayout);
		title = (TextView) findViewById(R.id.title);
		// A null or empty caption hides the whole title row instead of leaving a blank strip; the
		// message below follows the same rule.
		if (titleStr != null && !Utils.isEmpty(titleStr.toString())) {
			title.setText(titleStr);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		message = (TextView) findViewById(R.id.message);
		if (msgStr != null && !Utils.isEmpty(msgStr.toString())) {
			message.setText(msgStr);
		} else {
			msgLayout.setVisibility(View.GONE);
		}
		line = findViewById(R.id.line);
		negative = (TextView) findViewById(R.id.negative);
		// Null button text becomes an empty string, so setText is never given null.
		negative.setText(negativeStr == null ? "" : negativeStr);
		negative.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional and runs before dismiss, so it still sees the dialog as
				// showing.
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				ConfirmDialog.this.dismiss();
			}
		});
		positive = (TextView) findViewById(R.id.positive);
		positive.setText(positiveStr == null ? "" : positiveStr);
		positive.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
				ConfirmDialog.this.dismiss();
			}
		});
		// Hiding either button also hides the divider, so the divider shows only when both buttons
		// were configured.
		if (!bYes) {
			positive.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		if (!bNo) {
			negative.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each setter returns this for chaining and only stores the value; a call made after onCreate
	 * changes no view.
	 */
	public ConfirmDialog setCaption(CharSequence str) {
		titleStr = str;
		return this;
	}
	
	public ConfirmDialog setMessage(CharSequence str) {
		msgStr = str;
		return this;
	}
	
	public ConfirmDialog setPositiveButton(CharSequence string, android.view.View.OnClickListener okListener) {
		bYes = true;
		positiveStr = string;
		positiveListener = okListener;
		return this;
	}
	
	public ConfirmDialog setNegativeButton(CharSequence str, android.view.View.OnClickListener cancelListener) {
		bNo = true;
		negativeStr = str;
		negativeListener = cancelListener;
		return this;
	}
}
