/*
 * Binds orders to rows that show the shop, the status label and the amount. Every row has cancel,
 * cuidan and complete buttons; delete appears only when setIsDelete(true) was called. A tap passes
 * a type, the position and a reason to the OnDeleteListener. For a cancel, a reason dialog comes
 * first.
 */
package com.valmetia.waimai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows, each with its actions: cancel, 催单, confirm receipt and, when setIsDelete(true),
 * delete.
 */
public class PendingOrderItemAdapter extends BaseAdapter {

    /**
     * Receives every action type, not only delete: "cancle", "cuidan", "complete" or "delete".
     */
    public interface OnDeleteListener {
        void delete(String type, int position, String reason);
    }

    /**
     * The choices of the cancel dialog; the picked entry becomes the reason that is passed on.
     */
    private static final String[] CANCEL_REASONS = {"不想要了", "信息填写错误", "商家送餐太慢"};

    private final Context context;
    private final OnDeleteListener listener;
    private boolean isDelete;
    private List<Items> items = new ArrayList<>();

    public PendingOrderItemAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Takes effect on the next bind of each row.
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * The list is held as given, and notifyDataSetChanged is not called here.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pending_order, parent, false);
        }
        Items item = items.get(position);
        ((TextView) view.findViewById(R.id.item_shop)).setText(item.shop.title);
        ((TextView) view.findViewById(R.id.item_status)).setText(item.order_status_label);
        ((TextView) view.findViewById(R.id.item_amount)).setText(context.getString(R.string.¥) + item.amount);
        // A null type marks the cancel button, which asks for a reason instead of reporting at
        // once.
        action(view, R.id.item_cancel, true, null, position);
        action(view, R.id.item_cuidan, true, "cuidan", position);
        action(view, R.id.item_complete, true, "complete", position);
        // Only the delete button depends on the flag; the other three are always shown.
        action(view, R.id.item_delete, isDelete, "delete", position);
        return view;
    }

    /** Shows the action when allowed; a tap tells the listener, or asks the reason first for a cancel. */
    private void action(View row, int id, boolean allowed, final String type, final int position) {
        View button = row.findViewById(id);
        // Visibility and listener are set again on every bind, so a recycled row shows and reports
        // its current position.
        button.setVisibility(allowed ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != null) {
                    // Actions other than cancel carry an empty reason.
                    listener.delete(type, position, "");
                    return;
                }
                new AlertDialog.Builder(context)
                        .setItems(CANCEL_REASONS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // For example, picking the second choice on row 3 calls
                                // delete("cancle", 3, "信息填写错误").
                                listener.delete("cancle", position, CANCEL_REASONS[which]);
                            }
                        }).show();
            }
        });
    }
}
