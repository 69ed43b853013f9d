package com.bridenix.mangovote.networkservice;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support. ApiClient reads its server address (the system property mangovote.baseUrl) once,
 * when it loads, so every network test of this JVM serves on the one port named there.
 */
final class LocalServer {

    private LocalServer() {
    }

    /** The port of mangovote.baseUrl; a free one, set as http://127.0.0.1:port, if none is set yet. */
    static synchronized int port() throws IOException {
        String base = System.getProperty("mangovote.baseUrl");
        if (base == null) {
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
                base = "http://127.0.0.1:" + free.getLocalPort();
            }
            System.setProperty("mangovote.baseUrl", base);
        }
        return Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
    }

    /** Runs the main looper until done holds (at most about 10 s); okhttp results arrive there. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
