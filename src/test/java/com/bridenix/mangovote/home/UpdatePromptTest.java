package com.bridenix.mangovote.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.server.MockServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private MockServer seed;
    private HttpServer front;

    @After
    public void tearDown() {
        if (front != null) front.stop(0);
        if (seed != null) seed.stop();
    }

    /**
     * On the app's port: /mobi/appDownload/0 answers with this body, every other path is passed to
     * the server stand-in running on a port of its own.
     */
    private void serveUpdate(String answer) throws Exception {
        seed = MockServer.start();
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", TestApp.port()), 0);
        front.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] out;
            int code = 200;
            String type = "application/json;charset=utf-8";
            if (exchange.getRequestURI().getPath().equals("/mobi/appDownload/0")) {
                out = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                HttpURLConnection c = (HttpURLConnection) new URL(seed.baseUrl() + exchange.getRequestURI()).openConnection();
                c.setRequestMethod(exchange.getRequestMethod());
                String ct = exchange.getRequestHeaders().getFirst("Content-Type");
                if (ct != null) c.setRequestProperty("Content-Type", ct);
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                code = c.getResponseCode();
                type = c.getContentType();
                try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                    out = in == null ? new byte[0] : in.readAllBytes();
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        front.start();
    }

    /** A newer version on the server: a prompt that back doesn't close; confirming hands the download link to a browser. */
    @Test
    public void newerServerVersionPromptsAndOpensTheDownload() throws Exception {
        serveUpdate("{\"status\":1,\"msg\":\"\",\"data\":{\"version\":\"2.0\",\"androidDownload\":\"http://127.0.0.1/app.apk\"}}");
        MainActivity main = HomeScreens.startAtHome();
        TestApp.idleUntil(() -> GoldBeanBonusTest.shownWith(R.id.cancle) != null);
        Dialog prompt = GoldBeanBonusTest.shownWith(R.id.cancle);
        assertEquals("发现新版本，是否立即更新？", ((TextView) prompt.findViewById(R.id.dialog_txt_1)).getText().toString());
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.report).performClick();
        assertFalse(prompt.isShowing());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }

    /** Newer, but no download link: no prompt. */
    @Test
    public void newerVersionWithoutLinkShowsNoPrompt() throws Exception {
        serveUpdate("{\"status\":1,\"msg\":\"\",\"data\":{\"version\":\"2.0\",\"androidDownload\":\"\"}}");
        HomeScreens.startAtHome();
        TestApp.idleFor(500);
        assertNull(GoldBeanBonusTest.shownWith(R.id.cancle));
    }

    /** The seed's version "0" is not newer than the installed one: the normal start shows no prompt. */
    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        seed = MockServer.start(TestApp.port());
        HomeScreens.startAtHome();
        TestApp.idleFor(500);
        assertNull(GoldBeanBonusTest.shownWith(R.id.cancle));
    }
}
