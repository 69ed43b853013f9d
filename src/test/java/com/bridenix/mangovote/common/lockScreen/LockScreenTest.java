/*
 * Covers the lock screen that WZPLockService shows when the screen turns off, and the two ways it
 * unlocks: tapping a falling red packet and dragging the slider to its end. startAndTurnScreenOff
 * launches the app to the home tab, runs the service start that MainActivity made, sends
 * SCREEN_OFF and reads the lock view by reflection. unlock feeds the "unlock" start that the view
 * requested back into the same service and returns the MainActivity start it makes. The home tab's
 * red-packet dialog is dismissed first, so each test can check whether it shows again.
 */
package com.bridenix.mangovote.common.lockScreen;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.lockScreen.rain.RedPacket;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    private Application app;
    private ServiceController<WZPLockService> lockService;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The app started from its launcher with the stored user, the lock service it starts running, the screen turned off. */
    private LockView startAndTurnScreenOff() throws Exception {
        // Overlay permission is granted first; WZPLockServiceTest shows that without it no lock
        // view is added.
        ShadowSettings.setCanDrawOverlays(true);
        main = TestApp.startToTab(R.id.tab_home);
        Intent start = TestApp.nextStartedService(WZPLockService.class);
        assertNotNull("MainActivity starts the lock service", start);
        // The service is driven from the intent MainActivity actually sent, as startId 1.
        lockService = Robolectric.buildService(WZPLockService.class, start).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The idle lets the service's receiver handle the broadcast and add its view.
        TestApp.idleFor(100);
        LockView lock = ReflectionHelpers.getField(lockService.get(), "lockView");
        assertNotNull(lock);
        assertTrue(lock.isAttachedToWindow());
        return lock;
    }

    /** Hands the service the start that the lock view asked for; returns the MainActivity start it made. */
    private Intent unlock() {
        // The lock view does not unlock by itself; it asks for an "unlock" start of the service.
        Intent unlock = TestApp.nextStartedService(WZPLockService.class);
        assertEquals("unlock", unlock.getAction());
        // That intent goes to the same controller as startId 2, which removes the lock view and
        // opens MainActivity.
        lockService.withIntent(unlock).startCommand(0, 2);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the coordinates are local to the view that
        // receives the dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch.
        event.recycle();
    }

    @Test
    public void aRedPacketUnlocksAndShowsTheRedPacketAgain() throws Exception {
        LockView lock = startAndTurnScreenOff();
        Dialog redPacket = closeStartRedPacket();
        View rain = lock.findViewById(R.id.red_packets_view1);
        // The list is read live by reflection, so the polling below sees packets move as the rain
        // falls.
        List<RedPacket> packets = ReflectionHelpers.getField(rain, "packets");
        // the rain falls until a red packet is wholly in sight
        RedPacket[] seen = new RedPacket[1];
        TestApp.idleUntil(() -> {
            for (RedPacket p : packets) {
                // A packet counts only when wholly inside the view. With a view 800 high and a
                // packet 100 high, y = 650 passes (650 + 100 ≤ 800) but y = 750 does not; the last
                // match in the list wins.
                if (p.y >= 0 && p.y + p.height <= rain.getHeight()) {
                    seen[0] = p;
                }
            }
            return seen[0] != null;
        });
        assertNotNull("a red packet falls into sight", seen[0]);
        // The touch lands on the packet's centre.
        touch(rain, MotionEvent.ACTION_DOWN, seen[0].x + seen[0].width / 2f, seen[0].y + seen[0].height / 2f);

        Intent unlocked = unlock();
        // A red-packet unlock sends isFromLock false; the default of true makes a missing extra
        // fail the test.
        assertFalse(unlocked.getBooleanExtra("isFromLock", true));
        // Unlocking clears the service's lockView field.
        assertNull("the lock view is gone", ReflectionHelpers.getField(lockService.get(), "lockView"));
        TestApp.idleFor(50);
        // After a red-packet unlock the home tab's red-packet dialog shows again.
        assertTrue("the home tab shows its red packet again", redPacket.isShowing());
    }

    /** The red packet (pet) dialog that the home tab showed at start, closed by the user. */
    private Dialog closeStartRedPacket() {
        // The first fragment of MainActivity is taken to be the home tab.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Dialog redPacket = ReflectionHelpers.getField(home, "redPacketDialog");
        assertTrue(redPacket.isShowing());
        redPacket.dismiss();
        return redPacket;
    }

    private static String rainText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when no dialog exists or the latest one is hidden; otherwise it is
        // the text of dialog_txt_1.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_txt_1);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void theSliderUnlocksOnlyAtItsEndAndGivesTheRainReward() throws Exception {
        LockView lock = startAndTurnScreenOff();
        Dialog redPacket = closeStartRedPacket();

        View drag = lock.findViewById(R.id.iv_drag);
        View target = lock.findViewById(R.id.iv_right);
        // The touch points use the handle's vertical middle, and x positions taken from the layout
        // positions of the handle and the target.
        float y = drag.getHeight() / 2f;
        float start = drag.getLeft() + drag.getWidth() / 2f;
        // half way: the handle snaps back, nothing unlocks
        touch(drag, MotionEvent.ACTION_DOWN, start, y);
        // Dragging only to half of the target's left edge must not request an unlock.
        touch(drag, MotionEvent.ACTION_MOVE, target.getLeft() / 2f, y);
        touch(drag, MotionEvent.ACTION_UP, target.getLeft() / 2f, y);
        TestApp.idleFor(50);
        assertNull(TestApp.nextStartedService(WZPLockService.class));

        touch(drag, MotionEvent.ACTION_DOWN, start, y);
        // Releasing over the target's centre completes the slide.
        touch(drag, MotionEvent.ACTION_MOVE, target.getLeft() + target.getWidth() / 2f, y);
        touch(drag, MotionEvent.ACTION_UP, target.getLeft() + target.getWidth() / 2f, y);
        Intent unlocked = unlock();
        // A slider unlock sends isFromLock true; the default of false makes a missing extra fail.
        assertTrue(unlocked.getBooleanExtra("isFromLock", false));
        // The reward dialog appears only after loading, so the test polls for its text.
        TestApp.idleUntil(() -> "恭喜您，抢到了8个金豆！".equals(rainText()));
        assertEquals("恭喜您，抢到了8个金豆！", rainText());
        // Unlike the red-packet path, the home tab's red-packet dialog stays hidden after a slider
        // unlock.
        assertFalse(redPacket.isShowing());
    }
}
