package com.bridenix.mangovote;

import android.app.Activity;

import com.bridenix.server.MockServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (README: "Start the app"): the server stand-in on 127.0.0.1, the launcher
 * activity through the package manager, and prints the screen reached. With
 * -Dmangovote.start.user=true a logged-in user is stored first, so the four tabs show.
 * Not a test: Surefire's default includes leave it out; -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MockServer server = TestApp.startServer();
        try {
            if (Boolean.getBoolean("mangovote.start.user")) {
                TestApp.storeUser(RuntimeEnvironment.getApplication());
            }
            Activity reached = TestApp.start();
            TestApp.idleFor(3000);
            System.out.println("==== screen reached ====");
            System.out.print(TestApp.screen(reached));
        } finally {
            server.stop();
        }
    }
}
