/*
 * Builds a fresh login fragment for a pager page. The page count comes from the caller, so it must
 * match the pages wanted.
 */
package com.valmetia.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valmetia.waimai.fragment.AccountFragment;
import com.valmetia.waimai.fragment.MobileFragment;

/**
 * The login choices as pages: the password login, then the code login.
 */
public class LoginChoiceAdapter extends FragmentPagerAdapter {
    private final int count;

    public LoginChoiceAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the code login.
        return position == 0 ? new AccountFragment() : new MobileFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
