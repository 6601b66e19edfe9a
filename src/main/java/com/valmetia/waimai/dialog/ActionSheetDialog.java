/*
 * Shows plain list rows in a dialog placed at the bottom of the screen. Each tap is handed to the
 * listener set through setOnOperItemClickL.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.listener.OnOperItemClickL;

/**
 * A sheet of items at the bottom of the screen; a tap gives its position to the listener.
 */
public class ActionSheetDialog extends Dialog {
    private final ListView list;
    private OnOperItemClickL listener;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, R.style.DialogTheme);
        list = new ListView(context);
        list.setBackgroundResource(R.color.white);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set do nothing, and the sheet stays open.
                if (listener != null) {
                    listener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(list);
        // The gravity is set on the dialog's window, so the sheet sits at the screen's bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The sheet has no title to show. */
    public ActionSheetDialog isTitleShow(boolean show) {
        // Returns this, so the call can be chained.
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }
}
