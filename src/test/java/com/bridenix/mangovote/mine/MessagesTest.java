/*
 * Checks the message list reached from the Mine tab. Opening a message shows its text in a
 * LayoutDialog and sends readMsg only when that message was unread. Returning to the screen
 * reloads it without duplicating rows, and coming back from login without logging in closes the
 * screen. readMsgCount reads the server's record of asked paths, and the tall screen qualifier
 * keeps every row of the page laid out, so counting views gives the row count.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.mine.activity.ZSlMessageActivity;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.bridenix.mangovote.TestApp.texts;
import static com.bridenix.mangovote.TestApp.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: the messages, reading an unread one marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // tall enough for every row of a page to be laid out
public class MessagesTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * Counts the requests that hit the readMsg path in the server's asked list; opening an unread
     * message should add one.
     */
    private long readMsgCount() {
        return server.asked().stream().filter("/mobi/push/readMsg"::equals).count();
    }

    @Test
    public void readingAnUnreadMessageMarksItRead() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.minemsg).performClick();
        Activity messages = TestApp.follow(500);
        assertTrue(messages instanceof ZSlMessageActivity);
        // The list loads asynchronously, so the test waits until six rows are present before
        // reading them.
        TestApp.idleUntil(() -> texts(messages, R.id.tv_name).size() == 6);
        assertEquals("系统消息1：欢迎参加芒果投票活动", texts(messages, R.id.tv_name).get(0));
        assertEquals(6, texts(messages, R.id.tv_name).size());

        // Row 0 is unread in the seed data, as the readMsg count of 1 below shows.
        views(messages, R.id.tv_get).get(0).performClick();
        LayoutDialog dialog = (LayoutDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("系统消息1：欢迎参加芒果投票活动",
                ((TextView) dialog.findViewById(R.id.tv_msgdetail)).getText().toString().trim());
        TestApp.idleUntil(() -> readMsgCount() == 1);
        assertEquals(1, readMsgCount());
    }

    @Test
    public void comingBackReloadsTheMessagesAboveOneEndLine() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        ActivityController<ZSlMessageActivity> screen = Robolectric.buildActivity(ZSlMessageActivity.class).setup();
        TestApp.idleUntil(() -> texts(screen.get(), R.id.tv_name).size() == 6);
        // Pausing and resuming reloads the list; six rows and a single end-of-list line afterwards
        // show the page was replaced, not appended.
        screen.pause().resume();
        TestApp.idleFor(500);
        assertEquals(6, texts(screen.get(), R.id.tv_name).size());
        assertEquals(1, texts(screen.get(), R.id.show).size());
    }

    @Test
    public void backFromLoginWithoutLoggingInLeavesTheMessages() throws Exception {
        ActivityController<ZSlMessageActivity> screen = Robolectric.buildActivity(ZSlMessageActivity.class).setup();
        // Without a stored user, the screen sends the user to login as soon as it is set up.
        Intent login = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ZSLLoginActivity.class.getName(), login.getComponent().getClassName());
        screen.pause().resume();
        // Coming back from login still without a stored user finishes the screen, and login is not
        // opened a second time.
        assertTrue(screen.get().isFinishing());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void readingAMessageAlreadyReadAsksNothing() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.minemsg).performClick();
        Activity messages = TestApp.follow(500);
        List<String> rows = texts(messages, R.id.tv_name);
        assertEquals("系统消息3：欢迎参加芒果投票活动", rows.get(2));

        views(messages, R.id.tv_get).get(2).performClick();
        LayoutDialog dialog = (LayoutDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统消息3：欢迎参加芒果投票活动",
                ((TextView) dialog.findViewById(R.id.tv_msgdetail)).getText().toString().trim());
        // Idles for a fixed time because the expected outcome is that no request arrives, which
        // cannot be awaited.
        TestApp.idleFor(300);
        assertEquals(0, readMsgCount());
    }
}
