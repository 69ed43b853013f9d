/*
 * Robolectric tests of the photo upload screen. One test walks the whole path from the publish
 * popup through a gallery pick to a finished upload; the others open the screen directly with a
 * generated photo and check how a column change, a refusing or failing server and lists that
 * failed to load are handled. PublishPath supplies the popup steps and the shared form filling.
 * pickPhoto and openWithPhoto both leave photo pointing at the image the screen was given, which
 * the tests later check still exists or compare with what the server stored.
 */
package com.bridenix.mangovote.videoUpdate;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    /**
     * A JUnit rule, so each test gets its own test server; server.useFixedAnswers switches it to
     * set answers.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /** The photo in the gallery that the user picks. */
    private File photo;

    /** A photo picked from the gallery, the user's gallery as the MediaStore row that the picker answers with. */
    private Activity pickPhoto() throws Exception {
        MainActivity main = PublishPath.openPublishPopup(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishPath.tapPopupItem(R.id.publish_picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        TestApp.idleFor(100);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The picture button must start an ACTION_PICK intent for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery_photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri row = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            photo = new File(c.getString(0));
        }
        // The folders on the DATA path may not exist yet, so they are made before the PNG is
        // written.
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        // Returns the screen that TestApp.follow gives back once the pick result has been
        // delivered.
        return TestApp.follow(1500);
    }

    @Test
    public void publishesAPhotoEntry() throws Exception {
        Activity upload = pickPhoto();
        // The photo's bytes are read before publishing, for comparison with the copy the server
        // stores.
        byte[] sent = Files.readAllBytes(photo.toPath());
        assertTrue(TestApp.screen(upload), upload instanceof ZSLImageUploadActivity);

        ((EditText) upload.findViewById(R.id.video_edit)).setText("我的照片");
        ((EditText) upload.findViewById(R.id.mvideo_dec)).setText("春天的花");
        // the columns arrive from getColumnList while the screen shows
        TestApp.idleUntil(() -> ReflectionHelpers.getField(upload, "lanMuList") != null);
        upload.findViewById(R.id.mLanmuSelect).performClick();
        PublishPath.pickFirst();
        assertEquals("才艺", ((TextView) upload.findViewById(R.id.show_select_result)).getText().toString());
        upload.findViewById(R.id.mActivitySelect).performClick();
        // the contests the user has joined in that column arrive from getActivityList
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        PublishPath.pickFirst();
        assertEquals("十佳歌手大赛", ((TextView) upload.findViewById(R.id.show_activity_select_result)).getText().toString());

        // The stored copy is fetched from /upload/ under the prefix 1_ and the photo's file name,
        // and must match the picked photo byte for byte.
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(upload::isFinishing);

        assertTrue(upload.isFinishing());
        assertEquals("上传成功,正在审核请耐心等待...", ShadowToast.getTextOfLatestToast());
        try (InputStream in = new URL(server.baseUrl() + "/upload/1_" + photo.getName()).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    /** The upload screen for a photo, opened as the picture popup opens it. */
    private Activity openWithPhoto() throws Exception {
        // A stored user is set up before the screen opens; the photo is written to the cache
        // folder and passed in the path extra.
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLImageUploadActivity.class)
                .putExtra("path", photo.getPath());
        return TestApp.open(intent, 500);
    }

    @Test
    public void changingTheColumnDropsTheChosenContest() throws Exception {
        Activity upload = openWithPhoto();
        PublishPath.fillIn(upload, "我的照片", "春天的花");

        // Picking a column after the form is filled must clear the contest, so publishing is
        // refused with the choose-contest toast, the screen stays open and the photo is kept.
        upload.findViewById(R.id.mLanmuSelect).performClick();
        PublishPath.pickFirst();
        assertEquals("", ((TextView) upload.findViewById(R.id.show_activity_select_result)).getText().toString());
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleFor(300);
        assertEquals("请选择您报名的活动", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        assertTrue("nothing uploaded", photo.exists());
    }

    @Test
    public void aPhotoTheServerRefusesOrFailsToTakeSaysSoAndStays() throws Exception {
        Activity upload = openWithPhoto();
        PublishPath.fillIn(upload, "我的照片", "春天的花");
        // Switches the test server to fixed answers so that the upload path can be given each
        // answer in turn.
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // Each pair is an answer and the toast it must bring: a status 0 refusal shows its msg,
        // and a body that is not JSON shows the network error text; each time the dialog must be
        // closed and both the screen and the photo kept.
        for (String[] answerAndSaid : new String[][]{{"{\"status\":0,\"msg\":\"活动已截止\"}", "活动已截止"},
                {PublishPath.NOT_JSON, "网络请求异常"}}) {
            fixed.answers.put("/mobi/video/uploadPicture", answerAndSaid[0]);
            upload.findViewById(R.id.mPublish).performClick();
            TestApp.idleUntil(() -> answerAndSaid[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(upload.isFinishing());
            assertTrue(photo.exists());
        }
    }

    @Test
    public void listsThatFailedToComeAreAskedAgain() throws Exception {
        // The column list answer is made non-JSON before the screen opens, so its first load
        // fails; PublishPath.failedListsAreAskedAgain then checks that the list is asked for
        // again.
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        fixed.answers.put("/mobi/column/getColumnList", PublishPath.NOT_JSON);
        PublishPath.failedListsAreAskedAgain(openWithPhoto(), fixed);
    }
}
