/*
 * Lays out the share targets as rows built from two parallel arrays: a name and the drawable at
 * the same index.
 */
package com.valmetia.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetia.waimai.R;

/**
 * The share targets: each name under its icon.
 */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    /**
     * Drawable resource ids, at the same index as names; the array needs at least as many entries
     * as names.
     */
    private final int[] images;

    public ShareAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from names alone.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        }
        // The item_share layout's root view must itself be a TextView, because it is cast
        // directly.
        TextView name = (TextView) view;
        name.setText(names[position]);
        // Puts the icon above the text; a 0 for the other sides leaves them without a drawable.
        name.setCompoundDrawablesWithIntrinsicBounds(0, images[position], 0, 0);
        return view;
    }
}
