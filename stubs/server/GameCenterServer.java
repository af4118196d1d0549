/*
 * Stand-in for the game-centre server (not the real service): a loopback HTTP server that answers
 * each request path with the response data the run hands it, either registered with put(...) or
 * read from a folder where the file at <folder>/<request path> holds the body of that path. Bodies
 * are sent as they are stored, already in the encoding the network layer decodes (protostuff for
 * DTO answers, text for String answers). A path with no data gets 404. Nothing is built in.
 * Point ApiUrls at it with the system property "gcsdk.server.host" = getBaseUrl(), set before
 * ApiUrls is first used; tests that go through ApiUrls use shared(), which does that once a run.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameCenterServer implements Closeable {

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Received(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File responseDir;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private GameCenterServer(HttpServer server, File responseDir) {
        this.server = server;
        this.responseDir = responseDir;
    }

    /**
     * Starts on the loopback address; port 0 takes a free port. responseDir may be null when all
     * answers are registered with put.
     */
    public static GameCenterServer start(int port, File responseDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final GameCenterServer stand = new GameCenterServer(http, responseDir);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stand.answer(exchange);
            }
        });
        http.start();
        return stand;
    }

    private static GameCenterServer shared;

    /**
     * The one server of this run (of this class loader): started on first use on a free port, with
     * "gcsdk.server.host" pointed at it, and stopped when the JVM exits. ApiUrls reads that
     * property once, so every test that goes through ApiUrls shares this server instead of
     * starting its own; such a test leaves it running.
     */
    public static synchronized GameCenterServer shared() throws IOException {
        if (shared == null) {
            final GameCenterServer started = start(0, null);
            System.setProperty("gcsdk.server.host", started.getBaseUrl());
            Runtime.getRuntime().addShutdownHook(new Thread(started::close));
            shared = started;
        }
        return shared;
    }

    /** Scheme, loopback host and port, e.g. the value for "gcsdk.server.host". */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Answers path (e.g. "/sdk/pkg-name") with status 200 and this body. */
    public void put(String path, String contentType, byte[] body) {
        put(path, 200, contentType, body);
    }

    public void put(String path, int status, String contentType, byte[] body) {
        answers.put(path, new Answer(status, contentType, body));
    }

    /** The requests received so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received so far for this path, oldest first. */
    public List<Received> getReceived(String path) {
        List<Received> matching = new ArrayList<>();
        for (Received r : getReceived()) {
            if (r.path.equals(path)) {
                matching.add(r);
            }
        }
        return matching;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(exchange.getRequestMethod(), path,
                exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody())));
        Answer answer = answers.get(path);
        if (answer == null) {
            answer = fromFolder(path);
        }
        if (answer == null) {
            answer = new Answer(404, "text/plain; charset=UTF-8", ("no response data for " + path).getBytes("UTF-8"));
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer fromFolder(String path) throws IOException {
        if (responseDir == null) {
            return null;
        }
        File root = responseDir.getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            return null;
        }
        return new Answer(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
