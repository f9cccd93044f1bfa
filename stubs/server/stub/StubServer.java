/*
 * Stand-in for QuickFix's backend (not reachable here): a small local HTTP server that answers
 * the GET calls the app makes through RetrofitApi/Api.java, from an in-memory store (Store)
 * loaded with a plain seed file. The SMS gateway is stood in for by printing each OTP on stdout
 * as "OTP for <mobile>: <otp>".
 *
 * Usage: java stub.StubServer [port=8085] [seed=stubs/server/seed.json]
 * Binds 127.0.0.1 only. No persistence, no auth.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** Query parameters; a parameter the request leaves out reads as "". */
    static class Params extends HashMap<String, String> {
        private static final long serialVersionUID = 1L;

        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    static Params parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Params p = new Params();
        if (rawQuery == null || rawQuery.isEmpty()) return p;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";

        final Store store = new Store(seed);
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                int status = 200;
                Map<String, Object> body;
                try {
                    String path = ex.getRequestURI().getPath();
                    // The endpoint is the last path segment, so a base URL with a prefix works too.
                    String endpoint = path.replaceAll("/+$", "");
                    endpoint = endpoint.substring(endpoint.lastIndexOf('/') + 1);
                    Params q = parseQuery(ex.getRequestURI().getRawQuery());
                    System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI());
                    synchronized (store) {
                        body = store.handle(endpoint, q);
                    }
                    if (body == null) {
                        status = 404;
                        body = Store.reply("0", "Unknown endpoint: " + endpoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    body = Store.reply("0", "Stub error: " + e);
                }
                byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, bytes.length);
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.out.println("QuickFix stub backend listening on http://127.0.0.1:" + port + "/");
        System.out.flush();
    }
}
