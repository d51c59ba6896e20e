// Stand-in for the field guide web service (https://fieldapp.example/api/field_guide/...) and the PDF host
// (https://pdfstore.example, on port 443 with the build's self-signed certificate in the JVM's
// javax.net.ssl.keyStore): answers from the JSON files in stubs/data/, keeps submitted reports and device tokens.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;

public class FieldGuideServer {

    private static final String API = "/api/field_guide/";
    private static final File DATA = new File("stubs/data");
    private static final int PAGE_SIZE = 10;

    private static String base;
    private static final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private static final List<Map<String, String>> deviceTokens = new ArrayList<Map<String, String>>();

    /**
     * Starts the server once (per class loader) on 127.0.0.1 at a free port, and also (TLS with the key in
     * javax.net.ssl.keyStore) on port 443 when it can be bound. Sets the system property
     * fieldapp.base and returns that base, e.g. http://127.0.0.1:41234.
     */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "field-guide-server");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            HttpServer main = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            launch(main, pool);
            base = "http://127.0.0.1:" + main.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("field guide server could not start", e);
        }
        try {
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            launch(tls, pool);
        } catch (IOException | GeneralSecurityException e) {
            System.out.println("FieldGuideServer: port 443 not bound (" + e.getMessage()
                    + "), so https://pdfstore.example is not served");
        }
        System.setProperty("fieldapp.base", base);
        return base;
    }

    /** The reports received by report/submit, oldest first: maps with name, location, email, report. */
    public static List<Map<String, String>> getReports() {
        synchronized (reports) {
            return Collections.unmodifiableList(new ArrayList<Map<String, String>>(reports));
        }
    }

    /** The tokens received by notifications/get-device-token, oldest first: maps with device_token, device_type. */
    public static List<Map<String, String>> getDeviceTokens() {
        synchronized (deviceTokens) {
            return Collections.unmodifiableList(new ArrayList<Map<String, String>>(deviceTokens));
        }
    }

    private static void launch(HttpServer server, ExecutorService pool) {
        server.createContext("/", FieldGuideServer::handle);
        server.setExecutor(pool);
        // The dispatcher thread takes its daemon flag from the thread that starts it: start it from a
        // daemon thread so the server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/pests/")) {
                sendFile(exchange, new File(DATA, "img"), path.substring("/uploads/pests/".length()), "image/png");
            } else if (path.startsWith("/uploads/pdf/")) {
                sendFile(exchange, new File(DATA, "pdf"), path.substring("/uploads/pdf/".length()), "application/pdf");
            } else if (path.startsWith(API)) {
                JSONObject answer = answer(path.substring(API.length()), parameters(exchange));
                send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        (answer == null ? fail("no such endpoint") : answer).toString().getBytes("UTF-8"));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    /** The answer for one API endpoint, or null when there is no such endpoint. */
    private static JSONObject answer(String endpoint, Map<String, String> p) throws IOException, JSONException {
        if (endpoint.equals("pests/list-all")) {
            return ok(pests(null));
        } else if (endpoint.equals("pests/list")) {
            JSONArray all = pests(p.get("date"));
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(p.get("page")));
            } catch (NumberFormatException e) {
                // no or bad page: the first one
            }
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < all.length() && i < page * PAGE_SIZE; i++) {
                rows.put(all.get(i));
            }
            return ok(rows);
        } else if (endpoint.equals("tips/list")) {
            return ok(new JSONArray(read("tips.json")));
        } else if (endpoint.equals("report/latest")) {
            return ok(new JSONArray(read("reports.json")));
        } else if (endpoint.equals("hatch-track/list")) {
            return ok(new JSONArray(read("hatchtrack.json")));
        } else if (endpoint.equals("university/list")) {
            return ok(new JSONArray(read("university.json")));
        } else if (endpoint.equals("app-content/content")) {
            JSONObject pages = new JSONObject(read("content.json"));
            String screen = p.get("screen");
            if (screen == null || !pages.has(screen)) {
                return fail("unknown screen");
            }
            return ok(new JSONObject().put("content", pages.getString(screen)));
        } else if (endpoint.equals("report/submit")) {
            return store(reports, p, "name", "location", "email", "report");
        } else if (endpoint.equals("notifications/get-device-token")) {
            return store(deviceTokens, p, "device_token", "device_type");
        }
        return null;
    }

    /** The pests of pests.json updated after the given date (all when null), image paths made full URLs. */
    private static JSONArray pests(String after) throws IOException, JSONException {
        JSONArray all = new JSONArray(read("pests.json"));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject pest = all.getJSONObject(i);
            String updated = pest.isNull("updated_at") ? pest.getString("created_at") : pest.getString("updated_at");
            // Dates are yyyy-MM-dd[ HH:mm:ss], so comparing the text compares the times.
            if (after != null && after.length() > 0 && updated.compareTo(after) <= 0) {
                continue;
            }
            pest.put("thumbnail", withBase(pest.getString("thumbnail")));
            pest.put("original_img", withBase(pest.getString("original_img")));
            rows.put(pest);
        }
        return rows;
    }

    private static String withBase(String paths) {
        StringBuilder out = new StringBuilder();
        for (String path : paths.split(",")) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(path.startsWith("/") ? base + path : path);
        }
        return out.toString();
    }

    /** Keeps the given fields of a request when all are present and not empty. */
    private static JSONObject store(List<Map<String, String>> into, Map<String, String> p, String... fields)
            throws JSONException {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (String field : fields) {
            String value = p.get(field);
            if (value == null || value.trim().length() == 0) {
                return fail("missing " + field);
            }
            row.put(field, value);
        }
        synchronized (into) {
            into.add(row);
        }
        return ok(new JSONObject(row));
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("success", "true").put("data", data);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", "false").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8");
    }

    /** Parameters from the query string and, for a POST, from the form-encoded body. */
    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        addForm(p, exchange.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            addForm(p, body.toString("UTF-8"));
        }
        return p;
    }

    private static void addForm(Map<String, String> p, String form) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (name.length() > 0) {
                p.put(name, value);
            }
        }
    }

    private static void sendFile(HttpExchange exchange, File folder, String name, String type) throws IOException {
        File file = new File(folder, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
