/*
 * Pages through the seeded messages with MessageListRefresher and records what its RefreshCallback
 * receives. Statuses and negated errors share one list, and delivered lists go to shown. ApiClient
 * is initialised with the activity before loadData, as the screen's base class does.
 */
package com.bridenix.mangovote.networkservice;

import com.bridenix.mangovote.TestApp;
import android.app.Activity;

import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.refresh.MessageListRefresher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageListRefresherTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** The seed holds 6 messages and pages by 5: a full first page, then the last one. */
    @Test
    public void pagesUntilTheServersTotal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.getInstance().init(activity, "messages"); // as the screen's base class does
        MessageListRefresher refresher = new MessageListRefresher(activity);
        final List<Integer> statuses = new ArrayList<>();
        final List<List<?>> shown = new ArrayList<>();
        RefreshCallback<List<?>> callback = new RefreshCallback<List<?>>() {
            @Override
            public void onSuccess(List<?> list, boolean isEmpty, boolean noMore, Date serverDate) {
                shown.add(list);
            }

            @Override
            public void onStatus(int status) {
                statuses.add(status);
            }

            @Override
            public void onError(int error, String msg, int code) {
                // Negating keeps an error apart from a status, although an error of 0 would still
                // read as status 0.
                statuses.add(-error);
            }
        };

        refresher.loadData(callback);
        // The wait is on statuses, so the size check on shown relies on onSuccess having run
        // before the first status.
        TestApp.idleUntil(() -> !statuses.isEmpty());
        assertEquals(1, shown.size());
        assertEquals(5, shown.get(0).size());
        assertEquals(Integer.valueOf(3), statuses.get(0)); // a full page: there may be more

        // page is set by hand so that the next loadData asks for the second page.
        refresher.page = 2;
        refresher.loadData(callback);
        TestApp.idleUntil(() -> statuses.size() > 1);
        assertEquals(Integer.valueOf(2), statuses.get(1)); // the total is reached: no more
        assertEquals(2, shown.size()); // the last page is delivered, then the end
        // The second delivery holds the whole list so far: the 5 rows of the first page plus the 1
        // row left of the 6 in the seed.
        assertEquals(6, shown.get(1).size());
    }
}
