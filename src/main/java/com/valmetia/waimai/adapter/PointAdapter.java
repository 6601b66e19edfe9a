/*
 * Turns search places into the two parallel lists the base adapter shows, with the title as the
 * name and the snippet as the address line.
 */
package com.valmetia.waimai.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places as rows of title and snippet.
 */
public class PointAdapter extends AddressItemAdapter {

    public PointAdapter(Context context) {
        super(context);
    }

    public void setItem(List<PoiItem> items) {
        List<String> titles = new ArrayList<>();
        List<String> snippets = new ArrayList<>();
        for (PoiItem item : items) {
            titles.add(item.getTitle());
            snippets.add(item.getSnippet());
        }
        // Both lists are filled in the same loop, so they have the same length and the address
        // line is shown on each row.
        setData(titles, snippets);
    }
}
