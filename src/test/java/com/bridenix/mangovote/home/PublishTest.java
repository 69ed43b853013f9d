/*
 * Drives the publish popup, opened from the home tab's top-right button, through its two paths.
 * The photo path shows a chooser dialog, asks for permissions, and then starts the camera or the
 * album for a result. The test writes a real PNG where the camera intent points and hands back
 * RESULT_OK, and the app then opens the upload screen. The video path opens the recorder directly,
 * with the permissions already granted earlier in the same test.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.bridenix.library.util.PathManager;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.videoUpdate.VideoActivity;
import com.bridenix.mangovote.videoUpdate.ZSLImageUploadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * The publish popup: photo, from the camera, asks for camera and microphone, takes the picture
     * and opens the photo upload with it; video, the permissions held, opens the recorder.
     */
    @Test
    public void publishEntriesOpenPhotoUploadAndRecorder() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        HomeScreens.home(main).getView().findViewById(R.id.top_right).performClick();
        // A popup window is not an activity, so it is read from the application shadow as the
        // latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.publish_picture).performClick();
        Dialog choose = GoldBeanBonusTest.shownWith(R.id.btn_camera);
        choose.findViewById(R.id.btn_camera).performClick();
        // Choosing the camera closes both the chooser and the popup before any permission is
        // asked.
        assertTrue(!choose.isShowing());
        assertTrue(!popup.isShowing());
        // Granting what the activity asked for lets it go on and start the camera for a result.
        // Before the grant, no such intent is started.
        TestApp.grantAsked(main);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the picture to the file the link names, in the app's photo folder
        File photo = new File(PathManager.getInstance(main).getPath("video_record/image"), output.getLastPathSegment());
        assertTrue(photo.isFile());
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 ARGB PNG at quality 100 is written, so the file holds a decodable image
            // before the result is delivered.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera intent comes back with RESULT_OK and no data intent, since the picture is
        // already in the output file.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Activity upload = TestApp.follow(500);
        assertTrue(upload instanceof ZSLImageUploadActivity);
        // The upload screen receives the file's path and the raid value r1 as string extras.
        assertEquals(photo.getPath(), upload.getIntent().getStringExtra("path"));
        assertEquals("r1", upload.getIntent().getStringExtra("raid"));
        upload.finish();

        // The popup is opened again, since the photo path closed it.
        HomeScreens.home(main).getView().findViewById(R.id.top_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.publish_video).performClick();
        Activity recorder = TestApp.follow(500);
        assertTrue(recorder instanceof VideoActivity);
    }

    /** Picking from the album asks for storage under its own code; allowed, the album opens. */
    @Test
    public void albumOpensAfterStorageIsAllowed() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        HomeScreens.home(main).getView().findViewById(R.id.top_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.publish_picture).performClick();
        // The album path uses the same chooser dialog, found by its other button.
        GoldBeanBonusTest.shownWith(R.id.btn_picture).findViewById(R.id.btn_picture).performClick();
        // The ACTION_PICK intent for images is started only after this grant.
        TestApp.grantAsked(main);
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals("image/*", album.getType());
    }
}
