/*
 * Receives a tapped sheet row, with the same arguments AdapterView gives for an item click.
 */
package com.valmetia.waimai.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
