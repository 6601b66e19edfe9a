/*
 * Connects ShareDialog's grid and cancel label to their fields and events. A grid item click
 * passes only the position to onShareClick, and a cancel tap goes through a
 * DebouncingOnClickListener to onClick. The two views are saved on the InnerUnbinder so a single
 * unbind can detach both listeners and null the fields.
 */
package com.valmetia.waimai.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The grid view is both a field and an item-click source, so it is looked up once; the parent,
    // row view and id in the callback are dropped.
    view = finder.findRequiredView(source, R.id.share_gv, "field 'mShareGv' and method 'onShareClick'");
    target.mShareGv = (GridView) finder.castView(view, R.id.share_gv, "field 'mShareGv'");
    unbinder.view2131559357 = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // p2 is the clicked item's position in the adapter.
          target.onShareClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.share_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = (TextView) finder.castView(view, R.id.share_cancle_tv, "field 'mCancleTv'");
    unbinder.view2131559358 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareDialog> implements Unbinder {
    private T target;

    View view2131559357;

    View view2131559358;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) view2131559357).setOnItemClickListener(null);
      target.mShareGv = null;
      // The item-click listener lives on AdapterView, so the saved grid needs a cast above, while
      // the cancel view only needs View.setOnClickListener here.
      view2131559358.setOnClickListener(null);
      target.mCancleTv = null;
    }
  }
}
