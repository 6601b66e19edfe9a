/*
 * Walks through changing the member's mobile in two steps, reusing the type, click and toast
 * helpers from LoginTest. ChangeMobileActivity checks a code sent to the current mobile. Next
 * stores that mobile and code in Global and puts NewMobileFragment in the container. The fragment
 * validates the new number, requests its own code and submits both codes. The test then checks the
 * toast, the backend and the stored account.
 */
package com.valmetia.waimai.fragment;

import static com.valmetia.waimai.fragment.LoginTest.click;
import static com.valmetia.waimai.fragment.LoginTest.toast;
import static com.valmetia.waimai.fragment.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.activity.ChangeMobileActivity;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChangeMobileTest extends BackendTestBase {

    @Test
    public void newMobileIsBoundWithBothCodes() throws Exception {
        signIn();
        ChangeMobileActivity a = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        a.findViewById(R.id.old_verify_btn).performClick();
        await(() -> "获取验证码成功".equals(toast()));
        // The old-mobile code is taken straight from the backend's sendsms reply and typed in,
        // instead of being read from the screen.
        String oldCode = call("magic/sendsms", "{\"mobile\":\"13800000001\"}").data.code;
        ((EditText) a.findViewById(R.id.old_code_et)).setText(oldCode);
        a.findViewById(R.id.old_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Next, the current mobile and its code are held in Global for the second step.
        assertEquals("13800000001", Global.mobile);
        assertEquals(oldCode, Global.verifyCode);

        NewMobileFragment f = (NewMobileFragment) a.getSupportFragmentManager().findFragmentById(R.id.change_mobile_container);
        View clear = f.getView().findViewById(R.id.mobile_clear_iv);
        assertEquals("手机号为空", clickAndToast(f, R.id.mobile_sure_tv));
        type(f, R.id.mobile_et, "13900000009");
        // The clear icon appears as soon as the number field has text.
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("验证码为空", clickAndToast(f, R.id.mobile_sure_tv));
        click(f, R.id.mobile_verify_btn);
        // The fragment keeps the code it received in its code field, and the test waits for that
        // instead of querying the backend.
        await(() -> f.code != null);
        // A wrong code is tried first; the rejection comes back later and is awaited.
        type(f, R.id.mobile_verifycode_et, "000000");
        click(f, R.id.mobile_sure_tv);
        await(() -> "验证码错误".equals(toast()));
        type(f, R.id.mobile_verifycode_et, f.code);
        click(f, R.id.mobile_sure_tv);
        // Both the toast and the backend's member info must show the new number before the local
        // account is checked.
        await(() -> "手机号已更换".equals(toast()) && "13900000009".equals(infoMobile()));
        assertEquals("13900000009", AccountInfo.getInstance().loadAccount().mobile);
        assertTrue(a.isFinishing());
        // The clear icon still works after the activity has started finishing, and hides itself
        // again.
        click(f, R.id.mobile_clear_iv);
        assertEquals(View.GONE, clear.getVisibility());
    }

    private String infoMobile() throws Exception {
        return call("member/info", "{}").data.mobile;
    }

    private static String clickAndToast(NewMobileFragment f, int id) {
        click(f, id);
        return toast();
    }

    @Test
    public void fourthNewMobileCodeAsksForAPersonFirst() throws Exception {
        signIn();
        ChangeMobileActivity a = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.old_code_et)).setText("1");
        a.findViewById(R.id.old_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewMobileFragment f = (NewMobileFragment) a.getSupportFragmentManager().findFragmentById(R.id.change_mobile_container);
        type(f, R.id.mobile_et, "13900000009");
        // Four code requests in a row. After the fourth, a dialog must be showing.
        for (int i = 0; i < 4; i++) {
            click(f, R.id.mobile_verify_btn);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
