/*
 * Binds OrderPayActivity's view fields to views in the activity layout and sends clicks on five of
 * those views to the activity's onClick. It returns an unbinder that undoes both steps. bind looks
 * up each required view by id and casts it into the matching target field. For each clickable
 * view, it also keeps the view in the unbinder and attaches a debouncing listener. The unbinder's
 * unbind clears the fields and detaches those listeners, and it may run only once: a second call
 * finds target null and throws.
 */
package com.valmetia.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.valmetia.waimai.R;

public class OrderPayActivity$$ViewBinder<T extends com.valmetia.waimai.activity.OrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder that also
    // clears extra state.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, so every one of these views must
    // exist in the layout. The description string names the field, and the method where there is
    // one, for that failure message.
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The unbinder keeps its own reference to each clickable view because it must remove the
    // listener after the target's field has been set to null.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a burst
    // of taps on the back view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
    target.aliPayLayout = finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
    unbinder.aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay_layout, "field 'wechatPayLayout' and method 'onClick'");
    target.wechatPayLayout = finder.castView(view, R.id.wechat_pay_layout, "field 'wechatPayLayout'");
    unbinder.wechatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_pay_layout, "field 'moneyPayLayout' and method 'onClick'");
    target.moneyPayLayout = finder.castView(view, R.id.money_pay_layout, "field 'moneyPayLayout'");
    unbinder.moneyPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPayBtn' and method 'onClick'");
    target.confirmPayBtn = finder.castView(view, R.id.confirm_pay_btn, "field 'confirmPayBtn'");
    unbinder.confirmPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three selection icons get no listeners; the activity's onClick swaps their images when a
    // payment row is tapped.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.wechatpay_img, "field 'wechatpayImg'");
    target.wechatpayImg = finder.castView(view, R.id.wechatpay_img, "field 'wechatpayImg'");
    view = finder.findRequiredView(source, R.id.moneypay_img, "field 'moneypayImg'");
    target.moneypayImg = finder.castView(view, R.id.moneypay_img, "field 'moneypayImg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the five clickable views, which are needed to reverse what bind
   * attached.
   */
  protected static class InnerUnbinder<T extends com.valmetia.waimai.activity.OrderPayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View aliPayLayoutView;

    View wechatPayLayoutView;

    View moneyPayLayoutView;

    View confirmPayBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run, so the check turns a
      // repeated unbind into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching each listener drops the anonymous listener, which holds a reference to the target.
     * Nulling the fields then releases the views from the activity.
     */
    protected void unbind(T target) {
      target.countdown = null;
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.orderId = null;
      target.totalMoney = null;
      aliPayLayoutView.setOnClickListener(null);
      target.aliPayLayout = null;
      wechatPayLayoutView.setOnClickListener(null);
      target.wechatPayLayout = null;
      moneyPayLayoutView.setOnClickListener(null);
      target.moneyPayLayout = null;
      confirmPayBtnView.setOnClickListener(null);
      target.confirmPayBtn = null;
      target.alipayImg = null;
      target.wechatpayImg = null;
      target.moneypayImg = null;
    }
  }
}
