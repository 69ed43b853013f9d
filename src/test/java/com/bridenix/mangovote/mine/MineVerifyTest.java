/*
 * Exercises the real-name verification screen: reaching it from the mine tab, the audit-state
 * branches taken before it opens, the field-by-field checks of the form, and a full upload. Photos
 * come from the camera and gallery helpers, which click a slot, choose the source in its dialog,
 * then hand the activity a result for the intent it started. The camera path writes a JPEG to the
 * file held in the activity's photoFile field before the result arrives. The gallery path serves a
 * cursor whose DATA column names a JPEG in the cache directory. Each photo is a 40 by 30 RGB image
 * encoded through ImageIO.
 */
package com.bridenix.mangovote.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import android.widget.TextView;
import com.bridenix.mangovote.mine.activity.ZSLVerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: real-name verification from the audit state to the upload. */
@RunWith(RobolectricTestRunner.class)
public class MineVerifyTest {

    /**
     * An ID number the form accepts; the third test changes only its last character, from X to 1,
     * to get the format error.
     */
    static final String ID_NUMBER = "11010519491231002X";

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void unverifiedMemberUploadsNameIdAndThreePhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application shadow before any photo source is chosen;
        // the third test grants only CAMERA, the one source it uses.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.shiming).performClick();
        Activity verify = TestApp.follow(500);
        assertTrue(verify instanceof ZSLVerifyActivity);

        // Two slots are filled from the camera and one from the gallery, so both result paths feed
        // the same upload.
        camera(verify, R.id.lin_positive);
        gallery(verify, R.id.lin_negative);
        camera(verify, R.id.lin_hand_positive);
        ((EditText) verify.findViewById(R.id.entify_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.entify_id)).setText(ID_NUMBER);
        verify.findViewById(R.id.finish).performClick();
        // The screen finishing marks a successful upload; the toast and the request path then
        // confirm it.
        TestApp.idleUntil(verify::isFinishing);
        assertTrue(verify.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked().contains("/mobi/member/certification"));
    }

    @Test
    public void auditStatesApprovedPendingAndRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        Activity main = TestApp.startToTab(R.id.tab_mine);

        // approved in the stored login: refused on the spot
        AppDataStore store = AppDataStore.getInstance();
        LoginResponse login = store.getLoginResponse(app);
        login.getData().setMemberAuthentication(1);
        store.saveLoginResponse(login, app);
        main.findViewById(R.id.shiming).performClick();
        // With memberAuthentication 1 in the stored login the toast comes straight after the click
        // without idling, so no request is waited on.
        assertEquals("认证已通过,不能重复认证", ShadowToast.getTextOfLatestToast());
        // Setting it back to 0 makes the next clicks ask the server for the audit state.
        login.getData().setMemberAuthentication(0);
        store.saveLoginResponse(login, app);

        // An audit state of 2 gives the pending toast and no new screen.
        fixed.answers.put("/mobi/member/getAuditState", "{\"status\":1,\"data\":{\"memberAuthentication\":2}}");
        main.findViewById(R.id.shiming).performClick();
        TestApp.idleUntil(() -> "正在审核...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正在审核...", ShadowToast.getTextOfLatestToast());

        // rejected without a reason: the dialog says so and offers the form again
        fixed.answers.put("/mobi/member/getAuditState", "{\"status\":1,\"data\":{\"memberAuthentication\":3,\"refuseReason\":\"\"}}");
        main.findViewById(R.id.shiming).performClick();
        // Polls until the latest dialog is one holding dialog_txt_1, since the audit answer
        // arrives asynchronously.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_1) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("审核驳回", ((TextView) dialog.findViewById(R.id.dialog_txt_1)).getText().toString());
        assertEquals("重新上传", ((TextView) dialog.findViewById(R.id.report)).getText().toString());
        // The report button, relabelled for this case, opens the form again.
        dialog.findViewById(R.id.report).performClick();
        assertTrue(TestApp.follow(300) instanceof ZSLVerifyActivity);
    }

    @Test
    public void theFormIsCheckedFieldByField() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity verify = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ZSLVerifyActivity.class), 100);
        EditText name = verify.findViewById(R.id.entify_name);
        EditText id = verify.findViewById(R.id.entify_id);
        // Each click stops at the first missing or invalid field and shows its toast. Filling one
        // field at a time therefore walks the checks in order: name, ID number, ID format, front
        // photo, back photo.
        verify.findViewById(R.id.finish).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        verify.findViewById(R.id.finish).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("110105194912310021"); // wrong check digit
        verify.findViewById(R.id.finish).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        id.setText(ID_NUMBER);
        verify.findViewById(R.id.finish).performClick();
        assertEquals("请选择身份证正面图片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera(verify, R.id.lin_positive);
        verify.findViewById(R.id.finish).performClick();
        assertEquals("请选择身份证反面图片", ShadowToast.getTextOfLatestToast());
        // None of the failed checks closes the screen.
        assertFalse(verify.isFinishing());
    }

    /** Fills a photo slot from the camera: the capture writes the file the screen named. */
    static void camera(Activity verify, int slot) throws Exception {
        verify.findViewById(slot).performClick();
        // Clicking a slot shows a source dialog, and btn_camera picks the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity shadow = shadowOf(verify);
        // startedForResult finds the capture intent the activity started, and the result below is
        // delivered against that same intent.
        Intent capture = TestApp.startedForResult(verify, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        // photoFile is read by reflection because the result passes null data. The image has to be
        // in the file the activity named before the result is delivered.
        File photo = ReflectionHelpers.getField(verify, "photoFile");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Fills a photo slot from the gallery: the picked image's DATA column names a file. */
    static void gallery(Activity verify, int slot) throws Exception {
        // The slot id is part of the file name, so each slot gets its own image.
        File picked = new File(verify.getCacheDir(), "picked" + slot + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The URI only has to match between the cursor registered below and the data of the result
        // intent.
        Uri uri = Uri.parse("content://gallery.test/images/" + slot);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picked.getPath()}});
        // A one-row cursor with just the DATA column is registered, so a query on this URI yields
        // the picked file's path.
        shadowOf(verify.getContentResolver()).setCursor(uri, cursor);

        verify.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        ShadowActivity shadow = shadowOf(verify);
        Intent pick = TestApp.startedForResult(verify, Intent.ACTION_PICK).intent;
        // The result carries the URI as its data, as a gallery pick would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
