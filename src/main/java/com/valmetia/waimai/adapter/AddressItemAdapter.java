/*
 * Backs a list with two parallel string lists. The row count comes from names alone. Each row
 * shows the name, plus the address at the same index when an address list was given. A null
 * address list hides the address line on every row.
 */
package com.valmetia.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetia.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a name and, when addresses are given, its address line.
 */
public class AddressItemAdapter extends BaseAdapter {
    private final Context context;
    private List<String> names = new ArrayList<>();
    private List<String> addresses;

    public AddressItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> names, List<String> addresses) {
        // Names are copied, so later changes to the caller's list do not change the count.
        // Addresses are kept as given and must have at least as many entries as names.
        this.names = new ArrayList<>(names);
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows keep their old content, so each field is set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        }
        ((TextView) view.findViewById(R.id.item_name)).setText(names.get(position));
        TextView address = (TextView) view.findViewById(R.id.item_address);
        // Visibility is set on every bind, because a recycled row may come from an earlier list
        // that had addresses.
        address.setVisibility(addresses == null ? View.GONE : View.VISIBLE);
        if (addresses != null) {
            address.setText(addresses.get(position));
        }
        return view;
    }
}
