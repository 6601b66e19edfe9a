package com.valmetia.waimai.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.valmetia.waimai.R;

/**
 * Counts down on the code button: it shows the seconds left and stays disabled until the end.
 */
public class TimeDownCount extends CountDownTimer {
    private final Button button;
    private final Context context;

    public TimeDownCount(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(context.getString(R.string.获取验证码));
    }
}
