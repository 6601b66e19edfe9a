/*
 * Shows a number passed in the launching intent and, when Global.isQRImage is set, an image
 * decoded from Global.filePath on a gray background. Any touch closes the screen.
 */
package com.valmetia.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.model.Global;

public class PictureDisplayActivity extends Activity {

    ImageView mPicture;
    TextView mNumber;

    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        initView();
    }

    private void initView() {
        mPicture = (ImageView) findViewById(R.id.iv_picture);
        mNumber = (TextView) findViewById(R.id.display_number);

        Intent intent = getIntent();
        // The launching intent must carry extras, since getExtras() is used without a check. The
        // value is read under the key "spend_number".
        number = intent.getExtras().getString("spend_number");

        mNumber.setText(number);
        // Without the flag, only the number is shown and the ImageView keeps whatever its layout
        // defines.
        if (Global.isQRImage) {
            mPicture.setImageBitmap(BitmapFactory.decodeFile(Global.filePath));
            mPicture.setBackgroundResource(R.drawable.bg_btn_gray_white);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
