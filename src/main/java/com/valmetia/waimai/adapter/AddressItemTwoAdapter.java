package com.valmetia.waimai.adapter;

import android.content.Context;

/**
 * The keyword search's places, shown as PointAdapter shows them.
 */
public class AddressItemTwoAdapter extends PointAdapter {

    public AddressItemTwoAdapter(Context context) {
        super(context);
    }
}
