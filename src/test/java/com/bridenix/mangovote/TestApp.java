package com.bridenix.mangovote;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenix.library.util.PathManager;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.activity.ZSLGuideActivity;
import com.bridenix.mangovote.main.activity.ZSLStartActivity;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.UserNameAndPassword;
import com.bridenix.mangovote.networkservice.util.GsonUtils;
import com.bridenix.server.MockServer;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;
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

    /**
     * The server stand-in on the app's port for each test of a class, as a JUnit rule (started
     * before the test, stopped after it); a test of an error path may put fixed answers in its place.
     */
    public static final class ServerForTest extends ExternalResource {

        private MockServer server;
        private FixedAnswerServer fixedAnswers;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            if (server != null) {
                server.stop();
            }
            if (fixedAnswers != null) {
                fixedAnswers.stop();
            }
        }

        /** Stops the stand-in and puts a fixed-answer server (see startFixedAnswers) on the app's port in its place. */
        public FixedAnswerServer useFixedAnswers() throws IOException {
            server.stop();
            server = null;
            fixedAnswers = startFixedAnswers();
            return fixedAnswers;
        }

        public JsonObject seed() {
            return server.seed();
        }

        public List<String> asked() {
            return server.asked();
        }

        public String baseUrl() {
            return server.baseUrl();
        }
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
        store.saveLoginResponse(GsonUtils.fromJson(json, LoginResponse.class), context);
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
        // A slow auto-login answer keeps the start screen up longer; its own 6 s timeout ends the wait.
        for (int i = 0; i < 5 && reached instanceof ZSLStartActivity; i++) {
            reached = follow(1500);
        }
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
            resetProcessStatics();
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

    /**
     * As in a new app process: the event bus, PathManager and the support library's FileProvider
     * are kept in statics, which outlive a test in this JVM (with the screens of earlier tests
     * still subscribed and the app folders of the first test).
     */
    private static void resetProcessStatics() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PathManager.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Stores the seed user, starts the app from its launcher and selects the tab of this id (R.id.tab_home, ...). */
    public static MainActivity startToTab(int tabId) throws Exception {
        storeUser(RuntimeEnvironment.getApplication());
        Activity reached = start();
        assertTrue(screen(reached), reached instanceof MainActivity);
        reached.findViewById(tabId).performClick();
        idleFor(300);
        return (MainActivity) reached;
    }

    /** The fragment of this type that the activity shows. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Hands the result of the finished screen back to the one that started it for a result, as
     * the system does when the user comes back, and returns that one.
     */
    public static <T extends Activity> T returnTo(T caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        return caller;
    }

    /** The last screen the given one started for a result with this action (the system's permission asks come first). */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen, String action) {
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult(); next != null;
                next = shadowOf(screen).getNextStartedActivityForResult()) {
            if (action.equals(next.intent.getAction())) {
                found = next;
            }
        }
        assertTrue("not started: " + action, found != null);
        return found;
    }

    /** The system's permission prompt, answered "allow": the grant, then the result handed to the screen that asked. */
    public static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The next start of this service of the app, skipping other services started meanwhile; null when none. */
    public static Intent nextStartedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The shown views with this id on the screen (e.g. the rows of a list), in layout order. */
    public static List<View> views(Activity activity, int id) {
        return views(activity.getWindow().getDecorView(), id);
    }

    /** The shown views with this id under root, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collectShown(root, id, out);
        return out;
    }

    private static void collectShown(View view, int id, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The texts of the shown text views with this id on the screen, in layout order. */
    public static List<String> texts(Activity activity, int id) {
        return texts(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown text views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The text of the text view with this id under root; null when there is no root. */
    public static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id in the dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * For error paths: a server on the app's port that answers the paths put into its answers with
     * that JSON and hands every other request on to a server stand-in of its own (or answers it
     * with the answer set by answerEveryOtherPath). A test with a ServerForTest rule gets it from
     * the rule's useFixedAnswers(); one without starts it here and stops it in its tearDown.
     */
    public static FixedAnswerServer startFixedAnswers() throws IOException {
        return new FixedAnswerServer();
    }

    public static final class FixedAnswerServer {

        public final Map<String, String> answers = new ConcurrentHashMap<>();
        private final MockServer backing;
        private final HttpServer front;
        private volatile int everyOtherCode;
        private volatile byte[] everyOtherBody;

        private FixedAnswerServer() throws IOException {
            backing = MockServer.start();
            front = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            front.createContext("/", exchange -> {
                byte[] request = exchange.getRequestBody().readAllBytes();
                String fixed = answers.get(exchange.getRequestURI().getPath());
                byte[] everyOther = everyOtherBody;
                byte[] body;
                String type = "application/json;charset=utf-8";
                int code = 200;
                if (fixed != null) {
                    body = fixed.getBytes(StandardCharsets.UTF_8);
                } else if (everyOther != null) {
                    body = everyOther;
                    code = everyOtherCode;
                } else {
                    HttpURLConnection c = (HttpURLConnection) new URL(backing.baseUrl() + exchange.getRequestURI()).openConnection();
                    c.setRequestMethod(exchange.getRequestMethod());
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null) {
                        c.setRequestProperty("Content-Type", contentType);
                    }
                    if (request.length > 0) {
                        c.setDoOutput(true);
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(request);
                        }
                    }
                    code = c.getResponseCode();
                    type = c.getContentType();
                    try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                        body = in == null ? new byte[0] : in.readAllBytes();
                    }
                }
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            front.start();
        }

        /** Answers every path that answers has not with this status code and body, instead of handing it on. */
        public void answerEveryOtherPath(int code, String body) {
            everyOtherCode = code;
            everyOtherBody = body.getBytes(StandardCharsets.UTF_8);
        }

        public void stop() {
            front.stop(0);
            backing.stop();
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
