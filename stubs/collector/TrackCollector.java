/*
 * Stand-in for the event-tracking collector service (not the real one): a loopback HTTP server
 * that takes the uploads of the tracking library (POST <base>/track/<appId> with a JSON array of
 * events, POST <base>/balance/<appId> with balance counts), keeps each request as received and
 * answers {"code":200}. Point the library at it with the system property
 * "track.upload.host.biz" (and "track.upload.host.tech") = getBaseUrl(), set before
 * TrackApi.staticInit.
 */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TrackCollector implements Closeable {

    /** One upload as the collector received it. */
    public static final class Upload {
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Upload(String path, Map<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());

    public TrackCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer;
            int status;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                String path = exchange.getRequestURI().getPath();
                if ("POST".equals(exchange.getRequestMethod())
                        && (path.startsWith("/track/") || path.startsWith("/balance/"))) {
                    Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
                    uploads.add(new Upload(path, headers, new String(out.toByteArray(), StandardCharsets.UTF_8)));
                    synchronized (uploads) {
                        uploads.notifyAll();
                    }
                    status = 200;
                    answer = "{\"code\":200,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    answer = "{\"code\":404}".getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Upload> getUploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** Waits up to timeoutMs for at least count uploads; the uploads then held. */
    public List<Upload> awaitUploads(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (uploads) {
            while (uploads.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                uploads.wait(left);
            }
            return new ArrayList<>(uploads);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
