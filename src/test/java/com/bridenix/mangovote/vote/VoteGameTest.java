/*
 * Follows a 10 gold-bean support from VotePaidTest into the draw screen and checks the prize
 * wheel, the bean balance before and after the draw, where the wheel stops and that a second draw
 * is refused. The wheel's private names, state and rotation fields are read by reflection through
 * field().
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.os.Looper;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.widget.LuckSpan;
import com.bridenix.mangovote.vote.activity.ZSLVoteGameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky draw after a paid vote: prizes on the wheel, the draw, the prize added to the stored gold beans. */
@RunWith(RobolectricTestRunner.class)
public class VoteGameTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * getDeclaredField looks only at the target's own class, not its superclasses, so a field
     * LuckSpan inherits would throw NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void drawStopsOnTheWinningPrizeAndAddsItsGoldBeans() throws Exception {
        Activity game = VotePaidTest.supportWithGoldBeans();
        assertTrue(game instanceof ZSLVoteGameActivity);
        LuckSpan wheel = game.findViewById(R.id.ls_lucky);
        // The prize names are filled in after the screen opens, so the test waits for all six; the
        // reflection exception is rethrown unchecked from inside the condition.
        TestApp.idleUntil(() -> {
            try {
                return ((String[]) field(wheel, "names")).length == 6;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("三等奖\n20金豆", ((String[]) field(wheel, "names"))[2]);
        // 510 is the seeded 520 beans less the 10 spent on the support.
        assertEquals(510, VotePaidTest.storedGoldBeans(game));

        game.findViewById(R.id.iv_start).performClick();
        TestApp.idleUntil(() -> VotePaidTest.storedGoldBeans(game) != 510);
        // the seed's winning prize (remark 1) is the third: 20 gold beans
        assertEquals(530, VotePaidTest.storedGoldBeans(game));
        // Eight more seconds let the spin finish, after which the prize toast is shown and state
        // is back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("恭喜您获得奖励", ShadowToast.getTextOfLatestToast());
        // the wheel has stopped with the third of 6 sectors under the pointer
        assertEquals(0, field(wheel, "state"));
        float rotation = (Float) field(wheel, "rotation");
        // Six sectors are 60 degrees each, so 2.5 sectors is 150 degrees; the double modulo keeps
        // a negative rotation in 0..360, e.g. a rotation of 210 gives (210 + 150) % 360 = 0,
        // within half a degree.
        assertEquals(0f, ((rotation + 2.5f * 60f) % 360f + 360f) % 360f, 0.5f);

        game.findViewById(R.id.iv_start).performClick();
        // The second tap is refused with a toast, and the balance stays at 530.
        assertEquals("您已抽过奖品啦", ShadowToast.getTextOfLatestToast());
        assertEquals(530, VotePaidTest.storedGoldBeans(game));
    }
}
