/*
 * Exercises two payment dialogs on a bare host activity. RewardDialog hands its callback a tip
 * amount taken from the seek bar and the payment method whose row is marked. PayBalanceDialog
 * sends a payment with the typed password and reports success. The backend balance afterwards
 * confirms the debit.
 */
package com.valmetia.waimai.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.widget.DiscreteSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardDialogTest extends BackendTestBase {
    /**
     * These fields capture what the callback receives, so the asserts can run after the dialog
     * closes.
     */
    private int reward;
    private String code;

    @Test
    public void tipGivesTheAmountAndTheMarkedMethod() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialog dialog = new RewardDialog(host, (amount, method) -> {
            reward = amount;
            code = method;
        });
        dialog.show();
        ((DiscreteSeekBar) dialog.findViewById(R.id.reward_seekbar)).setProgress(8);
        // Tapping the money row marks its icon as selected and returns the Alipay icon to normal.
        // The method code money is what confirm then reports.
        dialog.findViewById(R.id.reward_money_ll).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.report_selected, shadowOf(((ImageView) dialog.findViewById(R.id.reward_money_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.report_nomal, shadowOf(((ImageView) dialog.findViewById(R.id.reward_alipay_iv)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.reward_sure_tv).performClick();
        assertEquals(8, reward);
        assertEquals("money", code);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipFromTheBalanceIsCheckedAndDebited() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] paid = new boolean[1];
        PayBalanceDialog dialog = new PayBalanceDialog(host, "paotui", "3001", "R2001", "5", isSuccess -> paid[0] = isSuccess);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.pay_balance_edit)).setText("123456");
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        // The dialog closes when the payment is answered, and only after that is the success flag
        // read.
        await(() -> !dialog.isShowing());
        assertTrue(paid[0]);
        // After paying 5, the member's balance on the backend reads 95.00.
        assertEquals("95.00", call("member/info", "{}").data.money);
    }
}
