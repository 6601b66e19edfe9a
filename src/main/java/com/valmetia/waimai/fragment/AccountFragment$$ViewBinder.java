/*
 * Binds AccountFragment's views to its fields. bind looks up each required view by id in the
 * source, casts it into the matching target field, and gives the sign-in, forgot-password and
 * WeChat views a click listener that forwards to target.onClick. Those three views are stored on
 * the returned InnerUnbinder so unbind can detach their listeners later. Binding must happen
 * before the fragment reads the fields, and unbind sets every field back to null.
 */
package com.valmetia.waimai.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required view that is absent from the layout makes the lookup throw, so a layout without
    // one of these ids fails at bind time rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    unbinder.signInView = view;
    // The listener passes the clicked view to target.onClick, so the fragment's switch on the view
    // id decides the action, and the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'mForgetTv' and method 'onClick'");
    target.mForgetTv = finder.castView(view, R.id.login_forget_password, "field 'mForgetTv'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.login_wechat, "field 'mWechatLl'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three clickable views whose listeners must be removed
   * then.
   */
  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    View signInView;

    View forgetView;

    View wechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind sets target to null, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the three click listeners, so the views no longer call
     * back into the fragment.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      target.mVerifyCodeEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      forgetView.setOnClickListener(null);
      target.mForgetTv = null;
      wechatView.setOnClickListener(null);
      target.mWechatLl = null;
    }
  }
}
