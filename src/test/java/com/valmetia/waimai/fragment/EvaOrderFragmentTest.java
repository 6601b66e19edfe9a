/*
 * Covers the orders-awaiting-review list inside MainActivity, using a signed-in member whose first
 * page holds two orders. Each test starts after that page has loaded. Helpers read a row's order
 * id, inflate a row view, or send a synthetic drag to the SpringView so that it loads more or
 * reloads. The tests cover row content and the detail intent, paging, the four row actions checked
 * against the backend, a reply arriving after destroy, and the Eva tag reload on resume.
 */
package com.valmetia.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.activity.MainActivity;
import com.valmetia.waimai.activity.OrderDetailActivity;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.Items;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class EvaOrderFragmentTest extends BackendTestBase {
    /**
     * The controller is kept so that tests can pause, resume or destroy MainActivity.
     */
    private ActivityController<MainActivity> main;
    private EvaOrderFragment fragment;
    private ListView list;

    @Before
    public void openMain() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (EvaOrderFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_orders);
        list = (ListView) fragment.getView().findViewById(R.id.deal_lv);
        // Every test starts with the first page loaded, two rows.
        await(() -> list.getAdapter().getCount() == 2);
    }

    private String orderAt(int position) {
        return ((Items) list.getAdapter().getItem(position)).order_id;
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A drag of dy pixels from (10,300): negative pulls up to load more, positive pulls down to
     * reload. The looper then idles for a second so the spring can settle and fire its callback.
     */
    private void pull(float dy) {
        SpringView spring = (SpringView) fragment.getView().findViewById(R.id.springview);
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rowsShowTheOrdersAwaitingReviewAndOpenTheirDetail() throws Exception {
        View row = row(0);
        assertEquals("快乐汉堡", ((TextView) row.findViewById(R.id.item_shop)).getText().toString());
        assertEquals("配送中", ((TextView) row.findViewById(R.id.item_status)).getText().toString());
        // The backend counts 3 orders awaiting review while the first page shows 2, which leaves a
        // further page to load.
        assertEquals("3", call("member/info", "{}").data.order_comment_count);
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row's order id, 1003, and its shop name as the title.
        assertEquals("1003", detail.getStringExtra("order_id"));
        assertEquals("快乐汉堡", detail.getStringExtra("title"));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownReloads() throws Exception {
        pull(-200);
        // A pull-up with the list still at the top leaves it at two rows. Only after scrolling
        // down does pull-up append 1009 as the third row.
        assertEquals(2, list.getAdapter().getCount());
        list.scrollListBy(1000);
        pull(-200);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("1009", orderAt(2));
        list.scrollListBy(-1000);
        // Back at the top, a pull-down reloads just the first page. A 20-pixel pull changes
        // nothing.
        pull(200);
        await(() -> list.getAdapter().getCount() == 2);
        pull(20);
        assertEquals(2, list.getAdapter().getCount());
    }

    private static void shown(String toast) throws Exception {
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachRowOffersTheFourActionsAndTheServerCarriesThemOut() throws Exception {
        // The first row shows all four action buttons.
        for (int id : new int[]{R.id.item_cancel, R.id.item_cuidan, R.id.item_complete, R.id.item_delete}) {
            assertEquals(View.VISIBLE, row(0).findViewById(id).getVisibility());
        }
        row(0).findViewById(R.id.item_cuidan).performClick();
        shown("已催单，商家会尽快送达");
        // Confirming receipt of 1003 takes it off the list, so 1004 moves to the top.
        row(0).findViewById(R.id.item_complete).performClick();
        shown("已确认收货");
        await(() -> "1004".equals(orderAt(0)));
        row(0).findViewById(R.id.item_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        assertEquals("2", call("member/info", "{}").data.order_comment_count);
        row(0).findViewById(R.id.item_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shown("订单已取消");
        await(() -> "1009".equals(orderAt(0)));
        row(0).findViewById(R.id.item_delete).performClick();
        shown("订单已删除");
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals("0", call("member/info", "{}").data.order_comment_count);
        // The cancelled order comes back from the backend with status -1 in the comment_status 0
        // listing.
        assertEquals("-1", call("order/items", "{\"status\":\"-1\",\"from\":\"waimai\",\"comment_status\":\"0\",\"page\":1}").data.items.get(0).order_status);
    }

    @Test
    public void aReplyThatArrivesAfterTheScreenClosedIsStillShown() throws Exception {
        // The delete request is sent and the activity is destroyed before its reply, yet the toast
        // still appears.
        row(0).findViewById(R.id.item_delete).performClick();
        main.pause().stop().destroy();
        shown("订单已删除");
    }

    @Test
    public void evaTagReloadsOnceOnResume() throws Exception {
        // The order is confirmed on the backend only, so the list changes only through the Eva
        // tag: the reload on resume brings 1004 to the top and clears the tag.
        call("order/confirm", "{\"order_id\":\"1003\"}");
        Global.Tag = "Eva";
        main.pause().resume();
        await(() -> "1004".equals(orderAt(0)));
        assertEquals("", Global.Tag);
    }
}
