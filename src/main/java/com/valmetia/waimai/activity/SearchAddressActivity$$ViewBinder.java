/*
 * Looks up seven views of a SearchAddressActivity by id in the source, stores each in the target's
 * matching field, and sends clicks on four of them (back, search, current address, reposition) to
 * target.onClick through debouncing listeners. The returned unbinder keeps those four views so
 * that it can later detach their listeners and set every bound field to null. Each unbinder can be
 * unbound once; a second call throws.
 */
package com.valmetia.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass binder can return its own unbinder type while
    // reusing this binding sequence.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in the source; the description string names the
    // field and the handler method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only views with a click handler are kept in the unbinder, because unbind needs them to
    // remove the listener.
    unbinder.backView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no handler, so only the field is set and the unbinder does not keep it.
    view = finder.findRequiredView(source, R.id.input_address, "field 'inputAddress'");
    target.inputAddress = finder.castView(view, R.id.input_address, "field 'inputAddress'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.neighboring_address, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.neighboring_address, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.current_address, "field 'currentAddress' and method 'onClick'");
    target.currentAddress = finder.castView(view, R.id.current_address, "field 'currentAddress'");
    unbinder.currentAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'");
    target.noSearchLayout = finder.castView(view, R.id.no_search_layout, "field 'noSearchLayout'");
    view = finder.findRequiredView(source, R.id.reposition, "field 'reposition' and method 'onClick'");
    target.reposition = finder.castView(view, R.id.reposition, "field 'reposition'");
    unbinder.repositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the four views whose listeners it must clear.
   */
  protected static class InnerUnbinder<T extends SearchAddressActivity> implements Unbinder {
    private T target;

    View backView;

    View searchView;

    View currentAddressView;

    View repositionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every listener is removed before its field is cleared, and every field the bind call set is
     * set to null. This relies on bind having filled all four view fields.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.inputAddress = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.addressList = null;
      currentAddressView.setOnClickListener(null);
      target.currentAddress = null;
      target.noSearchLayout = null;
      repositionView.setOnClickListener(null);
      target.reposition = null;
    }
  }
}
