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
    private ActivityController<MainActivity> main;
    private EvaOrderFragment fragment;
    private ListView list;

    @Before
    public void openMain() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (EvaOrderFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_orders);
        list = (ListView) fragment.getView().findViewById(R.id.deal_lv);
        await(() -> list.getAdapter().getCount() == 2);
    }

    private String orderAt(int position) {
        return ((Items) list.getAdapter().getItem(position)).order_id;
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private void pull(float dy) {
        SpringView spring = (SpringView) fragment.getView().findViewById(R.id.springview);
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rowsShowTheOrdersAwaitingReviewAndOpenTheirDetail() {
        View row = row(0);
        assertEquals("快乐汉堡", ((TextView) row.findViewById(R.id.item_shop)).getText().toString());
        assertEquals("配送中", ((TextView) row.findViewById(R.id.item_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_complete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_cancel).getVisibility());
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("order_id"));
        assertEquals("快乐汉堡", detail.getStringExtra("title"));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownReloads() throws Exception {
        pull(-200);
        assertEquals(2, list.getAdapter().getCount());
        list.scrollListBy(1000);
        pull(-200);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("1009", orderAt(2));
        list.scrollListBy(-1000);
        pull(200);
        await(() -> list.getAdapter().getCount() == 2);
        pull(20);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void confirmAndCuidanGoToTheServerAndConfirmReloads() throws Exception {
        row(0).findViewById(R.id.item_cuidan).performClick();
        await(() -> "已催单，商家会尽快送达".equals(ShadowToast.getTextOfLatestToast()));
        row(0).findViewById(R.id.item_complete).performClick();
        await(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()) && "1004".equals(orderAt(0)));
    }

    @Test
    public void cancelAsksTheReasonAndDeleteShowsOnlyForFinishedOrders() throws Exception {
        Items unpaid = call("order/items", "{\"status\":\"0\",\"from\":\"waimai\",\"comment_status\":\"0\",\"page\":1}").data.items.get(0);
        Items done = call("order/items", "{\"status\":\"8\",\"from\":\"waimai\",\"comment_status\":\"0\",\"page\":1}").data.items.get(0);
        fragment.items.add(unpaid);
        fragment.items.add(done);
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.item_delete).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.item_delete).getVisibility());
        row(2).findViewById(R.id.item_cancel).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 1, 1);
        await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-1", call("order/items", "{\"status\":\"-1\",\"from\":\"waimai\",\"comment_status\":\"0\",\"page\":1}").data.items.get(0).order_status);
        fragment.items.add(done);
        row(fragment.items.size() - 1).findViewById(R.id.item_delete).performClick();
        await(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void evaTagReloadsOnceOnResume() throws Exception {
        call("order/confirm", "{\"order_id\":\"1003\"}");
        Global.Tag = "Eva";
        main.pause().resume();
        await(() -> "1004".equals(orderAt(0)));
        assertEquals("", Global.Tag);
    }
}
