/*
 * Checks two services of ZSLBaseActivity through a minimal subclass: event-bus delivery to
 * onMessage while the page lives, and the common title bar set up by setTitleBarInfo. The subclass
 * records message codes and right-title clicks in fields that the tests read back.
 */
package com.bridenix.mangovote.common;

import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZSLBaseActivityTest {

    /**
     * Only needsEventBus, onMessage and onRightTextClick do anything here; the other hooks stay
     * empty so the tests see only base-class behaviour.
     */
    public static class ListeningActivity extends ZSLBaseActivity {
        /**
         * Codes are kept in arrival order, so the tests can check both the count and the value.
         */
        final List<Integer> codes = new ArrayList<>();
        int rightClicks;

        @Override
        protected void initViews() {
            // The title bar is set before setContentView; the second test checks that it still
            // shows.
            setTitleBarInfo(2, android.R.drawable.ic_media_previous, "我的钱包", "收支明细");
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void loadData() {
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void onViewClick(View v) {
        }

        @Override
        protected boolean needsEventBus() {
            // Returning true makes the page a bus subscriber; the first test shows that delivery
            // stops after destroy.
            return true;
        }

        @Override
        protected void onMessage(EventMessage message) {
            codes.add(message.getCode());
        }

        @Override
        protected void onRightTextClick() {
            rightClicks++;
        }
    }

    @Test
    public void postedMessageReachesOnMessageUntilThePageIsDestroyed() {
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListeningActivity activity = controller.get();

        // Delivery is synchronous: the code is in the list right after the post, with no idling.
        EventBusUtil.postMessage(new EventMessage(7005, true));
        assertEquals(1, activity.codes.size());
        assertEquals(7005, (int) activity.codes.get(0));

        // After destroy a new post is not delivered and the list stays at one entry.
        controller.pause().stop().destroy();
        EventBusUtil.postMessage(new EventMessage(7006));
        assertEquals(1, activity.codes.size());
    }

    @Test
    public void titleBarSetBeforeTheLayoutShowsTitleAndRightText() {
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();

        // The base class exposes its title view as titleText.
        assertEquals("我的钱包", activity.titleText.getText().toString());
        TextView right = (TextView) activity.findViewById(R.id.common_title_right);
        assertEquals("收支明细", right.getText().toString());
        right.performClick();
        assertEquals(1, activity.rightClicks);

        // The left title button finishes the page.
        activity.findViewById(R.id.common_title_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
