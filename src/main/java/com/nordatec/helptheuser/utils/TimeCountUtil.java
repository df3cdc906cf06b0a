/*
 * Counts down on a button for a total and interval the caller supplies; the caller also starts it.
 * Each tick disables the button, greys it and shows the whole seconds left with the number in red.
 * On finish the button becomes clickable again, turns yellow and shows the retry text.
 */
package com.nordatec.helptheuser.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.nordatec.helptheuser.R;

/**
 * 短信验证码倒计时类
 */
public class TimeCountUtil extends CountDownTimer {
    private Button btn;
    private Activity mActivity;
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
    }

    @SuppressLint("NewApi")
	@Override
    public void onTick(long millisUntilFinished) {
    	btn.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后获取");
        btn.setBackgroundResource(R.color.gray);
    	Spannable span = new SpannableString(btn.getText().toString());//获取按钮的文字     
    	// Only the number of seconds turns red.
    	span.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(millisUntilFinished / 1000).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//将倒计时的时间设置为红   
    	btn.setText(span);
    }

    @SuppressLint("NewApi")
	@Override
    public void onFinish() {
        btn.setText("重新获取验证码");
        btn.setClickable(true);
        btn.setBackgroundResource(R.color.yellow);
    }
}
