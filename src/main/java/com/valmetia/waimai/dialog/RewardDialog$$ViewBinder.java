/*
 * Connects RewardDialog's annotated fields and click handler to the views of its content layout
 * through ButterKnife's ViewBinder contract. bind looks up each required view by id and casts it
 * into the matching target field. The five clickable rows and labels get a
 * DebouncingOnClickListener that forwards to target.onClick. Those five views are also kept in the
 * InnerUnbinder, so unbind can detach their listeners and null every field. ButterKnife throws
 * when a required id is missing, so bind must run after the layout is set.
 */
package com.valmetia.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;
import com.valmetia.waimai.widget.DiscreteSeekBar;

public class RewardDialog$$ViewBinder<T extends RewardDialog>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is used only in the error message that names the field when the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.reward_seekbar, "field 'seekbar'");
    target.seekbar = (DiscreteSeekBar) finder.castView(view, R.id.reward_seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    target.mAlipayIv = (ImageView) finder.castView(view, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    // This view backs both a field and the click method, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.reward_alipay_ll, "field 'mAlipayLl' and method 'onClick'");
    target.mAlipayLl = (LinearLayout) finder.castView(view, R.id.reward_alipay_ll, "field 'mAlipayLl'");
    // The view is kept on the unbinder so its listener can still be removed after unbind has
    // nulled the target's field.
    unbinder.view2131559349 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_wechat_iv, "field 'mWechatIv'");
    target.mWechatIv = (ImageView) finder.castView(view, R.id.reward_wechat_iv, "field 'mWechatIv'");
    view = finder.findRequiredView(source, R.id.reward_wechat_ll, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = (LinearLayout) finder.castView(view, R.id.reward_wechat_ll, "field 'mWechatLl'");
    unbinder.view2131559351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_money_iv, "field 'mMoneyIv'");
    target.mMoneyIv = (ImageView) finder.castView(view, R.id.reward_money_iv, "field 'mMoneyIv'");
    view = finder.findRequiredView(source, R.id.reward_money_ll, "field 'mMoneyLl' and method 'onClick'");
    target.mMoneyLl = (LinearLayout) finder.castView(view, R.id.reward_money_ll, "field 'mMoneyLl'");
    unbinder.view2131559353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = (TextView) finder.castView(view, R.id.reward_cancle_tv, "field 'mCancleTv'");
    unbinder.view2131559355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = (TextView) finder.castView(view, R.id.reward_sure_tv, "field 'mSureTv'");
    unbinder.view2131559356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * The factory is protected so a binder for a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that got listeners; unbind can be called once per bind.
   */
  protected static class InnerUnbinder<T extends RewardDialog> implements Unbinder {
    private T target;

    View view2131559349;

    View view2131559351;

    View view2131559353;

    View view2131559355;

    View view2131559356;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call fails here instead of touching
      // fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views, not the target's fields, so the order of
     * these statements does not matter.
     */
    protected void unbind(T target) {
      target.seekbar = null;
      target.mAlipayIv = null;
      view2131559349.setOnClickListener(null);
      target.mAlipayLl = null;
      target.mWechatIv = null;
      view2131559351.setOnClickListener(null);
      target.mWechatLl = null;
      target.mMoneyIv = null;
      view2131559353.setOnClickListener(null);
      target.mMoneyLl = null;
      view2131559355.setOnClickListener(null);
      target.mCancleTv = null;
      view2131559356.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
