/*
 * Tests the address pickers against the test backend and the location and map classes.
 * SearchAddressActivity fills its current address, nearby list, typing tips and keyword results
 * from a location fix. SearchMapActivity marks the fix, reloads places as the camera moves and
 * routes a pick by its from extra. Location outcomes are set through the static
 * AMapLocationClient.setting, and Global.searchType is true while the list shows keyword results.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddressPickingTest extends BackendTestBase {
    /**
     * Keeps the default fix so that tests which swap in a failing location can restore it.
     */
    private static final AMapLocation FIX = AMapLocationClient.setting;

    @After
    public void restoreTheFix() {
        // setting and searchType are static, so any change would otherwise leak into the next
        // test.
        AMapLocationClient.setting = FIX;
        Global.searchType = false;
    }

    private static void idle() {
        // Runs the work queued on the main looper, such as location, tip and search callbacks, so
        // the results are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchAddressActivity openAddress() {
        SearchAddressActivity a = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position) {
        // Builds the row straight from the adapter, so no layout pass is needed to read it.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_name)).getText().toString();
    }

    private static Intent pickRow(Activity a, ListView list, int position) {
        list.performItemClick(null, position, position);
        // Every pick must set result code 1 and close the screen.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void fixFillsTheCurrentAddressAndTheNearbyPlaces() {
        SearchAddressActivity a = openAddress();
        assertEquals("淮南市凤台县城关路1号", text(a, R.id.current_address));
        // Global holds the fix converted to BD-09, so the expected values come from the same
        // conversion of 32.7091, 116.7114.
        LatLng bd = Utils.google_bd_encrypt(32.7091, 116.7114);
        assertEquals(bd.latitude, Global.lat, 1e-9);
        assertEquals(bd.longitude, Global.lng, 1e-9);
        assertEquals("0554", Global.cityCode);
        ListView list = (ListView) a.findViewById(R.id.neighboring_address);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("凤凰城小区", row(list, 0));
        // Row 1 returns that place's own name and latitude, 32.707, not the fix.
        Intent result = pickRow(a, list, 1);
        assertEquals("金色家园", result.getStringExtra("address"));
        assertEquals(32.707, result.getDoubleExtra("lat", 0), 1e-6);

        SearchAddressActivity b = openAddress();
        // Tapping the current address on a fresh screen returns the fix unconverted: latitude
        // 32.7091, not the BD-09 value stored in Global.
        b.findViewById(R.id.current_address).performClick();
        assertEquals("淮南市凤台县城关路1号", shadowOf(b).getResultIntent().getStringExtra("address"));
        assertEquals(32.7091, shadowOf(b).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void failedFixShowsItsErrorAndRepositionAsksAgain() {
        // A failed fix with this code and message; the dialog must show the message as its
        // content.
        AMapLocationClient.setting = new AMapLocation(12, "缺少定位权限");
        SearchAddressActivity a = openAddress();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", dialog.getTitleView().getText().toString());
        assertEquals("缺少定位权限", dialog.getContentView().getText().toString());
        AMapLocationClient.setting = FIX;
        // Once the fix is restored, reposition must locate again and fill in the current address.
        a.findViewById(R.id.reposition).performClick();
        idle();
        assertEquals("淮南市凤台县城关路1号", text(a, R.id.current_address));
    }

    /**
     * Searches the whole view tree for a TextView that shows exactly this text, for a message
     * whose view the test does not look up by id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void search(SearchAddressActivity a, String text) {
        ((EditText) a.findViewById(R.id.input_address)).setText(text);
        // Idles after typing so the text-change work, such as tips, finishes before the search
        // replaces it.
        idle();
        a.findViewById(R.id.search).performClick();
        idle();
    }

    @Test
    public void typingAsksForTipsAndSearchFindsPlacesInTheCounty() {
        SearchAddressActivity a = openAddress();
        EditText input = (EditText) a.findViewById(R.id.input_address);
        ListView list = (ListView) a.findViewById(R.id.neighboring_address);
        input.setText("花园");
        // Typing alone shows the search button and swaps the nearby list for tips: one match for
        // this text.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("城北花园", row(list, 0));
        input.setText("无此地");
        idle();
        // Text with no match shows the empty-result message and leaves no rows.
        assertTrue(shows(a.getWindow().getDecorView(), "没有搜索到相关地址"));
        assertEquals(0, list.getAdapter().getCount());

        search(a, "凤");
        // A keyword search lists 4 places and sets searchType; picking one clears it again.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(Global.searchType);
        Intent result = pickRow(a, list, 1);
        assertEquals("凤台县人民医院", result.getStringExtra("address"));
        assertFalse(Global.searchType);
    }

    @Test
    public void aKeywordSearchThatFindsNothingEmptiesTheList() {
        SearchAddressActivity a = openAddress();
        search(a, "凤");
        search(a, "无此地");
        // The second search must empty the list rather than leave the 4 earlier results in place.
        assertEquals(0, ((ListView) a.findViewById(R.id.neighboring_address)).getAdapter().getCount());
    }

    @Test
    public void clearingTheTextAgainAndAgainLocatesOnceEachTime() {
        AMapLocationClient.setting = new AMapLocation(12, "缺少定位权限");
        SearchAddressActivity a = openAddress();
        EditText input = (EditText) a.findViewById(R.id.input_address);
        for (int i = 0; i < 3; i++) {
            input.setText("凤");
            idle();
            input.setText("");
            idle();
        }
        // Opening the screen shows one error dialog, and each of the 3 clears locates once more,
        // so 1 + 3 = 4. A clear that located twice would raise the count.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void clearingTheTextHidesSearchAndStartsOver() {
        SearchAddressActivity a = openAddress();
        EditText input = (EditText) a.findViewById(R.id.input_address);
        search(a, "凤");
        input.setText("");
        idle();
        // Clearing after a search hides the button, leaves search mode and brings back the 5
        // nearby places.
        assertEquals(View.GONE, a.findViewById(R.id.search).getVisibility());
        assertFalse(Global.searchType);
        assertEquals(5, ((ListView) a.findViewById(R.id.neighboring_address)).getAdapter().getCount());
    }

    @Test
    public void theNextVisitAfterAKeywordSearchPicksFromTheNearbyList() {
        SearchAddressActivity a = openAddress();
        search(a, "凤");
        a.findViewById(R.id.back).performClick();
        SearchAddressActivity b = openAddress();
        // Leaving by back while in search mode must not carry that mode into the next screen, so
        // row 0 is still the first nearby place.
        Intent result = pickRow(b, (ListView) b.findViewById(R.id.neighboring_address), 0);
        assertEquals("凤凰城小区", result.getStringExtra("address"));
    }

    private static SearchMapActivity openMap(String from) {
        // The from extra decides where a pick's result points, as the tests below show for
        // addAddr, runMap and song.
        SearchMapActivity a = Robolectric.buildActivity(SearchMapActivity.class,
                new Intent().putExtra("from", from)).setup().get();
        idle();
        return a;
    }

    @Test
    public void mainsMapEntryMarksTheFixFollowsTheCameraAndShowsThePickedPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_map).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchMapActivity a = Robolectric.buildActivity(SearchMapActivity.class, open).setup().get();
        idle();
        AMap map = a.mapView.getMap();
        // Opening from main puts one marker, with the my-position icon, on the fix at zoom 16 and
        // lists 9 places.
        assertEquals(1, map.markers.size());
        assertEquals(R.mipmap.icon_myposition, map.markers.get(0).options.icon.resourceId);
        assertEquals(16, map.getCameraPosition().zoom, 0);
        ListView list = (ListView) a.findViewById(R.id.listView1);
        assertEquals(9, list.getAdapter().getCount());
        // Moving the camera reloads the list for the new centre, and the first place there is this
        // one.
        map.moveCamera(new CameraPosition(new LatLng(32.7311, 116.7124), 16));
        idle();
        assertEquals("城北花园", row(list, 0));
        Intent result = pickRow(a, list, 0);
        // From main the result has no component: it is a plain result, and MainActivity shows the
        // place name when it receives it under request code 1.
        assertEquals(null, result.getComponent());
        assertEquals("北环路8号", result.getStringExtra("Snippet"));
        assertEquals(32.7311, result.getDoubleExtra("lat", 0), 1e-6);
        shadowOf(main).receiveResult(open, 1, result);
        assertEquals("城北花园", text(main, R.id.main_map));

        SearchMapActivity b = openMap("addAddr");
        result = pickRow(b, (ListView) b.findViewById(R.id.listView1), 0);
        // From addAddr the result names AddAddressActivity instead.
        assertEquals(AddAddressActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void searchBoxSwapsTheMapForResultsAndBackClearsItFirst() {
        SearchMapActivity a = openMap("runMap");
        EditText box = (EditText) a.findViewById(R.id.search_view);
        box.requestFocus();
        idle();
        // The focus must be real: the box holds focus and has a non-zero width, so it was laid out
        // and visible.
        assertTrue(box.hasFocus());
        assertTrue(box.getWidth() > 0);
        // Focusing the box hides the map container and shows the clear icon.
        assertEquals(View.GONE, a.findViewById(R.id.maplinear).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.map_clear_iv).getVisibility());
        box.setText("凤台");
        idle();
        ListView results = (ListView) a.findViewById(R.id.listView2);
        // Typed text fills the second list with 3 results.
        assertEquals(3, results.getAdapter().getCount());
        box.requestFocus();
        // Back while the box has focus clears the text and the focus but keeps the screen open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("", box.getText().toString());
        assertFalse(box.hasFocus());
        assertFalse(a.isFinishing());
        box.requestFocus();
        box.setText("凤台");
        idle();
        Intent result = pickRow(a, results, 0);
        assertEquals(RunMapActivity.class.getName(), result.getComponent().getClassName());

        SearchMapActivity b = openMap("song");
        // Without focus in the box, back closes the screen.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }
}
