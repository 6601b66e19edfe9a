/*
 * Binds PassWordActivity's title bar, the two password fields, their clear icons and the confirm
 * text to the activity's fields. Clicks on the back view, both clear icons and the confirm view go
 * to the activity's onClick. bind returns an unbinder holding those four clickable views. Calling
 * unbind once detaches their listeners and nulls every bound field, and calling it again throws.
 */
package com.valmetia.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

public class PassWordActivity$$ViewBinder<T extends com.valmetia.waimai.activity.PassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Goes through the protected createUnbinder hook so a subclass can substitute its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain every
    // id bound here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    // The edit texts, the title and the right-hand tip text are bound without listeners; only the
    // back, clear and confirm views react to clicks.
    view = finder.findRequiredView(source, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    target.mOldPasswdEt = finder.castView(view, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_old_iv, "field 'mClearOldIv' and method 'onClick'");
    target.mClearOldIv = finder.castView(view, R.id.change_clear_old_iv, "field 'mClearOldIv'");
    unbinder.clearOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    target.mNewPasswdEt = finder.castView(view, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_new_iv, "field 'mClearNewIv' and method 'onClick'");
    target.mClearNewIv = finder.castView(view, R.id.change_clear_new_iv, "field 'mClearNewIv'");
    unbinder.clearNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.change_sure_tv, "field 'mSureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target plus the four views that received listeners, because unbind needs them after
   * the target fields are cleared.
   */
  protected static class InnerUnbinder<T extends com.valmetia.waimai.activity.PassWordActivity> implements Unbinder {
    private T target;

    View clearOldView;

    View clearNewView;

    View sureView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind throws instead
      // of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the anonymous listener's reference to the target. Nulling the
     * fields then releases the views.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mOldPasswdEt = null;
      clearOldView.setOnClickListener(null);
      target.mClearOldIv = null;
      target.mNewPasswdEt = null;
      clearNewView.setOnClickListener(null);
      target.mClearNewIv = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
