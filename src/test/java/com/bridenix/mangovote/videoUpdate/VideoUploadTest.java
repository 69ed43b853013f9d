package com.bridenix.mangovote.videoUpdate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.util.ScreenUtils;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.server.MockServer;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.util.ReflectionHelpers;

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

    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A video on the device's storage; the host can't decode video, so its first frame is told to the shadow retriever. */
    private static File deviceVideo(String name) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        video.getParentFile().mkdirs();
        byte[] bytes = new byte[600 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(video.toPath(), bytes);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return video;
    }

    /** Confirms the wheel's first item in the picker dialog that is showing. */
    private static void pickFirst() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ShadowToast.getTextOfLatestToast(), dialog.isShowing());
        dialog.findViewById(R.id.submit).performClick();
        // a user's next tap comes after a frame (ButterKnife ignores taps until the last one's post has run)
        TestApp.idleFor(50);
    }

    /** Title, description, the first column and the first contest joined in it, as a user fills them in. */
    static void fillIn(Activity upload) throws InterruptedException {
        ((EditText) upload.findViewById(R.id.video_edit)).setText("我的舞蹈");
        ((EditText) upload.findViewById(R.id.mvideo_dec)).setText("练了三个月");
        TestApp.idleUntil(() -> ReflectionHelpers.getField(upload, "lanMuList") != null);
        upload.findViewById(R.id.mLanmuSelect).performClick();
        pickFirst();
        upload.findViewById(R.id.mActivitySelect).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        pickFirst();
        assertEquals("十佳歌手大赛", ((TextView) upload.findViewById(R.id.show_activity_select_result)).getText().toString());
    }

    @Test
    public void publishesAVideoPickedFromTheDevice() throws Exception {
        File video = deviceVideo("holiday.mp4");
        // the grid's thumbnail: a frame scaled to a third of the screen's width less the gaps
        Context context = RuntimeEnvironment.getApplication();
        int cell = (ScreenUtils.getScreenSize(context)[0] - ScreenUtils.dp2px(context, 3) * 3) / 3;
        Bitmap thumbnail = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(video.getPath()), 1, cell, cell, thumbnail);
        PublishPath.openPublishPopup(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PublishPath.tapPopupItem(R.id.publish_video);
        Activity entry = TestApp.follow(500);
        assertTrue(TestApp.screen(entry), entry instanceof VideoActivity);

        entry.findViewById(R.id.btn_select).performClick();
        ShadowActivity.IntentForResult select = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(select.intent, shadowOf(entry).getNextStartedActivity());
        Activity list = Robolectric.buildActivity(ZSLSelectVideoActivity.class, select.intent).setup().get();
        RecyclerView videos = list.findViewById(R.id.video_list);
        TestApp.idleUntil(() -> videos.getChildCount() > 0);
        assertTrue(TestApp.screen(list), TestApp.screen(list).contains("\"holiday.mp4\""));
        ImageView shown = videos.getChildAt(0).findViewById(R.id.video_image);
        Bitmap shownBitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertTrue(shownBitmap == thumbnail || shownBitmap.sameAs(thumbnail));
        videos.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        shadowOf(entry).receiveResult(select.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        Activity upload = TestApp.follow(1500);
        assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + TestApp.screen(upload), upload instanceof ZSLVideoUploadActivity);
        fillIn(upload);
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(upload::isFinishing);

        assertTrue(upload.isFinishing());
        assertEquals("上传成功,正在审核请耐心等待...", ShadowToast.getTextOfLatestToast());
        assertFalse("the uploaded video is removed from the device", video.exists());
        // the progress the screen followed, part by part up to the whole
        List<String> progress = ShadowLog.getLogsForTag("").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("onUploadProgress")).collect(Collectors.toList());
        assertTrue(progress.toString(), progress.size() > 1);
        assertEquals("onUploadProgress100", progress.get(progress.size() - 1));
    }

    /** The upload screen as VideoActivity opens it, for a video at path and its cover. */
    private static Activity openUpload(File video) throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thump_1.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLVideoUploadActivity.class)
                .putExtra("path", video.getPath()).putExtra("thump", cover.getPath());
        Activity upload = TestApp.open(intent, 500);
        assertTrue(TestApp.screen(upload), upload instanceof ZSLVideoUploadActivity);
        return upload;
    }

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
        video.mkdirs();
        Activity upload = openUpload(video);
        fillIn(upload);
        upload.findViewById(R.id.mPublish).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.report) != null);
        Dialog failed = failureDialog();
        assertFalse(upload.isFinishing());

        video.delete();
        deviceVideo("broken.mp4");
        failed.findViewById(R.id.report).performClick();
        TestApp.idleUntil(upload::isFinishing);
        assertTrue(upload.isFinishing());
        assertEquals("上传成功,正在审核请耐心等待...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losingTheNetworkStopsTheUploadAndCancelLeaves() throws Exception {
        Activity upload = openUpload(deviceVideo("evening.mp4"));
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        TestApp.idleFor(100);

        failureDialog().findViewById(R.id.cancle).performClick();
        assertTrue(upload.isFinishing());
    }
}
