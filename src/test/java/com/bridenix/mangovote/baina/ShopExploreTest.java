package com.bridenix.mangovote.baina;

import android.app.Activity;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopExploreTest {
    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void explore() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity main = TestApp.start();
        main.findViewById(R.id.tab_shop).performClick();
        TestApp.idleFor(2000);
        System.out.println("==== SCREEN\n" + TestApp.screen(main));
    }
}
