/*
 * Stand-in for the store's API server, which can't be had: a server on loopback (OkHttp's MockWebServer)
 * that answers each request from a JSON file of a data folder, named by method and path:
 * <data>/GET/api/store/v1/store/clueShow.json answers GET /api/store/v1/store/clueShow, whatever the query.
 * A write (POST, PUT, DELETE) with no file gets the success envelope JsonCallback reads; a read with no file
 * gets 404. A PUT outside /api/ is an upload (the OSS SDK's, to the endpoint the OSS-token data names) and is
 * accepted. Each request is logged with its method, path, query, headers and body.
 * start() points the app's requests here (the system property store.api.base that OkGo reads).
 * Run alone: java stubs.ApiServer DATA_DIR [PORT]
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ApiServer extends Dispatcher {
    static final String WRITE_OK = "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":null}";

    public final MockWebServer server = new MockWebServer();
    private final File data;

    public ApiServer(File data) {
        this.data = data;
        server.setDispatcher(this);
    }

    /** Starts on a free port (0) or the given one and returns the base URL the app's requests now go to. */
    public String start(int port) throws IOException {
        server.start(port);
        String base = "http://" + server.getHostName() + ":" + server.getPort();
        System.setProperty("store.api.base", base);
        return base;
    }

    public void stop() throws IOException {
        System.clearProperty("store.api.base");
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String method = request.getMethod();
        String path = request.getRequestUrl().encodedPath();
        String query = request.getRequestUrl().encodedQuery();
        boolean upload = "PUT".equals(method) && !path.startsWith("/api/");
        String body = upload ? request.getBodySize() + " bytes" : request.getBody().clone().readUtf8();
        System.out.println("API " + method + " " + path + (query != null ? "?" + query : "")
                + " " + request.getHeaders().toMultimap() + (body.isEmpty() ? "" : " " + body));
        if (upload) return new MockResponse().setHeader("ETag", "\"" + request.getSequenceNumber() + "\"")
                .setHeader("x-oss-request-id", "stub-" + request.getSequenceNumber());
        File answer = new File(data, method + path + ".json");
        try {
            if (answer.isFile()) return json(200, new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return json(500, "{\"success\":false,\"code\":\"500\",\"message\":\"" + e + "\"}");
        }
        if (!"GET".equals(method)) return json(200, WRITE_OK);
        return json(404, "{\"success\":false,\"code\":\"404\",\"message\":\"no " + method + path + ".json\"}");
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json;charset=utf-8").setBody(body);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(new File(args[0]));
        System.out.println("API server at " + api.start(args.length > 1 ? Integer.parseInt(args[1]) : 0) + ", data " + args[0]);
    }
}
