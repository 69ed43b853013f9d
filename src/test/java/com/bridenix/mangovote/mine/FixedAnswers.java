package com.bridenix.mangovote.mine;

import com.bridenix.mangovote.TestApp;
import com.bridenix.server.MockServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * For error paths: on the app's port, answers the paths put into {@link #answers} with that JSON
 * and hands every other request on to a server stand-in of its own. Start it instead of
 * TestApp.startServer(); stop it in the test's tearDown.
 */
final class FixedAnswers {

    final Map<String, String> answers = new ConcurrentHashMap<>();
    private final MockServer backing;
    private final HttpServer front;

    private FixedAnswers() throws IOException {
        backing = MockServer.start();
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", TestApp.port()), 0);
        front.createContext("/", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            String fixed = answers.get(exchange.getRequestURI().getPath());
            byte[] body;
            String type;
            int code = 200;
            if (fixed != null) {
                body = fixed.getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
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

    static FixedAnswers start() throws IOException {
        return new FixedAnswers();
    }

    void stop() {
        front.stop(0);
        backing.stop();
    }
}
