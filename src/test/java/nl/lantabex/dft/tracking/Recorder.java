package nl.lantabex.dft.tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.lantabex.dft.StandIn;

/**
 * Test support for the SDK tests: a front to the stand-in server that notes every request it gets
 * (path and query) and passes it on, with the server's URLs in the answer pointing back here. A
 * test may answer a path itself (answer(path, type, body)). It takes the "dft.server" setting.
 */
public final class Recorder implements HttpHandler {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private final String target;
    private final HttpServer server;

    private Recorder(String target) throws IOException {
        this.target = target;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the stand-in server (files as in StandIn.start) behind a new recorder. */
    public static Recorder start(String... files) throws Exception {
        Recorder recorder = new Recorder(StandIn.start(files).getBaseUrl());
        System.setProperty("dft.server", recorder.getBaseUrl());
        return recorder;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String path, String contentType, String body) {
        answers.put(path, new String[]{contentType, body.replace("{base}", getBaseUrl())});
    }

    /** The first request whose path and query start with the given text, or null. */
    public String find(String prefix) {
        for (String request : requests) {
            if (request.startsWith(prefix)) {
                return request;
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
        StandIn.stop();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        requests.add(uri);
        String[] own = answers.get(exchange.getRequestURI().getPath());
        int status = 200;
        String type = own != null ? own[0] : null;
        byte[] body = own != null ? own[1].getBytes(StandardCharsets.UTF_8) : null;
        if (own == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(target + uri).openConnection();
            status = connection.getResponseCode();
            type = connection.getContentType();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = type != null && (type.contains("json") || type.contains("xml") || type.contains("text"))
                    ? new String(out.toByteArray(), StandardCharsets.UTF_8).replace(target, getBaseUrl())
                            .getBytes(StandardCharsets.UTF_8) : out.toByteArray();
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
