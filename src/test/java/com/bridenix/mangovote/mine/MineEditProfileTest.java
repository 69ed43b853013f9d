/*
 * Tests the profile editor ZSLPerfectInfoActivity, opened from the Mine tab or directly after
 * storing a user. A save sends the text fields to /mobi/member/, and also to
 * /mobi/member/changePhoto when a photo was taken. It then writes the changes into the login
 * response kept by the AppDataStore singleton and finishes. The result code tells an unchanged
 * form (RESULT_CANCELED) from a text-only change (6012). Camera photos go through the permission
 * request and an ACTION_IMAGE_CAPTURE result; the test writes a small JPEG into the activity's
 * photoFile before delivering that result.
 */
package com.bridenix.mangovote.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.mine.activity.ZSLPerfectInfoActivity;
import com.bridenix.mangovote.networkservice.model.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: editing nickname, motto and photo on ZSLPerfectInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineEditProfileTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * Reads the login data the app stored, to confirm which profile fields were saved.
     */
    private final AppDataStore store = AppDataStore.getInstance();

    @Test
    public void newNicknameMottoAndCameraPhotoAreSavedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.minetop).performClick();
        Activity edit = TestApp.follow(300);
        assertTrue(edit instanceof ZSLPerfectInfoActivity);
        assertEquals("芒果用户", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());

        // photo from the camera: the permission is asked the first time, then the capture opens
        edit.findViewById(R.id.rl_photo).performClick();
        // The photo tap opens a chooser dialog; btn_camera on it starts the camera path.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity shadow = shadowOf(edit);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The camera permission is requested on the first try, and the capture only starts after
        // the grant is delivered.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = TestApp.startedForResult(edit, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        // The activity's photoFile field is where the capture should land, so the test writes a
        // 40x40 JPEG there before returning RESULT_OK.
        File photo = ReflectionHelpers.getField(edit, "photoFile");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);

        ((EditText) edit.findViewById(R.id.nickname)).setText("新昵称");
        ((EditText) edit.findViewById(R.id.geyan)).setText("新格言");
        edit.findViewById(R.id.upload).performClick();
        TestApp.idleUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        Data stored = store.getLoginResponse(edit).getData();
        assertEquals("新昵称", stored.getNickName());
        assertEquals("新格言", stored.getMaxim());
        // The stored photo must be a .jpg path; the message shows the actual value on failure.
        assertTrue(stored.getProfilePhoto(), stored.getProfilePhoto().endsWith(".jpg"));
        // The last two requests are the text save and then the photo upload, in that order.
        assertEquals(java.util.Arrays.asList("/mobi/member/", "/mobi/member/changePhoto"),
                server.asked().subList(server.asked().size() - 2, server.asked().size()));
    }

    @Test
    public void emptyFieldsAreRefusedAndAnUnchangedFormJustCloses() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity edit = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ZSLPerfectInfoActivity.class), 100);
        EditText nickname = edit.findViewById(R.id.nickname);
        EditText motto = edit.findViewById(R.id.geyan);
        nickname.setText("");
        edit.findViewById(R.id.upload).performClick();
        // An empty nickname is checked first, then an empty motto; neither closes the screen.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickname.setText("芒果用户");
        motto.setText("");
        edit.findViewById(R.id.upload).performClick();
        assertEquals("请输入格言", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        motto.setText("天天向上");
        edit.findViewById(R.id.upload).performClick();
        // With both fields back to the stored values, the form closes without idling, with
        // RESULT_CANCELED.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void aTextOnlyChangeIsStoredAndAnswered6012() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity edit = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ZSLPerfectInfoActivity.class), 100);
        ((EditText) edit.findViewById(R.id.geyan)).setText("好好学习");
        edit.findViewById(R.id.upload).performClick();
        TestApp.idleUntil(edit::isFinishing);
        // A text-only change finishes with result code 6012 and stores the new motto while keeping
        // the nickname.
        assertEquals(6012, shadowOf(edit).getResultCode());
        assertEquals("好好学习", store.getLoginResponse(edit).getData().getMaxim());
        assertEquals("芒果用户", store.getLoginResponse(edit).getData().getNickName());
    }

    @Test
    public void aRefusedPhotoKeepsTheScreenAndTheStoredPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.storeUser(app);
        String before = store.getLoginResponse(app).getData().getProfilePhoto();
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // A changePhoto answer with status 0 makes the upload fail, with its msg shown as a toast.
        fixed.answers.put("/mobi/member/changePhoto", "{\"status\":0,\"msg\":\"图片过大\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity edit = TestApp.open(new Intent(app, ZSLPerfectInfoActivity.class), 100);
        // Uses MineVerifyTest's camera helper to take a photo through the rl_photo row.
        MineVerifyTest.camera(edit, R.id.rl_photo);
        edit.findViewById(R.id.upload).performClick();
        TestApp.idleUntil(() -> "图片过大".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Comparing against the value read before opening shows that a refused upload writes
        // nothing into the stored login data.
        assertEquals(before, store.getLoginResponse(app).getData().getProfilePhoto());
    }
}
