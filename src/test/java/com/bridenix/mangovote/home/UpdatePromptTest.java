package com.bridenix.mangovote.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * On the app's port: /mobi/appDownload/0 answers with this body, every other path is passed to
     * the server stand-in running on a port of its own.
     */
    private void serveUpdate(String answer) throws Exception {
        server.useFixedAnswers().answers.put("/mobi/appDownload/0", answer);
    }

    /** A newer version on the server: a prompt that back doesn't close; confirming hands the download link to a browser. */
    @Test
    public void newerServerVersionPromptsAndOpensTheDownload() throws Exception {
        serveUpdate("{\"status\":1,\"msg\":\"\",\"data\":{\"version\":\"2.0\",\"androidDownload\":\"http://127.0.0.1/app.apk\"}}");
        MainActivity main = HomeScreens.startAtHome();
        TestApp.idleUntil(() -> GoldBeanBonusTest.shownWith(R.id.cancle) != null);
        Dialog prompt = GoldBeanBonusTest.shownWith(R.id.cancle);
        assertEquals("发现新版本，是否立即更新？", ((TextView) prompt.findViewById(R.id.dialog_txt_1)).getText().toString());
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.report).performClick();
        assertFalse(prompt.isShowing());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }

    /** Newer, but no download link: no prompt. */
    @Test
    public void newerVersionWithoutLinkShowsNoPrompt() throws Exception {
        serveUpdate("{\"status\":1,\"msg\":\"\",\"data\":{\"version\":\"2.0\",\"androidDownload\":\"\"}}");
        HomeScreens.startAtHome();
        TestApp.idleFor(500);
        assertNull(GoldBeanBonusTest.shownWith(R.id.cancle));
    }

    /** The seed's version "0" is not newer than the installed one: the normal start shows no prompt. */
    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        HomeScreens.startAtHome();
        TestApp.idleFor(500);
        assertNull(GoldBeanBonusTest.shownWith(R.id.cancle));
    }
}
