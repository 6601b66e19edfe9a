/*
 * A FragmentActivity base that adds nothing; the screens that host fragments extend it.
 */
package com.valmetia.waimai.activity;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
