/*
 * Robolectric tests of the video publish flow, run against the rule's test server: picking a
 * device video or recording one, filling in the upload screen through PublishPath, then
 * publishing. Helpers build the inputs. deviceVideo writes a file and registers its frame with
 * ShadowMediaMetadataRetriever, openUpload starts ZSLVideoUploadActivity directly with "path" and
 * "thump" extras, and recordedVideo with record feeds a MediaStore row back to VideoActivity as a
 * capture result. Failure cases change server answers through useFixedAnswers or the shadow
 * ConnectivityManager. They then check the latest toast, the failure dialog, and whether the
 * upload screen finishes.
 */
package com.bridenix.mangovote.videoUpdate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.util.ScreenUtils;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    /**
     * JUnit applies this instance rule around each test; tests reach its fixed-answer mode and
     * seed through this field.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** A video on the device's storage; the host can't decode video, so its first frame is told to the shadow retriever. */
    private static File deviceVideo(String name) throws Exception {
        // Placed under DCIM of external storage, where the select list in
        // publishesAVideoPickedFromTheDevice is expected to show it by name.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        video.getParentFile().mkdirs();
        // 600 * 1024 = 614400 bytes, each the low 8 bits of its index (0, 1, … 255, 0, …), so the
        // file is not empty when the upload reads it.
        byte[] bytes = new byte[600 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(video.toPath(), bytes);
        // Without a frame at time 1 the video counts as unreadable, as recordedVideo(false) shows
        // with its "无法读取该视频" toast.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return video;
    }

    @Test
    public void publishesAVideoPickedFromTheDevice() throws Exception {
        File video = deviceVideo("holiday.mp4");
        // the grid's thumbnail: a frame scaled to a third of the screen's width less the gaps
        Context context = RuntimeEnvironment.getApplication();
        // Integer arithmetic: with a 1080 px wide screen and 3 dp as 9 px, cell = (1080 - 27) / 3
        // = 351.
        int cell = (ScreenUtils.getScreenSize(context)[0] - ScreenUtils.dp2px(context, 3) * 3) / 3;
        Bitmap thumbnail = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
        // Keyed by data source, time and the cell×cell size, so the grid's scaled request gets
        // back this very bitmap, which is compared below.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(video.getPath()), 1, cell, cell, thumbnail);
        // The camera and audio permissions are granted before the app starts.
        PublishPath.openPublishPopup(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PublishPath.tapPopupItem(R.id.publish_video);
        Activity entry = TestApp.follow(500);
        assertTrue(TestApp.screen(entry), entry instanceof VideoActivity);

        entry.findViewById(R.id.btn_select).performClick();
        // The selection screen must have been started for a result; the second call checks the
        // same intent and takes it off the started-activity queue.
        ShadowActivity.IntentForResult select = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(select.intent, shadowOf(entry).getNextStartedActivity());
        // Robolectric does not launch started activities, so the list screen is built by hand from
        // the captured intent.
        Activity list = Robolectric.buildActivity(ZSLSelectVideoActivity.class, select.intent).setup().get();
        RecyclerView videos = list.findViewById(R.id.video_list);
        // Rows are bound asynchronously; waiting for the first child avoids reading an empty list.
        TestApp.idleUntil(() -> videos.getChildCount() > 0);
        assertTrue(TestApp.screen(list), TestApp.screen(list).contains("\"holiday.mp4\""));
        ImageView shown = videos.getChildAt(0).findViewById(R.id.video_image);
        Bitmap shownBitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Accepts either the same bitmap object or one with equal pixels.
        assertTrue(shownBitmap == thumbnail || shownBitmap.sameAs(thumbnail));
        videos.getChildAt(0).performClick();
        // Tapping a row finishes the list, and returnTo brings entry back with it, after which
        // entry opens the upload screen awaited next.
        assertTrue(list.isFinishing());
        TestApp.returnTo(entry, list);

        Activity upload = TestApp.follow(1500);
        // The message carries the last toast and a screen dump, so a failure shows why the upload
        // screen did not open.
        assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + TestApp.screen(upload), upload instanceof ZSLVideoUploadActivity);
        PublishPath.fillIn(upload, "我的舞蹈", "练了三个月");
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(upload::isFinishing);

        assertTrue(upload.isFinishing());
        assertEquals("上传成功,正在审核请耐心等待...", ShadowToast.getTextOfLatestToast());
        // After a successful upload the source file is expected to be gone.
        assertFalse("the uploaded video is removed from the device", video.exists());
        // the progress the screen followed, part by part up to the whole
        List<String> progress = ShadowLog.getLogsForTag("").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("onUploadProgress")).collect(Collectors.toList());
        // More than one message and a last one of "onUploadProgress100" means the progress was
        // reported in parts up to the whole.
        assertTrue(progress.toString(), progress.size() > 1);
        assertEquals("onUploadProgress100", progress.get(progress.size() - 1));
    }

    /** The upload screen as VideoActivity opens it, for a video at path and its cover. */
    private static Activity openUpload(File video) throws Exception {
        // The user is stored before the screen opens, since the screen is started directly instead
        // of through the app's start.
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        // Any existing file serves as cover; three bytes are enough.
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thump_1.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLVideoUploadActivity.class)
                .putExtra("path", video.getPath()).putExtra("thump", cover.getPath());
        Activity upload = TestApp.open(intent, 500);
        assertTrue(TestApp.screen(upload), upload instanceof ZSLVideoUploadActivity);
        return upload;
    }

    /**
     * Shared by the retry and network-loss tests: both must end with this dialog showing this
     * text.
     */
    private static Dialog failureDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("上传失败，请重新上传", ((TextView) dialog.findViewById(R.id.dialog_txt_1)).getText().toString());
        return dialog;
    }

    @Test
    public void aFailedUploadIsRetriedFromTheFailureDialog() throws Exception {
        // a folder where the video should be: the cloud upload can't read it and fails
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.mp4");
        // A directory sits at the video's path, so reading it as a file fails.
        video.mkdirs();
        Activity upload = openUpload(video);
        PublishPath.fillIn(upload, "我的舞蹈", "练了三个月");
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.report) != null);
        Dialog failed = failureDialog();
        assertFalse(upload.isFinishing());

        // The empty folder is deleted and a real video written at the same path, so the retry from
        // the same dialog can succeed.
        video.delete();
        deviceVideo("broken.mp4");
        failed.findViewById(R.id.report).performClick();
        TestApp.idleUntil(upload::isFinishing);
        assertTrue(upload.isFinishing());
        assertEquals("上传成功,正在审核请耐心等待...", ShadowToast.getTextOfLatestToast());
    }

    /** Publishes a video whose register the server answers so; the screen shows the toast said and stays. */
    private void registerAnswered(String answer, String said) throws Exception {
        Activity upload = openUpload(deviceVideo("dusk.mp4"));
        PublishPath.fillIn(upload, "我的舞蹈", "练了三个月");
        // Fixed answers are switched on only after fillIn, so the column and contest lists were
        // already loaded; here only the register call gets the given answer.
        server.useFixedAnswers().answers.put("/mobi/video/uploadCallBack", answer);
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(() -> said.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(said, ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed again, and the screen stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aVideoTheServerFailsToRegisterSaysSoAndStays() throws Exception {
        // Status 0 with an empty msg gives the generic "请求改变" toast.
        registerAnswered("{\"status\":0,\"msg\":\"\",\"data\":\"\"}", "请求改变");
    }

    @Test
    public void aVideoTheServerRefusesToRegisterShowsItsMessageAndStays() throws Exception {
        // Status 0 with a msg shows that msg as the toast.
        registerAnswered("{\"status\":0,\"msg\":\"活动已截止\"}", "活动已截止");
    }

    @Test
    public void losingTheNetworkOffersRetryThatStaysAndCancelThatLeaves() throws Exception {
        Activity upload = openUpload(deviceVideo("evening.mp4"));
        // A disconnected Wi-Fi NetworkInfo, made the active network so the app's own check also
        // sees no connection.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(lost);
        // Order matters: report first, because tapping cancle finishes the screen and no further
        // dialog could be tested.
        for (int id : new int[]{R.id.report, R.id.cancle}) { // before anything is published
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
            TestApp.idleFor(100);
            failureDialog().findViewById(id).performClick();
            // Only cancle may finish the screen; report must leave it open.
            assertEquals(id == R.id.cancle, upload.isFinishing());
        }
    }

    @Test
    public void listsThatFailedToComeAreAskedAgain() throws Exception {
        File video = deviceVideo("dawn.mp4");
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // The column list answers with non-JSON, so the upload screen opens with that list failed
        // and PublishPath checks the retries.
        fixed.answers.put("/mobi/column/getColumnList", PublishPath.NOT_JSON);
        PublishPath.failedListsAreAskedAgain(openUpload(video), fixed);
    }

    /** A video the camera recorded, as the row it adds to the MediaStore; with a first frame only if readable. */
    private static Uri recordedVideo(boolean readable) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "recorded.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The inserted row's DATA column gives the path where the recorded file must lie.
        Uri row = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(row, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File video = new File(c.getString(0));
            video.getParentFile().mkdirs();
            // A few header bytes only; whether the video can be read depends on the frame
            // registered below.
            Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
            if (readable) {
                ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
            }
        }
        return row;
    }

    private static Activity record(Uri recorded) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        // A fresh VideoActivity for each recording, so the unreadable case does not affect the
        // readable one.
        Activity entry = TestApp.open(open, 300);
        entry.findViewById(R.id.btn_record).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The capture result returns RESULT_OK with the MediaStore row as data, as a camera app
        // returns a recording.
        shadowOf(entry).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        return TestApp.follow(500);
    }

    @Test
    public void aRecordedVideoGoesToUploadAndAnUnreadableOneStays() throws Exception {
        // One stored user serves both recordings.
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        // Without a frame, VideoActivity stays open and shows only a toast.
        Activity stays = record(recordedVideo(false));
        assertTrue(stays instanceof VideoActivity);
        assertFalse(stays.isFinishing());
        assertEquals("无法读取该视频", ShadowToast.getTextOfLatestToast());

        Activity upload = record(recordedVideo(true));
        assertTrue(TestApp.screen(upload), upload instanceof ZSLVideoUploadActivity);
        // The readable recording reaches the upload screen with a cover file that exists.
        assertTrue(new File(upload.getIntent().getStringExtra("thump")).isFile());
    }
}
