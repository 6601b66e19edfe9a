/*
 * Covers the profile screen for a signed-in member: the values it shows, the rows that open other
 * screens, changing the face picture and WeChat binding. Before each test the member is signed in
 * and a fresh PersonalActivity is built. clickRow clicks, runs the looper and returns the next
 * started intent. pickFromGallery and the camera test go through the action sheet dialog and hand
 * back a faked activity result. servedFace downloads the stored face from the backend, so an
 * upload is checked byte for byte.
 */
package com.valmetia.waimai.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.valmetia.waimai.BackendTestBase;
import com.valmetia.waimai.R;
import com.valmetia.waimai.dialog.ActionSheetDialog;
import com.valmetia.waimai.dialog.ConfirmDialog;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PersonalActivityTest extends BackendTestBase {
    /**
     * Rebuilt in openAccount before every test. The late-reply test replaces it with an instance
     * whose controller it keeps.
     */
    private PersonalActivity personal;

    @Before
    public void openAccount() throws Exception {
        signIn();
        personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) personal.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts nothing; the back-row call ignores the result.
     */
    private Intent clickRow(int id) {
        personal.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(personal).getNextStartedActivity();
    }

    @Test
    public void showsTheAccountAndItsRowsOpenTheirScreens() {
        assertEquals("13800000001", text(R.id.personal_phone_tv));
        assertEquals("未绑定", text(R.id.personal_bind_tv));
        assertEquals(NickNameActivity.class.getName(), clickRow(R.id.personal_nickname_rl).getComponent().getClassName());
        assertEquals(ChangeMobileActivity.class.getName(), clickRow(R.id.personal_phone_rl).getComponent().getClassName());
        assertEquals(ChangePassWordActivity.class.getName(), clickRow(R.id.personal_passwd_rl).getComponent().getClassName());
        clickRow(R.id.title_back);
        assertTrue(personal.isFinishing());
    }

    /**
     * The face path comes from member/info and is fetched under Api.BASE_FILE_URL, so a match
     * shows that the backend stored exactly the uploaded bytes.
     */
    private byte[] servedFace() throws Exception {
        String face = call("member/info", "{}").data.face;
        try (InputStream in = new URL(Api.BASE_FILE_URL + face).openStream()) {
            return in.readAllBytes();
        }
    }

    private ListView findList() {
        // The sheet's list is taken as the first child of the dialog's content view, so this
        // depends on how ActionSheetDialog lays itself out.
        return (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private void pickFromGallery(byte[] bytes) throws Exception {
        File picture = File.createTempFile("face", ".png");
        Files.write(picture.toPath(), bytes);
        clickRow(R.id.personal_head_rl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        ListView sheet = findList();
        assertEquals("拍照", sheet.getAdapter().getItem(0));
        // Position 0 is the camera entry, as asserted just above, so position 1 is the gallery.
        sheet.performItemClick(null, 1, 1);
        Intent picker = shadowOf(personal).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The chosen path goes back under the select_result extra, the key the activity reads the
        // selected paths from.
        shadowOf(personal).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    @Test
    public void galleryPictureIsUploadedAndServedAsTheFace() throws Exception {
        pickFromGallery(new byte[]{1, 2, 3, 4, 5});
        // The screen finishes once the upload is answered, and only then is the served face
        // compared.
        await(() -> personal.isFinishing());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, servedFace());
    }

    @Test
    public void anUploadAnsweredAfterTheScreenClosedEndsQuietly() throws Exception {
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        personal = controller.get();
        pickFromGallery(new byte[]{6});
        // The activity is destroyed before the upload reply arrives. The test passes once
        // Global.Tag becomes isLogin, which shows the reply was still handled after the views were
        // gone.
        controller.pause().stop().destroy();
        await(() -> "isLogin".equals(Global.Tag));
    }

    @Test
    public void cameraPictureIsReadFromTheFileItWasToldToWrite() throws Exception {
        // Storage is reported as mounted and FILE_PATH is pointed into the external directory, so
        // the camera intent gets an output file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Api.FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/waimai/";
        clickRow(R.id.personal_head_rl);
        findList().performItemClick(null, 0, 0);
        Intent camera = shadowOf(personal).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("report.png", output.getLastPathSegment());
        // The test writes the photo into the named file itself, as a camera would. The result
        // carries null data, so the activity has to read the picture from that file.
        Files.write(new File(Api.FILE_PATH + "report.png").toPath(), new byte[]{9, 8, 7});
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> personal.isFinishing());
        assertArrayEquals(new byte[]{9, 8, 7}, servedFace());
    }

    /**
     * Whichever button is pressed, the confirm dialog must be dismissed afterwards.
     */
    private void answerBind(int button) {
        clickRow(R.id.personal_bind_rl);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatBindingIsAskedThenSentAndUndone() throws Exception {
        // Declining leaves the row unbound and sends nothing.
        answerBind(R.id.negative);
        assertEquals("未绑定", text(R.id.personal_bind_tv));
        answerBind(R.id.positive);
        await(() -> "已绑定".equals(text(R.id.personal_bind_tv)));
        // A confirmed bind sets Global.wx_type to 1, stores wxlogin as the account's wxtype, and
        // gives the member an openid on the backend.
        assertEquals("1", Global.wx_type);
        assertEquals("wxlogin", AccountInfo.getInstance().loadAccount().wxtype);
        assertEquals("wx_openid_1", call("member/info", "{}").data.wx_openid);
        // Once the row shows as bound, a second click asks whether to unbind, which the dialog
        // title confirms.
        clickRow(R.id.personal_bind_rl);
        assertEquals("您确认要解绑微信吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(() -> "未绑定".equals(text(R.id.personal_bind_tv)));
        // Unbinding stores wxbind as the wxtype again and clears the backend openid to an empty
        // string.
        assertEquals("wxbind", AccountInfo.getInstance().loadAccount().wxtype);
        assertEquals("", call("member/info", "{}").data.wx_openid);
    }
}
