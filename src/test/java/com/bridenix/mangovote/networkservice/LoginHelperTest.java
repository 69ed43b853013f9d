/*
 * Logs in through LoginHelper.login against the test server and checks what AppDataStore holds
 * afterwards. The callback writes into one-element arrays, because the anonymous class can only
 * capture effectively final locals, and the test idles until either slot is set. A success must
 * leave the user's mId as the stored login id and the phone number as the name of the stored
 * password.
 */
package com.bridenix.mangovote.networkservice;

import com.bridenix.mangovote.TestApp;
import android.app.Activity;

import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.networkservice.model.GetVocationResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void loginStoresTheServersAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginResponse[] loggedIn = new LoginResponse[1];
        final String[] failure = new String[1];

        LoginHelper.login("13800000000", "secret", activity, false, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResponse data, GetVocationResponse getVocationResponse) {
                loggedIn[0] = data;
            }

            @Override
            public void onLoginFailure(String msg) {
                failure[0] = msg;
            }
        });
        // Either callback ends the wait, so a failure is reported by the assertion below and not
        // by a timeout.
        TestApp.idleUntil(() -> loggedIn[0] != null || failure[0] != null);

        assertNull(failure[0]);
        assertNotNull(loggedIn[0]);
        AppDataStore store = AppDataStore.getInstance();
        // Both sides could be null and still be equal, so the stored id is also checked for null
        // below.
        assertEquals(loggedIn[0].getData().getmId(), store.getLoginUserId(activity));
        assertNotNull(store.getLoginUserId(activity));
        // The name in getUserPassword holds the phone number that was passed to login.
        assertEquals("13800000000", store.getUserPassword(activity).getName());
    }
}
