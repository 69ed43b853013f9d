package com.bridenix.mangovote.home;

import android.app.Dialog;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoldBeanBonusTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    private static int storedBeans(MainActivity main) {
        return AppDataStore.getInstance().getLoginResponse(main).getData().getGoldBean();
    }

    /** The showing dialog that has a view of this id, or null. */
    static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * The pet shown at the start gives its beans, added to the stored ones; unlocking the lock
     * screen gives the red-packet rain's beans, and confirming reloads the stored user from the server.
     */
    @Test
    public void petAndRedPacketRainGiveGoldBeans() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        assertEquals(520, storedBeans(main));
        Dialog pet = shownWith(R.id.imgcw);
        pet.findViewById(R.id.imgcw).performClick();
        TestApp.idleUntil(() -> storedBeans(main) != 520);
        assertEquals("恭喜您，获得了5个金豆", ShadowToast.getTextOfLatestToast());
        assertEquals(525, storedBeans(main));
        assertTrue(!pet.isShowing());

        // what the lock screen posts when it is slid open
        EventBusUtil.postMessage(new EventMessage(7003, false));
        TestApp.idleUntil(() -> shownWith(R.id.dialog_txt_1) != null);
        Dialog rain = shownWith(R.id.dialog_txt_1);
        assertEquals("恭喜您，抢到了8个金豆！", ((TextView) rain.findViewById(R.id.dialog_txt_1)).getText().toString());
        rain.findViewById(R.id.report).performClick();
        assertTrue(!rain.isShowing());
        TestApp.idleUntil(() -> storedBeans(main) == 520);
        assertEquals(520, storedBeans(main));
    }
}
