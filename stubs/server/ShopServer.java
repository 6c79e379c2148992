// Stand-in for the shop's server: answers the app's calls (POST /api/<WsMethod>, form parameters)
// from an in-memory store seeded from stubs/server/seed.json, on a loopback port.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    /** One call: the form parameters in, the reply's "data" (or a {@link Store.Failure}) out. */
    public interface Route {
        Object answer(Map<String, String> form) throws Exception;
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private ShopServer(Store store, int port) throws Exception {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        StartRoutes.register(this);
        HomeRoutes.register(this);
        CartRoutes.register(this);
        OrderRoutes.register(this);
        TelecomRoutes.register(this);
        ForumRoutes.register(this);
        AccountRoutes.register(this);
        MineRoutes.register(this);
        StoreRoutes.register(this);
        http.start();
    }

    /** Starts a server on the port (0: any free one) over a store freshly read from the seed. */
    public static ShopServer start(int port) throws Exception {
        return new ShopServer(Store.seeded(), port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, Route route) {
        routes.put(method, route);
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = store.files.get(path.substring(7));
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            if (path.startsWith("/h5/")) {
                String query = exchange.getRequestURI().getQuery();
                reply(exchange, 200, ("<html><body>" + store.page(path, query) + "</body></html>").getBytes("UTF-8"),
                        "text/html; charset=utf-8");
                return;
            }
            Route route = routes.get(path.startsWith("/api/") ? path.substring(5) : path);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            if (route == null) {
                body.put("errCode", "404");
                body.put("errMsg", "no such call: " + path);
            } else {
                Object data;
                synchronized (store) {
                    data = route.answer(form(exchange.getRequestBody()));
                }
                if (data instanceof Store.Failure) {
                    body.put("errCode", ((Store.Failure) data).code);
                    body.put("errMsg", ((Store.Failure) data).message);
                    body.put("data", null);
                } else {
                    body.put("errCode", "0");
                    body.put("errMsg", "操作成功");
                    body.put("data", data);
                }
            }
            reply(exchange, 200, gson.toJson(body).getBytes("UTF-8"), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(exchange, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
