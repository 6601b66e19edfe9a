/*
 * Checks two screens that need no backend data. The first is the run-order screen, whose two tab
 * titles turn a ViewPager and swap their backgrounds and text colours. The second is the picture
 * screen, which shows a number passed as an extra and an image file named through Global, and
 * closes on any touch.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class RunOrderAndPictureTest extends BackendTestBase {

    @Test
    public void tabTitlesTurnThePagesAndSwapTheirLooks() {
        RunOrderActivity a = Robolectric.buildActivity(RunOrderActivity.class).setup().get();
        TextView deal = (TextView) a.findViewById(R.id.run_deal_tv);
        TextView complete = (TextView) a.findViewById(R.id.run_complete_tv);
        assertEquals("派活订单", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // Choosing the right-hand tab moves the pager to page 1, gives that tab the selected right
        // background and white text, and returns the left tab to its normal background.
        complete.performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.run_viewpager)).getCurrentItem());
        assertEquals(R.drawable.order_right_selected_bg, shadowOf(complete.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.order_left_nomal_bg, shadowOf(deal.getBackground()).getCreatedFromResId());
        assertEquals(0xFFFFFFFF, complete.getCurrentTextColor());
        // Going back to the left tab restores page 0. The right tab's text turns to the opaque
        // colour 0xFFFF6600.
        deal.performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.run_viewpager)).getCurrentItem());
        assertEquals(R.drawable.order_left_selected_bg, shadowOf(deal.getBackground()).getCreatedFromResId());
        assertEquals(0xFFFF6600, complete.getCurrentTextColor());
        a.findViewById(R.id.title_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pictureShowsTheNumberAndTheImageAndAnyTouchCloses() throws Exception {
        // A real 4×4 PNG is written so that the activity has a decodable file and sets a drawable.
        File png = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both globals are set before the activity is built, because the picture is loaded while
        // the activity is set up.
        Global.isQRImage = true;
        Global.filePath = png.getPath();
        PictureDisplayActivity a = Robolectric.buildActivity(PictureDisplayActivity.class,
                new Intent().putExtra("spend_number", "8866")).setup().get();
        assertEquals("8866", ((TextView) a.findViewById(R.id.display_number)).getText().toString());
        ImageView picture = (ImageView) a.findViewById(R.id.iv_picture);
        assertNotNull(picture.getDrawable());
        assertEquals(R.drawable.bg_btn_gray_white, shadowOf(picture.getBackground()).getCreatedFromResId());
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) is enough to finish the screen.
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(a.isFinishing());
    }
}
