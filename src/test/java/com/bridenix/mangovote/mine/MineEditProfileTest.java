package com.bridenix.mangovote.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.bridenix.library.util.PathManager;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.mine.activity.ZSLPerfectInfoActivity;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.server.MockServer;

import org.junit.After;
import org.junit.Before;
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

/** Job 2 of the mine tab: editing nickname, motto and photo on ZSLPerfectInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineEditProfileTest {

    private MockServer server;
    private FixedAnswers fixed;
    private final AppDataStore store = AppDataStore.getInstance();

    @Before
    public void setUp() throws Exception {
        // process-wide caches: their folders must be this test's app folders, not an earlier test's
        ReflectionHelpers.setStaticField(PathManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (fixed != null) {
            fixed.stop();
        }
    }

    @Test
    public void newNicknameMottoAndCameraPhotoAreSavedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.storeUser(app);
        Activity main = TestApp.start();
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.minetop).performClick();
        Activity edit = TestApp.follow(300);
        assertTrue(edit instanceof ZSLPerfectInfoActivity);
        assertEquals("芒果用户", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());

        // photo from the camera: the permission is asked the first time, then the capture opens
        edit.findViewById(R.id.rl_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity shadow = shadowOf(edit);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = startedForResult(shadow, MediaStore.ACTION_IMAGE_CAPTURE);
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
        assertTrue(stored.getProfilePhoto(), stored.getProfilePhoto().endsWith(".jpg"));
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
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickname.setText("芒果用户");
        motto.setText("");
        edit.findViewById(R.id.upload).performClick();
        assertEquals("请输入格言", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        motto.setText("天天向上");
        edit.findViewById(R.id.upload).performClick();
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
        assertEquals(6012, shadowOf(edit).getResultCode());
        assertEquals("好好学习", store.getLoginResponse(edit).getData().getMaxim());
        assertEquals("芒果用户", store.getLoginResponse(edit).getData().getNickName());
    }

    @Test
    public void aRefusedPhotoKeepsTheScreenAndTheStoredPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.storeUser(app);
        String before = store.getLoginResponse(app).getData().getProfilePhoto();
        server.stop();
        server = null;
        fixed = FixedAnswers.start();
        fixed.answers.put("/mobi/member/changePhoto", "{\"status\":0,\"msg\":\"图片过大\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity edit = TestApp.open(new Intent(app, ZSLPerfectInfoActivity.class), 100);
        MineVerifyTest.camera(edit, R.id.rl_photo);
        edit.findViewById(R.id.upload).performClick();
        TestApp.idleUntil(() -> "图片过大".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(before, store.getLoginResponse(app).getData().getProfilePhoto());
    }

    /** The intent of that action among those started for a result (the system's permission asks come first). */
    static Intent startedForResult(ShadowActivity shadow, String action) {
        ShadowActivity.IntentForResult next;
        while ((next = shadow.getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }
}
