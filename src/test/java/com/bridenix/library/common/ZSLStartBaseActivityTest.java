/*
 * Checks, under Robolectric, how ZSLStartBaseActivity routes a launch, using a small
 * SplashActivity subclass. Nothing may start before the one-second delay. The first launch goes to
 * the guide, with the real target passed along as the "target" extra. A later launch goes straight
 * to the target. Both launches must carry the loginActivity flag from the bundle. The second
 * launch depends on state left by the first, so both run in the same test.
 */
package com.bridenix.library.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZSLStartBaseActivityTest {

    public static class GuideActivity extends Activity {
    }

    public static class TargetActivity extends Activity {
    }

    /**
     * Routes like ZSLStartActivity: after one second, with loginActivity=true in the bundle.
     */
    public static class SplashActivity extends ZSLStartBaseActivity {
        @Override
        public int getLayoutId() {
            appPackageName = "com.bridenix.test";
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("loginActivity", true);
            jumpToActivity(1000, bundle, TargetActivity.class, GuideActivity.class);
        }
    }

    private Intent launchAndWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("nothing starts before the delay", shadowOf(splash).getNextStartedActivity());
        // Moving the main looper's clock forward by exactly the 1000 ms delay runs the posted
        // jump, after which the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToTheGuideThenLaterRunsToTheTarget() {
        Intent first = launchAndWait();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("loginActivity", false));
        assertEquals(TargetActivity.class, first.getSerializableExtra("target"));

        Intent second = launchAndWait();
        assertEquals(TargetActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(second.getBooleanExtra("loginActivity", false));
    }
}
