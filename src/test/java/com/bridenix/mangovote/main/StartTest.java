/*
 * Runs the app's launch under Robolectric against the rule's test server and checks which screen
 * TestApp.start ends on. A user stored with TestApp.storeUser is logged in automatically into
 * MainActivity unless the server refuses the login. Otherwise the login screen shows, and after a
 * refusal the stored login is cleared.
 */
package com.bridenix.mangovote.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: ZSLStartActivity routes to login or, through auto-login, to the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    private final AppDataStore store = AppDataStore.getInstance();

    @Test
    public void withoutStoredUserTheLoginScreenShows() throws Exception {
        assertTrue(TestApp.start() instanceof ZSLLoginActivity);
    }

    @Test
    public void storedUserLogsInAutomaticallyToTheFourTabs() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity reached = TestApp.start();
        assertTrue(reached instanceof MainActivity);
        // The pager adapter's count is the number of tabs, four here.
        assertEquals(4, ((ViewPager) reached.findViewById(R.id.main_pager)).getAdapter().getCount());
    }

    @Test
    public void wrongPasswordGoesBackToLoginAndClearsTheStoredLogin() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        // Every other path answers HTTP 200 with status 0, which the asserts below show is handled
        // as a refused login.
        server.useFixedAnswers().answerEveryOtherPath(200, "{\"status\":0,\"msg\":\"用户名或密码有误\"}");
        Activity reached = TestApp.start();
        assertTrue(reached instanceof ZSLLoginActivity);
        assertNull(store.getLoginUserId(reached));
        assertFalse(store.isLoggedIn(reached));
    }

    @Test
    public void loggingInOnTheLoginScreenOpensTheFourTabs() throws Exception {
        Activity login = TestApp.start();
        ((EditText) login.findViewById(R.id.login_phone)).setText(TestApp.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // Gives the login request 1500 ms of quiet before taking the activity it led to.
        Activity reached = TestApp.follow(1500);
        assertTrue(reached instanceof MainActivity);
        assertTrue(store.isLoggedIn(reached));
        // The stored credentials' name equals the typed phone, so the login was saved as well as
        // performed.
        assertEquals(TestApp.PHONE, store.getUserPassword(reached).getName());
    }
}
