/*
 * Tests WZPLockService on its own, without the app's launch: the service is created directly, then
 * driven by a SCREEN_OFF broadcast and an "unlock" start command. The window manager's shadow
 * lists the views added to windows, which is how the tests see whether the lock view is shown.
 */
package com.bridenix.mangovote.common.lockScreen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WZPLockServiceTest {

    /**
     * Lists every view added through the window manager, taken from its Robolectric shadow.
     */
    private List<?> shownViews(Application app) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void screenOffShowsTheLockViewAndUnlockOpensTheMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // Creating the service is enough: the broadcast below is handled without any start
        // command.
        ServiceController<WZPLockService> service = Robolectric.buildService(WZPLockService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the service's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one view is added, and it is the LockView.
        assertEquals(1, shownViews(app).size());
        assertTrue(shownViews(app).get(0) instanceof LockView);

        // The unlock start removes the view at once and passes isFromLock on to the MainActivity
        // start.
        service.withIntent(new Intent("unlock").putExtra("isFromLock", true)).startCommand(0, 1);
        assertTrue(shownViews(app).isEmpty());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isFromLock", false));
        service.destroy();
    }

    @Test
    public void withoutOverlayPermissionNothingIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        // With overlay permission denied, screen-off adds no view at all.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<WZPLockService> service = Robolectric.buildService(WZPLockService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownViews(app).isEmpty());
        service.destroy();
    }
}
