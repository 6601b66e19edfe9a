/*
 * Tests OrderPayActivity with a signed-in member. It covers the order details and the 30-minute
 * countdown, the payment method marks, balance payment through PayBalanceDialog, the Alipay and
 * WeChat answers, and where success or back leads for the given from value. PayTask.paid and
 * WXAPIFactory.paid decide whether a provider answers paid.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.dialog.PayBalanceDialog;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderPayActivityTest extends BackendTestBase {

    @Before
    public void signInFirst() throws Exception {
        // Balance payment and member/info need a token, so every test starts signed in.
        signIn();
    }

    /**
     * dateline is passed as seconds inside a string, and from decides where success and back lead.
     */
    private static OrderPayActivity open(String from, String orderId, long dateline, String total) {
        Intent intent = new Intent().putExtra("from", from).putExtra("order_id", orderId)
                .putExtra("dateline", String.valueOf(dateline)).putExtra("totalprice", total).putExtra("title", "川味小馆");
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int mark(OrderPayActivity a, int id) {
        // The resource the image's drawable was created from shows whether that method is marked.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(OrderPayActivity a, int id) {
        a.findViewById(id).performClick();
        // Idles so that the work posted by the click has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(android.app.Activity a) {
        // Takes the next started activity off the queue and returns its class name.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void screenShowsTheOrderKeepsItsFirstDatelineAndMarksOneMethod() {
        long now = System.currentTimeMillis() / 1000;
        OrderPayActivity a = open("shop_order", "1001", now - 600, "32.5");
        assertEquals("确认支付", text(a, R.id.title_name));
        assertEquals("1001", text(a, R.id.order_id));
        assertEquals("¥32.5", text(a, R.id.total_money));
        long remain = ((CountdownView) a.findViewById(R.id.countdown)).getRemainTime() / 1000;
        // A dateline 600 s ago leaves 1800 − 600 = 1200 s; the lower bound allows for seconds that
        // pass before the screen reads the clock.
        assertTrue(remain > 1190 && remain <= 1200);
        remain = ((CountdownView) open("shop_order", "1001", now, "32.5").findViewById(R.id.countdown)).getRemainTime() / 1000;
        // Reopening order 1001 with a dateline of now still shows about 1200 s, so the first
        // dateline seen for that order is kept; using now would give 1800.
        assertTrue(remain > 1190 && remain <= 1200);
        // An order that is 1800 s old has no time left and shows 0, not a negative time.
        assertEquals(0, ((CountdownView) open("shop_order", "1002", now - 1800, "18").findViewById(R.id.countdown)).getRemainTime());

        click(a, R.id.wechat_pay_layout);
        // Choosing WeChat marks its image as selected and resets the other two.
        assertEquals(R.mipmap.report_selected, mark(a, R.id.wechatpay_img));
        assertEquals(R.mipmap.report_nomal, mark(a, R.id.alipay_img));
        assertEquals(R.mipmap.report_nomal, mark(a, R.id.moneypay_img));
    }

    private PayBalanceDialog balanceDialog(OrderPayActivity a) throws Exception {
        click(a, R.id.money_pay_layout);
        click(a, R.id.confirm_pay_btn);
        // The dialog appears only after a step the test must wait for, so this waits until it is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayBalanceDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PayBalanceDialog) ShadowDialog.getLatestDialog();
    }

    private static void pay(Dialog dialog, String passwd) {
        ((EditText) dialog.findViewById(R.id.pay_balance_edit)).setText(passwd);
        dialog.findViewById(R.id.pay_balance_pay).performClick();
    }

    @Test
    public void balancePaymentChecksThePasswordDebitsAndOpensTheOrders() throws Exception {
        OrderPayActivity a = open("run_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        PayBalanceDialog dialog = balanceDialog(a);
        assertEquals("¥32.5", text(dialog, R.id.pay_balance_price));
        assertEquals("订单号：1001", text(dialog, R.id.pay_balance_orderid));
        // Forgot-password opens ForgetActivity from the pay screen.
        dialog.findViewById(R.id.pay_balance_forgetpass).performClick();
        assertEquals(ForgetActivity.class.getName(), started(a));
        pay(dialog, "");
        // An empty password is refused with a prompt at once, without any waiting.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pay(dialog, "000000");
        await(() -> !dialog.isShowing());
        // A wrong password closes the dialog with the server's message and leaves the screen open
        // for another try.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        PayBalanceDialog second = balanceDialog(a);
        pay(second, "123456");
        await(() -> a.isFinishing());
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RunOrderActivity.class.getName(), started(a));
        // With from set to run_order, success opens RunOrderActivity, and the balance falls from
        // 100.00 by 32.5 to 67.50.
        assertEquals("67.50", call("member/info", "{}").data.money);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void shortBalanceClosesTheDialogWithTheServerMessage() throws Exception {
        OrderPayActivity a = open("found_order", "1010", System.currentTimeMillis() / 1000, "120");
        PayBalanceDialog dialog = balanceDialog(a);
        pay(dialog, "123456");
        await(() -> !dialog.isShowing());
        // 120 is more than the 100.00 balance, so the dialog closes with the server's message and
        // nothing is debited.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", call("member/info", "{}").data.money);
        PayBalanceDialog again = balanceDialog(a);
        // Cancel closes the dialog.
        again.findViewById(R.id.pay_balance_cancle).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void alipayAnswerReachesTheListener() throws Exception {
        OrderPayActivity a = open("shop_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        // No method was chosen, yet PayTask.paid decides the outcome, so confirm goes through
        // Alipay by default.
        click(a, R.id.confirm_pay_btn);
        // A failed payment changes nothing that can be awaited, so a fixed pause lets the request
        // and the answer arrive first.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        PayTask.paid = true;
        click(a, R.id.confirm_pay_btn);
        await(() -> a.isFinishing());
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("川味小馆", order.getStringExtra("title"));
        // A paid shop order opens OrderDetailActivity with the shop title and sets Global.Tag to
        // isWaiMai.
        assertEquals("isWaiMai", Global.Tag);
    }

    private static void weChatAnswers(OrderPayActivity a) throws Exception {
        // Cleared so that the wait below sees only the request from this confirm.
        WXAPIFactory.lastReq = null;
        click(a, R.id.confirm_pay_btn);
        await(() -> WXAPIFactory.lastReq instanceof PayReq);
        // The prepayId is the backend's trade_no, which ends with the order id.
        assertTrue(((PayReq) WXAPIFactory.lastReq).prepayId.endsWith("1001"));
        Intent answer = shadowOf(a).getNextStartedActivity();
        // The answer arrives as an intent for WXPayEntryActivity; building that screen runs
        // onResp, which finishes it.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void weChatAnswersThroughItsPayEntryScreen() throws Exception {
        OrderPayActivity a = open("found_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        click(a, R.id.wechat_pay_layout);
        weChatAnswers(a);
        // An unpaid answer leaves the pay screen open; a paid one closes it and opens
        // FoundOrderActivity for found_order.
        assertFalse(a.isFinishing());
        WXAPIFactory.paid = true;
        weChatAnswers(a);
        assertTrue(a.isFinishing());
        assertEquals(FoundOrderActivity.class.getName(), started(a));
    }

    @Test
    public void shopOrderPayGoesThroughTheSameProvider() throws Exception {
        OrderPayActivity a = open("shop_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        PayTask.paid = true;
        final Boolean[] paid = new Boolean[1];
        // setOrderPay with pay type 1 takes the Alipay path and hands its result to the lambda.
        a.setOrderPay("1001", 32.5f, 1, 0, isSuccess -> paid[0] = isSuccess);
        await(() -> paid[0] != null);
        assertTrue(paid[0]);
    }

    @Test
    public void backOpensTheSourceDetailScreen() {
        OrderPayActivity a = open("run_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        // Back opens the detail screen of the source order, marked with from set to pay, and
        // closes this screen.
        a.onBackPressed();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RunOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pay", detail.getStringExtra("from"));
        assertTrue(a.isFinishing());
        OrderPayActivity shop = open("shop_order", "1001", System.currentTimeMillis() / 1000, "32.5");
        // The title bar's back button does the same for a shop order.
        click(shop, R.id.title_back);
        assertEquals(OrderDetailActivity.class.getName(), started(shop));
    }
}
