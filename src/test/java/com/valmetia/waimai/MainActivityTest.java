/*
 * Tests MainActivity's entry points and its hand-off to login. Each tapped entry starts its own
 * screen, and an address result updates the address text. The order list fills only after
 * MainActivity resumes from the login, and a login made from RunOrderActivity stores the member.
 */
package com.valmetia.waimai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmetia.waimai.activity.LoginActivity;
import com.valmetia.waimai.activity.MainActivity;
import com.valmetia.waimai.activity.PersonalActivity;
import com.valmetia.waimai.activity.RunOrderActivity;
import com.valmetia.waimai.activity.SearchAddressActivity;
import com.valmetia.waimai.activity.ShareFriendsActivity;
import com.valmetia.waimai.fragment.AccountFragment;
import com.valmetia.waimai.model.AccountInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void eachEntryOpensItsScreenAndThePickedAddressShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens pair up by index, so the two arrays must stay in the same order.
        int[] entries = {R.id.main_personal, R.id.main_share, R.id.main_run_order, R.id.main_login, R.id.main_address};
        Class<?>[] screens = {PersonalActivity.class, ShareFriendsActivity.class, RunOrderActivity.class,
                LoginActivity.class, SearchAddressActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Request code 1 with an address extra is how a pick comes back from the address screen.
        shadowOf(main).receiveResult(new Intent(main, SearchAddressActivity.class), 1,
                new Intent().putExtra("address", "淮南市凤台县城关路1号"));
        assertEquals("淮南市凤台县城关路1号", ((TextView) main.findViewById(R.id.main_address)).getText().toString());
    }

    @Test
    public void theOrdersShowOnReturnFromLoggingIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView orders = (ListView) main.get().findViewById(R.id.deal_lv);
        main.get().findViewById(R.id.main_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        passwordLoginOn(login);
        // The list is still empty right after the login; it is filled on resume, not when the
        // account is saved.
        assertEquals(0, orders.getAdapter().getCount());
        main.pause().resume();
        // The seeded member has two orders, and they arrive from the backend after the resume.
        await(() -> orders.getAdapter().getCount() == 2);
    }

    @Test
    public void aPasswordLoginOnTheRunOrderPagesStoresTheMemberAndClosesThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_run_order).performClick();
        RunOrderActivity run = Robolectric.buildActivity(RunOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        passwordLoginOn(run);
        assertEquals("13800000001", AccountInfo.getInstance().loadAccount().mobile);
    }

    /** Signs the seeded member in on the password form that the host shows, and waits for the host to close. */
    private void passwordLoginOn(Activity host) throws Exception {
        // AccountFragment.instance is static, so the wait also checks that it belongs to this host
        // and not to an earlier screen.
        await(() -> AccountFragment.instance != null && AccountFragment.instance.getActivity() == host);
        View form = AccountFragment.instance.getView();
        ((EditText) form.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) form.findViewById(R.id.login_verify_code)).setText("123456");
        form.findViewById(R.id.login_sign_in).performClick();
        // The host finishing is the sign that the login has completed.
        await(host::isFinishing);
    }
}
