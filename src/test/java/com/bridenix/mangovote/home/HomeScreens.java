package com.bridenix.mangovote.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.subfragment.ZSLHomeContentFragment;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.fragment.ZSLHomePagesFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support for the home tab: the app started to its home tab, and the views found in it. */
final class HomeScreens {

    private HomeScreens() {
    }

    /**
     * As in a new app process: the event bus, PathManager and the support library's FileProvider
     * are kept in statics, which outlive a test in this JVM (with the screens of earlier tests
     * still subscribed and the folders of the first test).
     */
    static void freshProcess() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field paths = com.bridenix.library.util.PathManager.class.getDeclaredField("instance");
        paths.setAccessible(true);
        paths.set(null, null);
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Stores the seed user, starts the app from its launcher and selects the home tab. */
    static MainActivity startAtHome() throws Exception {
        freshProcess();
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity reached = TestApp.start();
        reached.findViewById(R.id.tab_home).performClick();
        TestApp.idleUntil(() -> texts(reached.getWindow().getDecorView(), R.id.video_tittle).size() > 0);
        return (MainActivity) reached;
    }

    /**
     * Hands the result of the finished screen back to the one that started it for a result, as
     * the system does when the user comes back, and returns that one.
     */
    static <T extends Activity> T returnTo(T caller, Activity finished) {
        org.junit.Assert.assertTrue(finished.isFinishing());
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(finished);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        return caller;
    }

    static ZSLHomePagesFragment home(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZSLHomePagesFragment) {
                return (ZSLHomePagesFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    /** The column page at the given index of the home tab's column pager. */
    static ZSLHomeContentFragment column(FragmentActivity main, int index) {
        List<ZSLHomeContentFragment> pages = new ArrayList<>();
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (f instanceof ZSLHomeContentFragment) {
                pages.add((ZSLHomeContentFragment) f);
            }
        }
        return pages.get(index);
    }

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The shown views with this id under root. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        views(root, id, out);
        return out;
    }

    private static void views(View v, int id, List<View> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
