package com.bridenix.mangovote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.ZSLGuideActivity;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.UserNameAndPassword;
import com.bridenix.mangovote.networkservice.util.GsonUtils;
import com.bridenix.server.MockServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app as a user starts it, against the server stand-in. The server address is
 * the system property mangovote.baseUrl (Surefire sets it to a reserved port on 127.0.0.1);
 * ApiClient reads it once, when it loads.
 */
public final class TestApp {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private static ActivityController<? extends Activity> current;

    private TestApp() {
    }

    public static int port() {
        String base = System.getProperty("mangovote.baseUrl");
        return Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
    }

    public static MockServer startServer() throws IOException {
        return MockServer.start(port());
    }

    /** Runs the main looper, its clock going on about as fast as real time, until done holds (at most about 10 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            step();
        }
    }

    /** Lets ms of the main looper's time pass, okhttp answers arriving meanwhile. */
    public static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    /** Stores the server's login answer for the seed user as the logged-in user, as a past login would have. */
    public static void storeUser(Context context) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("mangovote.baseUrl") + "/mobi/member/login")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        AppDataStore store = AppDataStore.getInstance();
        store.saveLoginResponse(GsonUtils.fromJson2(json, LoginResponse.class), context);
        UserNameAndPassword account = new UserNameAndPassword();
        account.setName(PHONE);
        account.setPassword(PASSWORD);
        store.saveUserPassword(account, context);
        store.setLoggedIn(context, true);
    }

    /**
     * Starts the launcher activity that the package manager names and follows the screens it
     * opens; on the first-run guide it taps the enter button, as a user would.
     */
    public static Activity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity reached = open(launch, 1500);
        if (reached instanceof ZSLGuideActivity) {
            reached.findViewById(R.id.guide_enter).performClick();
            reached = follow(1500);
        }
        return reached;
    }

    /** Opens the activity of the intent, then each one that it starts, until none starts for quietMs. */
    public static Activity open(Intent intent, long quietMs) throws InterruptedException {
        show(intent);
        return follow(quietMs);
    }

    /** Follows the screens that the current one starts, until none starts for quietMs. */
    public static Activity follow(long quietMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long quiet = 0; quiet < quietMs; quiet += 10) {
            step();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                show(next);
                quiet = 0;
            }
        }
        return current.get();
    }

    @SuppressWarnings("unchecked")
    private static void show(Intent intent) {
        if (current == null || current.get().getApplication() != RuntimeEnvironment.getApplication()) {
            // a new test: ButterKnife ignores taps until its last tap's post has run; one made in an
            // earlier test never runs
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        // (a screen left by an earlier test belongs to that test's application: leave it)
        if (current != null && current.get().isFinishing()
                && current.get().getApplication() == RuntimeEnvironment.getApplication()) {
            current.pause().stop().destroy();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen as text: one line a shown view, its class, id and text. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        print(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
