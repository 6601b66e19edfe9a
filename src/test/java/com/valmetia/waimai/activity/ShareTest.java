/*
 * Covers the invite screen and the share panel. The invite test signs in, waits for the figures
 * the backend returns for invited members, and checks that the share text is left in Global.share.
 * The button then starts ShareActivity with a fade-in. ShareActivity shows a ShareDialog while it
 * is set up. openPanel builds it and returns that dialog, and closing the panel in either way
 * finishes the host.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.dialog.ShareDialog;
import com.valmetia.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends BackendTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteFiguresComeFromTheInvitedMembersAndTheButtonOpensTheShare() throws Exception {
        signIn();
        ShareFriendsActivity a = Robolectric.buildActivity(ShareFriendsActivity.class).setup().get();
        assertEquals("分享有奖", text(a, R.id.title_name));
        // The figures arrive asynchronously. Only the people count is awaited, so the other four
        // must be filled no later than that count.
        await(() -> "2".equals(text(a, R.id.share_people_tv)));
        assertEquals("16", text(a, R.id.share_money_tv));
        assertEquals("20", text(a, R.id.share_hongbao_tv));
        assertEquals("5", text(a, R.id.tv_song_money));
        assertEquals("3", text(a, R.id.tv_get_money));
        assertEquals("请你吃外卖", Global.share.share_title);
        // The share link must end with the uid=1 query.
        assertTrue(Global.share.share_url.endsWith("?uid=1"));
        assertEquals(a.getString(R.string.邀请好友), Global.share.share_content);
        a.findViewById(R.id.share_friends_btn).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The share screen opens with the platform fade-in animation.
        assertEquals(android.R.anim.fade_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
    }

    /**
     * The single-slot array hands the new host back to the caller, while the return value is the
     * dialog it showed during setup.
     */
    private static ShareDialog openPanel(ShareActivity[] host) {
        host[0] = Robolectric.buildActivity(ShareActivity.class).setup().get();
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void panelShowsSixTargetsAndClosesWithItsHost() {
        ShareActivity[] host = new ShareActivity[1];
        ShareDialog dialog = openPanel(host);
        GridView grid = (GridView) dialog.findViewById(R.id.share_gv);
        assertEquals(6, grid.getAdapter().getCount());
        // The grid has six targets, and position 3 is the QQ entry, with its icon as the top
        // compound drawable.
        TextView qq = (TextView) grid.getAdapter().getView(3, null, grid);
        assertEquals("QQ", qq.getText().toString());
        assertEquals(R.mipmap.icon_share_qq, shadowOf(qq.getCompoundDrawables()[1]).getCreatedFromResId());
        // Clicking a target shows a toast carrying its position.
        grid.performItemClick(null, 2, 2);
        assertEquals("position=2", ShadowToast.getTextOfLatestToast());
        // The cancel text dismisses the panel and finishes the host activity.
        dialog.findViewById(R.id.share_cancle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(host[0].isFinishing());

        ShareDialog again = openPanel(host);
        long t = SystemClock.uptimeMillis();
        // A new panel on a new host closes just the same on a single ACTION_DOWN at (0,0).
        again.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host[0].isFinishing());
    }
}
