/*
 * Binds the views of SearchMapActivity to its fields and sends clicks on the back, search and
 * clear views to its onClick method. bind looks up each required view by id, casts it, assigns it
 * to the target and returns an InnerUnbinder. The unbinder keeps the three clickable views so that
 * unbind can detach their listeners and null every bound field.
 */
package com.valmetia.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class SearchMapActivity$$ViewBinder<T extends com.valmetia.waimai.activity.SearchMapActivity> implements ViewBinder<T> {
  /**
   * Views are bound in a fixed order, and each lookup throws at once if its id is missing from the
   * layout. Clickable views use DebouncingOnClickListener, which passes each click on to
   * target.onClick.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // This view is kept in the unbinder because unbind must later remove the listener set on the
    // next line.
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = finder.castView(view, R.id.title_search_tv, "field 'mSearchTv'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search field has no click handler, so it is not stored in the unbinder.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_view, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.map_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.map_clear_iv, "field 'mClearIv'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.maplinear, "field 'maplinear'");
    target.maplinear = finder.castView(view, R.id.maplinear, "field 'maplinear'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valmetia.waimai.activity.SearchMapActivity> implements Unbinder {
    private T target;

    View view1;

    View view2;

    View view3;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call to unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target fields, because the fields
     * are nulled as part of this same method.
     */
    protected void unbind(T target) {
      view1.setOnClickListener(null);
      target.mBackIv = null;

      view2.setOnClickListener(null);
      target.mSearchTv = null;
      target.mSearchEt = null;

      view3.setOnClickListener(null);
      target.mClearIv = null;
      target.title = null;
      target.listView2 = null;
      target.mapView = null;
      target.listView1 = null;
      target.maplinear = null;
    }
  }
}
