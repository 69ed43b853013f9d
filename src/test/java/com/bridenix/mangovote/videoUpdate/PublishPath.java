package com.bridenix.mangovote.videoUpdate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.fragment.ZSLHomePagesFragment;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the way a user reaches the publish screens, from the app's start to the home tab's publish popup. */
final class PublishPath {

    private PublishPath() {
    }

    /** Starts the app with the stored user, selects the home tab and opens its publish popup. */
    static MainActivity openPublishPopup(String... grantedPermissions) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grantedPermissions);
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity reached = TestApp.start();
        assertTrue(TestApp.screen(reached), reached instanceof MainActivity);
        reached.findViewById(R.id.tab_home).performClick();
        home(reached).getView().findViewById(R.id.top_right).performClick();
        TestApp.idleFor(100);
        return (MainActivity) reached;
    }

    static ZSLHomePagesFragment home(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ZSLHomePagesFragment) {
                return (ZSLHomePagesFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps an item of the publish popup that is showing. */
    static void tapPopupItem(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }
}
