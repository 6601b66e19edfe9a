/*
 * Drives the two password-change screens and the chooser screen that leads to them against the
 * test backend. Each check reads its outcome from the latest toast, from the activity that was
 * started, or from a fresh backend call. The type and click helpers feed a field and press a view.
 * click runs the main looper before reading the toast, so work posted by the click has already
 * run. assertChangedTo is the end check that both change paths share.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordChangeTest extends BackendTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The returned text is whatever toast came last, which may be left over from an earlier click,
     * so callers compare it only where this click is expected to show a new one.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The change signed the member out, opened the login, and the new password logs in. */
    private void assertChangedTo(Activity a, String passwd) throws Exception {
        // The change is answered asynchronously, so the screen closing is awaited before the toast
        // and the session state are checked.
        await(() -> a.isFinishing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountInfo.getInstance().isExist());
        assertNull(Api.TOKEN);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A login with the new password proves the backend stored it, not merely that the client
        // dropped its session.
        assertNotNull(call("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"" + passwd + "\"}"));
    }

    @Test
    public void oldPasswordChangeChecksTheOldOne() throws Exception {
        signIn();
        PassWordActivity a = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        // The old password is checked before the new one, so with both fields empty only the
        // old-password message appears.
        assertEquals("旧密码为空", click(a, R.id.change_sure_tv));
        type(a, R.id.change_old_passwd_et, "111111");
        assertEquals("新密码为空", click(a, R.id.change_sure_tv));
        type(a, R.id.change_new_passwd_et, "999999");
        // The clear icon empties only the old-password field and leaves the new one holding
        // 999999, as the next two asserts check.
        click(a, R.id.change_clear_old_iv);
        assertEquals("", ((EditText) a.findViewById(R.id.change_old_passwd_et)).getText().toString());
        assertEquals("999999", ((EditText) a.findViewById(R.id.change_new_passwd_et)).getText().toString());
        type(a, R.id.change_old_passwd_et, "111111");
        click(a, R.id.change_sure_tv);
        // The rejection of a wrong old password comes back from the server later, so it is
        // awaited, and the screen must stay open for another try.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.change_old_passwd_et, "123456");
        click(a, R.id.change_sure_tv);
        assertChangedTo(a, "999999");
    }

    @Test
    public void codeChangeSendsTheCodeToTheStoredMobile() throws Exception {
        signIn();
        SMSActivity a = Robolectric.buildActivity(SMSActivity.class).setup().get();
        assertEquals("验证码为空", click(a, R.id.sms_sure_tv));
        click(a, R.id.sms_verify_btn);
        // The activity keeps the code it received in its code field, and the test reads it from
        // there instead of asking the backend.
        await(() -> a.code != null);
        // The code goes into sms_mobile_et and the new password into sms_verifycode_et; the test
        // follows how the activity reads these ids, not what their names say.
        type(a, R.id.sms_mobile_et, a.code);
        assertEquals("新密码为空", click(a, R.id.sms_sure_tv));
        type(a, R.id.sms_verifycode_et, "888888");
        click(a, R.id.sms_sure_tv);
        assertChangedTo(a, "888888");
    }

    @Test
    public void codeIsNotSentToAMissingOrBadMobile() {
        // With no stored account the verify button is refused before any request; a stored
        // 10-digit mobile fails the 11-digit check instead.
        assertEquals("手机号为空", click(Robolectric.buildActivity(SMSActivity.class).setup().get(), R.id.sms_verify_btn));
        Data account = new Data();
        account.mobile = "2380000000";
        AccountInfo.getInstance().saveAccount(account);
        assertEquals("请输入11位手机号", click(Robolectric.buildActivity(SMSActivity.class).setup().get(), R.id.sms_verify_btn));
    }

    @Test
    public void changePasswordLeadsToBothWays() {
        // The chooser only starts activities, so no sign-in is needed.
        ChangePassWordActivity a = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        click(a, R.id.change_by_old);
        assertEquals(PassWordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.change_by_sms);
        assertEquals(SMSActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
