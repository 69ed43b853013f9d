package com.bridenix.mangovote.home;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.activity.ZSLLocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** The location label opens the city list; the picked city shows as the label, and the shown feed loads again for it. */
    @Test
    public void pickedCityBecomesTheLabelAndTheFeedFilter() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        TextView label = (TextView) HomeScreens.home(main).getView().findViewById(R.id.tv_location);
        label.performClick();
        Activity location = TestApp.follow(500);
        assertTrue(location instanceof ZSLLocationActivity);

        ListView cities = (ListView) location.findViewById(R.id.city_list);
        int shenzhen = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            TextView row = (TextView) cities.getAdapter().getView(i, null, cities).findViewById(R.id.content);
            if (row.getText().toString().equals("深圳市")) {
                shenzhen = i;
            }
        }
        cities.performItemClick(cities.getAdapter().getView(shenzhen, null, cities), shenzhen, shenzhen);

        ShadowLog.clear();
        TestApp.returnTo(main, location);
        TestApp.idleFor(500);
        assertEquals("深圳市", label.getText().toString());
        assertEquals("440300", AppDataStore.getInstance().getString(main, "cityCode"));
        // the request body is logged before it is encrypted
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"cityCode\":\"440300\"")));
        // the label is not overwritten by the stored-name check that runs after the start
        TestApp.idleFor(3500);
        assertEquals("深圳市", label.getText().toString());
    }
}
