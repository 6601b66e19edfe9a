/*
 * Opens each screen from the start screen. A pick of an address or a place comes back through
 * onActivityResult and fills the matching text view. The list of orders awaiting review is an
 * EvaOrderFragment placed in main_orders.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.fragment.EvaOrderFragment;
import com.valmetia.waimai.model.Global;

/**
 * The start: an entry to each screen, and the member's orders awaiting review below.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These request codes tell the two returned picks apart in onActivityResult.
     */
    private static final int PICK_ADDRESS = 1;
    private static final int PICK_PLACE = 2;
    private TextView mAddressTv;
    private TextView mMapTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        // The title back button is hidden and gets no listener, so this screen has no back action
        // of its own.
        findViewById(R.id.title_back).setVisibility(View.GONE);
        mAddressTv = (TextView) findViewById(R.id.main_address);
        mMapTv = (TextView) findViewById(R.id.main_map);
        for (int id : new int[]{R.id.main_personal, R.id.main_share, R.id.main_run_order, R.id.main_address, R.id.main_map, R.id.main_login}) {
            findViewById(id).setOnClickListener(this);
        }
        // After a recreation the fragment manager restores the fragment it already has, so adding
        // it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_orders, new EvaOrderFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_personal:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.main_share:
                startActivity(new Intent(this, ShareFriendsActivity.class));
                break;
            case R.id.main_run_order:
                startActivity(new Intent(this, RunOrderActivity.class));
                break;
            case R.id.main_address:
                startActivityForResult(new Intent(this, SearchAddressActivity.class), PICK_ADDRESS);
                break;
            case R.id.main_map:
                startActivityForResult(new Intent(this, SearchMapActivity.class).putExtra("from", "main"), PICK_PLACE);
                break;
            case R.id.main_login:
                // Global.Tag is set before login opens, so that state shared between screens
                // records where the login began.
                Global.Tag = "Eva";
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 is used. For example, a pick with PICK_ADDRESS and result 1
        // shows data's "address"; a cancelled pick leaves both views as they were.
        if (requestCode == PICK_ADDRESS && resultCode == 1) {
            mAddressTv.setText(data.getStringExtra("address"));
        } else if (requestCode == PICK_PLACE && resultCode == 1) {
            mMapTv.setText(data.getStringExtra("Title"));
        }
    }
}
