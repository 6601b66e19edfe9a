package com.valmetia.waimai.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valmetia.waimai.R;

public class BaseActivity extends AppCompatActivity {

    /** Shows the title bar alone, with the title given; back closes the screen. */
    protected void showTitle(CharSequence title) {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
