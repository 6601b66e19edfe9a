/*
 * Robolectric tests that drive LoginActivity's two login pages through their views:
 * AccountFragment for mobile and password, and MobileFragment for mobile and SMS code. They check
 * the toasts, the account saved through AccountInfo and Hawk, and the activities started. Each
 * test gets a new activity from openLogin and reaches the fragments through their static instance
 * fields. The helpers type into fields and click buttons, and replies that come back later are
 * awaited by condition. Static state is shared across tests: Api.TOKEN, Global.Tag, Global.WX_TAG
 * and WXAPIFactory.lastReq.
 */
package com.valmetia.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.activity.ForgetActivity;
import com.valmetia.waimai.activity.LoginActivity;
import com.valmetia.waimai.activity.MainActivity;
import com.valmetia.waimai.dialog.VerifyCodeDialog;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends BackendTestBase {
    /**
     * Kept alongside the activity so a test can drive its lifecycle, as
     * closeTheScreenThenAwaitTheMember does when it destroys the screen mid-request.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        // The static instance can still point at a fragment from an earlier test's activity, so
        // the condition also requires that it belongs to this activity.
        await(() -> MobileFragment.instance != null && MobileFragment.instance.getActivity() == login);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so a toast or button change that
        // needs no server reply is visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives whichever toast appeared most recently, so a check made before a new toast shows still
     * reads the old one.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresTheMemberAndClosesTheHost() throws Exception {
        AccountFragment f = AccountFragment.instance;
        click(f, R.id.login_sign_in);
        // The empty-account message comes before the empty-password one, so the mobile is checked
        // first.
        assertEquals("账户为空", toast());
        type(f, R.id.login_mobile, "13800000001");
        click(f, R.id.login_sign_in);
        assertEquals("密码为空", toast());
        // On this page the field with id login_verify_code holds the password, not a code.
        type(f, R.id.login_verify_code, "123456");
        click(f, R.id.login_sign_in);
        // A successful login finishes LoginActivity, and only after that are the saved account and
        // balance checked.
        await(() -> login.isFinishing());
        Data account = AccountInfo.getInstance().loadAccount();
        assertEquals("13800000001", account.mobile);
        assertEquals("3", account.coupon_count);
        assertEquals(Api.TOKEN, account.token);
        assertEquals("100.00", Hawk.get("mymoney"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() throws Exception {
        AccountFragment f = AccountFragment.instance;
        type(f, R.id.login_mobile, "13800000001");
        type(f, R.id.login_verify_code, "654321");
        click(f, R.id.login_sign_in);
        // The server's refusal text arrives as a toast after the reply, so the test waits for it
        // rather than reading the toast once.
        await(() -> "账户或密码错误".equals(toast()));
        assertFalse(AccountInfo.getInstance().isExist());
        assertNull(Api.TOKEN);
        assertFalse(login.isFinishing());
    }

    private void closeTheScreenThenAwaitTheMember(Fragment f) throws Exception {
        // The click is deliberately not followed by idling. The activity is destroyed before the
        // reply is handled, so the member must still be stored with no live screen.
        f.getView().findViewById(R.id.login_sign_in).performClick();
        controller.pause().stop().destroy();
        await(() -> AccountInfo.getInstance().isExist());
    }

    @Test
    public void aPasswordLoginAnsweredAfterTheScreenClosedStillStoresTheMember() throws Exception {
        type(AccountFragment.instance, R.id.login_mobile, "13800000001");
        type(AccountFragment.instance, R.id.login_verify_code, "123456");
        closeTheScreenThenAwaitTheMember(AccountFragment.instance);
    }

    @Test
    public void aCodeLoginAnsweredAfterTheScreenClosedStillStoresTheMember() throws Exception {
        type(MobileFragment.instance, R.id.login_mobile, "13800000001");
        // Requests a code for this mobile directly, outside the UI, and types the returned
        // data.code.
        type(MobileFragment.instance, R.id.login_verify_code, call("magic/sendsms", "{\"mobile\":\"13800000001\"}").data.code);
        closeTheScreenThenAwaitTheMember(MobileFragment.instance);
    }

    @Test
    public void codeLoginChecksTheSentCodeAndOpensMain() throws Exception {
        MobileFragment f = MobileFragment.instance;
        click(f, R.id.login_verify);
        assertEquals("手机号为空", toast());
        // Ten digits are rejected with the eleven-digit message before any request is made.
        type(f, R.id.login_mobile, "1380000000");
        click(f, R.id.login_verify);
        assertEquals("请输入11位手机号", toast());
        type(f, R.id.login_mobile, "13800000001");
        click(f, R.id.login_verify);
        Button button = (Button) f.getView().findViewById(R.id.login_verify);
        assertFalse(button.isEnabled());
        // A valid request disables the button and starts its label at "60s".
        assertEquals("60s", button.getText().toString());
        // f.code is set once the code request's reply arrives, so the wrong code typed next is
        // sent only after a real code exists.
        await(() -> f.code != null);

        type(f, R.id.login_verify_code, "000000");
        click(f, R.id.login_sign_in);
        await(() -> "验证码错误".equals(toast()));

        // Advancing the looper clock by 61 seconds, more than the 60 shown, runs the countdown out
        // so the button returns to its enabled "获取验证码" state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // With Global.Tag set to "isLogin", the successful login below is expected to start
        // MainActivity.
        Global.Tag = "isLogin";
        type(f, R.id.login_verify_code, f.code);
        click(f, R.id.login_sign_in);
        await(() -> AccountInfo.getInstance().isExist());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourthCodeRequestAsksForAPersonFirst() throws Exception {
        MobileFragment f = MobileFragment.instance;
        type(f, R.id.login_mobile, "13800000001");
        // The first three requests show no dialog.
        for (int i = 0; i < 3; i++) {
            click(f, R.id.login_verify);
            assertNull(ShadowDialog.getLatestDialog());
        }
        await(() -> f.code != null);
        // The third code is kept so the test can later tell when a new code has replaced it.
        String third = f.code;
        click(f, R.id.login_verify);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyCodeDialog);
        String question = ((TextView) dialog.findViewById(R.id.verify_question)).getText().toString();
        // The question is split on spaces, and the first and third terms are added; for example "3
        // + 4" splits into 3, +, 4 and gives 7.
        String[] terms = question.split(" ");
        int sum = Integer.parseInt(terms[0]) + Integer.parseInt(terms[2]);
        ((EditText) dialog.findViewById(R.id.verify_answer)).setText(String.valueOf(sum + 1));
        // Answering sum + 1 must fail: the test expects the failure toast and the dialog still
        // showing.
        dialog.findViewById(R.id.verify_sure).performClick();
        assertEquals("验证失败，请重试", toast());
        assertTrue(dialog.isShowing());
        // The question is read again rather than reusing the earlier sum, so the test holds
        // whether or not a failed answer shows a new question.
        question = ((TextView) dialog.findViewById(R.id.verify_question)).getText().toString();
        terms = question.split(" ");
        sum = Integer.parseInt(terms[0]) + Integer.parseInt(terms[2]);
        ((EditText) dialog.findViewById(R.id.verify_answer)).setText(String.valueOf(sum));
        dialog.findViewById(R.id.verify_sure).performClick();
        // The right answer closes the dialog, a new code arrives, and the request counter f.count
        // is back at 0.
        assertFalse(dialog.isShowing());
        await(() -> !third.equals(f.code));
        assertEquals(0, f.count);
    }

    @Test
    public void weChatRefusesTheSignInAndTheLoginScreenStays() {
        // Clears the request recorded by an earlier test, so the scope checked below comes from
        // this click.
        WXAPIFactory.lastReq = null;
        click(AccountFragment.instance, R.id.login_wechat);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        assertEquals("Login", Global.WX_TAG);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
        // The intent LoginActivity started is replayed into WXEntryActivity. That closes the
        // progress dialog, shows the refusal toast and finishes itself, while the login screen
        // stays open.
        Intent answer = shadowOf(login).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertFalse(progress.isShowing());
        assertEquals("微信拒绝了授权", toast());
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgetOpensItsScreenAndTheTabsTurnThePages() {
        click(AccountFragment.instance, R.id.login_forget_password);
        assertEquals(ForgetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_mobile_tv).performClick();
        // Clicking the mobile tab turns the pager to page 1.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.login_viewpager)).getCurrentItem());
    }
}
