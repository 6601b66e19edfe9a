/*
 * Binds ShareFriendsActivity's view fields to the views found in the source by resource id. Clicks
 * on the back image, the detail text and the friends button are all routed to the activity's
 * single onClick through debouncing listeners. bind looks up each required view and casts it into
 * the matching target field. For each clickable view it also records that view on the unbinder, so
 * the listener can be detached later. The returned unbinder clears listeners and fields once, then
 * drops its target, and a second call throws.
 */
package com.valmetia.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmetia.waimai.R;

public class ShareFriendsActivity$$ViewBinder<T extends ShareFriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as it is bound; createUnbinder
    // is a protected hook a subclass can override.
    ShareFriendsActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the
    // description string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.view2131558644 = view;
    // DebouncingOnClickListener drops a tap that follows too closely on one already handled, so a
    // quick double tap on back reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.share_people_tv, "field 'mPeopleTv'");
    target.mPeopleTv = finder.castView(view, R.id.share_people_tv, "field 'mPeopleTv'");
    view = finder.findRequiredView(source, R.id.share_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.share_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.tv_song_money, "field 'mSongMoneyTv'");
    target.mSongMoneyTv = finder.castView(view, R.id.tv_song_money, "field 'mSongMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'mGetMoneyTv'");
    target.mGetMoneyTv = finder.castView(view, R.id.tv_get_money, "field 'mGetMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_detail_tv, "field 'mDetailTv' and method 'onClick'");
    target.mDetailTv = finder.castView(view, R.id.share_detail_tv, "field 'mDetailTv'");
    unbinder.view2131559035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_friends_btn, "field 'mFriendsBtn' and method 'onClick'");
    target.mFriendsBtn = finder.castView(view, R.id.share_friends_btn, "field 'mFriendsBtn'");
    unbinder.view2131559036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ShareFriendsActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can detach the back view's listener; the next two fields do the
     * same for the detail text and the friends button.
     */
    View view2131558644;

    View view2131559035;

    View view2131559036;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
      // here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field-by-field unbind so that this unbinder no longer keeps the activity
      // reachable.
      target = null;
    }

    /**
     * Listeners are removed from the stored views as well as the fields being nulled, because each
     * listener's closure still refers to the target.
     */
    protected void unbind(T target) {
      view2131558644.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mPeopleTv = null;
      target.mMoneyTv = null;
      target.mHongbaoTv = null;
      target.mSongMoneyTv = null;
      target.mGetMoneyTv = null;
      view2131559035.setOnClickListener(null);
      target.mDetailTv = null;
      view2131559036.setOnClickListener(null);
      target.mFriendsBtn = null;
    }
  }
}
