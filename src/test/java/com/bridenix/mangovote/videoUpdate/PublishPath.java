package com.bridenix.mangovote.videoUpdate;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.fragment.ZSLHomePagesFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the way a user reaches the publish screens, from the app's start to the home tab's publish popup, and their pickers. */
final class PublishPath {

    private PublishPath() {
    }

    /** Starts the app with the stored user, selects the home tab and opens its publish popup. */
    static MainActivity openPublishPopup(String... grantedPermissions) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grantedPermissions);
        MainActivity main = TestApp.startToTab(R.id.tab_home);
        TestApp.fragment(main, ZSLHomePagesFragment.class).getView().findViewById(R.id.top_right).performClick();
        TestApp.idleFor(100);
        return main;
    }

    /** Confirms the wheel's first item in the picker dialog that is showing. */
    static void pickFirst() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ShadowToast.getTextOfLatestToast(), dialog.isShowing());
        dialog.findViewById(R.id.submit).performClick();
        // a user's next tap comes after a frame (ButterKnife ignores taps until the last one's post has run)
        TestApp.idleFor(50);
    }

    /** Title, description, the first column and the first contest joined in it, as a user fills them in on an upload screen. */
    static void fillIn(Activity upload, String title, String description) throws InterruptedException {
        ((EditText) upload.findViewById(R.id.video_edit)).setText(title);
        ((EditText) upload.findViewById(R.id.mvideo_dec)).setText(description);
        TestApp.idleUntil(() -> ReflectionHelpers.getField(upload, "lanMuList") != null);
        upload.findViewById(R.id.mLanmuSelect).performClick();
        pickFirst();
        upload.findViewById(R.id.mActivitySelect).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        pickFirst();
        assertEquals("十佳歌手大赛", ((TextView) upload.findViewById(R.id.show_activity_select_result)).getText().toString());
    }

    /** An answer that is not JSON, as a server under maintenance gives. */
    static final String NOT_JSON = "<html>维护中</html>";

    /**
     * On an upload screen that opened while the column list failed: the failure is said, the
     * next tap asks for the list again, and a contest list that fails is asked again on the next tap.
     */
    static void failedListsAreAskedAgain(Activity upload, TestApp.FixedAnswerServer fixed) throws InterruptedException {
        TestApp.idleUntil(() -> "网络请求异常".equals(ShadowToast.getTextOfLatestToast()));
        fixed.answers.clear();
        upload.findViewById(R.id.mLanmuSelect).performClick();
        TestApp.idleUntil(() -> ReflectionHelpers.getField(upload, "lanMuList") != null);
        upload.findViewById(R.id.mLanmuSelect).performClick();
        pickFirst();
        fixed.answers.put("/mobi/column/getActivityList", NOT_JSON);
        upload.findViewById(R.id.mActivitySelect).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.idleUntil(() -> !loading.isShowing());
        fixed.answers.clear();
        upload.findViewById(R.id.mActivitySelect).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        pickFirst();
        assertEquals("十佳歌手大赛", ((TextView) upload.findViewById(R.id.show_activity_select_result)).getText().toString());
    }

    /** Taps an item of the publish popup that is showing. */
    static void tapPopupItem(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }
}
