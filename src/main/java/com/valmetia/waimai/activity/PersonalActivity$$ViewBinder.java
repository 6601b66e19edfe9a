/*
 * Binds PersonalActivity's twelve annotated view fields to views found by id in a layout source,
 * and sends clicks on six of them to the activity's single onClick. bind looks up each id with
 * findRequiredView, casts the view into its field, and for a clickable view attaches a
 * DebouncingOnClickListener and records that view in the InnerUnbinder it returns. The unbinder
 * keeps those six views so unbind can later detach their listeners and null every field. unbind
 * may run only once, because the first call drops the target reference.
 */
package com.valmetia.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;
import com.valmetia.waimai.widget.RoundImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {


  /**
   * findRequiredView fails when an id is absent, so a layout missing any of these twelve ids stops
   * binding at that id. The description strings only name the field and method for that failure
   * message.
   */
  @Override
  public Unbinder bind(Finder finder, final T target,Object source) {
    // Created before any lookup so that each clickable view can be stored into it right after it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for every lookup, so each listener setup has to follow its own lookup
    // before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = (ImageView) finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept on the unbinder so that unbind can still reach this view's listener after it has set
    // target.mBackIv to null.
    unbinder.backView = view;
    // The debouncing wrapper drops rapid repeat clicks. Each click it accepts goes to the
    // activity's onClick, which tells the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = (TextView) finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    
    view = finder.findRequiredView(source, R.id.personal_head_iv, "field 'mHeadIv'");
    // castView fails if the view in the layout is not of the field's type, here RoundImageView.
    target.mHeadIv = (RoundImageView) finder.castView(view, R.id.personal_head_iv, "field 'mHeadIv'");
    
    view = finder.findRequiredView(source, R.id.personal_head_rl, "field 'mHeadRl' and method 'onClick'");
    target.mHeadRl = (RelativeLayout) finder.castView(view, R.id.personal_head_rl, "field 'mHeadRl'");
    unbinder.headRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.arrow_into, "field 'arrowInto'");
    target.arrowInto = (ImageView) finder.castView(view, R.id.arrow_into, "field 'arrowInto'");
    
    view = finder.findRequiredView(source, R.id.personal_nickname_rl, "field 'mNickNameRl' and method 'onClick'");
    target.mNickNameRl = (RelativeLayout) finder.castView(view, R.id.personal_nickname_rl, "field 'mNickNameRl'");
    unbinder.nickNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.personal_phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) finder.castView(view, R.id.personal_phone_tv, "field 'mPhoneTv'");
    
    view = finder.findRequiredView(source, R.id.personal_phone_rl, "field 'mPhoneRl' and method 'onClick'");
    // This field is a LinearLayout, unlike mHeadRl and mNickNameRl, so the layout must declare
    // this id as a LinearLayout or a subclass.
    target.mPhoneRl = (LinearLayout) finder.castView(view, R.id.personal_phone_rl, "field 'mPhoneRl'");
    unbinder.phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.personal_bind_tv, "field 'mBindTv'");
    target.mBindTv = (TextView) finder.castView(view, R.id.personal_bind_tv, "field 'mBindTv'");
    
    view = finder.findRequiredView(source, R.id.personal_bind_rl, "field 'mBindRl' and method 'onClick'");
    target.mBindRl = (LinearLayout) finder.castView(view, R.id.personal_bind_rl, "field 'mBindRl'");
    unbinder.bindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.personal_passwd_rl, "field 'mPasswdRl' and method 'onClick'");
    target.mPasswdRl = (LinearLayout) finder.castView(view, R.id.personal_passwd_rl, "field 'mPasswdRl'");
    unbinder.passwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass, which can track
   * more views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the six views that got click listeners. Views without
   * listeners need no reference here, because unbinding them only nulls a field.
   */
  protected static class InnerUnbinder<T extends PersonalActivity> implements Unbinder {
    private T target;

    View backView;
    View headRlView;
    View nickNameRlView;
    View phoneRlView;
    View bindRlView;
    View passwdRlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check and the clearing of target wrap every subclass's unbind(T).
     */
    @Override
    public final void unbind() {
      // A second call lands here because the first call set target to null after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners from the six stored views and nulls all twelve fields, so the views
     * stop calling the activity and the activity keeps no reference to its views.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      
      target.mTitleTv = null;
      
      target.mRightTv = null;
      
      target.mHeadIv = null;
      
      headRlView.setOnClickListener(null);
      target.mHeadRl = null;
      
      target.arrowInto = null;
      
      nickNameRlView.setOnClickListener(null);
      target.mNickNameRl = null;
      
      target.mPhoneTv = null;
      
      phoneRlView.setOnClickListener(null);
      target.mPhoneRl = null;
      
      target.mBindTv = null;
      
      bindRlView.setOnClickListener(null);
      target.mBindRl = null;
      
      passwdRlView.setOnClickListener(null);
      target.mPasswdRl = null;
      
    }
  }
}
