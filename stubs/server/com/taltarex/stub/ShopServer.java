// Part of the stand-in shop server (tests only): the HTTP server the JVM proxy setting sends every app request to.
package com.taltarex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes on the path tail whatever the host. Handlers run one at a time (under this object's lock),
 * so the routes' state needs no further locking.
 */
public final class ShopServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile("(?i)\\.(png|jpe?g|gif|webp)(@[^/]*)?$");
    private static ShopServer instance;
    private final List<Route> routes = new ArrayList<>();
    private volatile HttpServer http;
    private ExecutorService pool;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A handler result sent as text/html. */
    public static final class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }

        public static Html page(String title) {
            return new Html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1></body></html>");
        }
    }

    private record Route(String method, String pattern, Pattern regex, List<String> names, Handler handler) {
    }

    /** Starts the server on 127.0.0.1:${http.proxyPort} (again after stop()) and returns the one instance. */
    public static synchronized ShopServer start() {
        if (instance == null) {
            System.setProperty("java.awt.headless", "true");
            instance = new ShopServer();
            UserRoutes.register(instance);
            HomeRoutes.register(instance);
            ProductRoutes.register(instance);
            DesignRoutes.register(instance);
            CartRoutes.register(instance);
            CheckoutRoutes.register(instance);
            OrderRoutes.register(instance);
            CouponRoutes.register(instance);
            SocialRoutes.register(instance);
            instance.reset();
        }
        if (!instance.isUp()) {
            try {
                instance.http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 8089)), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance.pool = Executors.newFixedThreadPool(4);
            instance.http.setExecutor(instance.pool);
            instance.http.createContext("/", instance::serve);
            instance.http.start();
        }
        return instance;
    }

    /** Closes the port, so the app gets "connection refused" until start() is called again. */
    public void stop() {
        synchronized (ShopServer.class) {
            if (http != null) {
                http.stop(0);
                pool.shutdownNow();
                http = null;
            }
        }
    }

    public boolean isUp() {
        return http != null;
    }

    /** Reloads all state from the seed files. */
    public synchronized void reset() {
        Store.reset();
        UserRoutes.reset();
        HomeRoutes.reset();
        ProductRoutes.reset();
        DesignRoutes.reset();
        CheckoutRoutes.reset();
        CouponRoutes.reset();
        SocialRoutes.reset();
    }

    /**
     * method is "GET", "POST" or "*"; pattern is a path tail such as "commodity/chartParam/{id}.do",
     * where {name} matches one path segment. The longest matching pattern wins.
     */
    public void route(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder("(?:^|/)");
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        int at = 0;
        while (m.find()) {
            re.append(Pattern.quote(pattern.substring(at, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            at = m.end();
        }
        re.append(Pattern.quote(pattern.substring(at))).append('$');
        routes.add(new Route(method, pattern, Pattern.compile(re.toString()), names, handler));
    }

    /** Reads stub-data/<name>.json from the class path. */
    public static JsonObject seed(String name) {
        try (InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("stub-data/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("no seed stub-data/" + name + ".json");
            }
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        if (System.getProperty("stub.log") != null) {
            System.err.println("stub: " + line);
        }
        Object out;
        try {
            Req req = new Req(ex);
            Route best = null;
            Matcher bestMatch = null;
            for (Route r : routes) {
                Matcher m = r.regex.matcher(req.path);
                if ((r.method.equals("*") || r.method.equalsIgnoreCase(req.method)) && m.find()
                        && (best == null || r.pattern.length() > best.pattern.length())) {
                    best = r;
                    bestMatch = m;
                }
            }
            if (best != null) {
                for (int i = 0; i < best.names.size(); i++) {
                    req.vars.put(best.names.get(i), bestMatch.group(i + 1));
                }
                synchronized (this) {
                    out = best.handler.handle(req);
                }
            } else if (IMAGE.matcher(req.path).find()) {
                write(ex, "image/png", placeholder(req.path));
                return;
            } else {
                System.err.println("stub: no route: " + line);
                out = Resp.fail(404, "no route");
            }
        } catch (Exception e) {
            System.err.println("stub: failed: " + line);
            e.printStackTrace();
            out = Resp.fail(500, String.valueOf(e));
        }
        if (out instanceof Html h) {
            write(ex, "text/html; charset=utf-8", h.text.getBytes(UTF_8));
        } else if (out instanceof byte[] b) {
            write(ex, "application/octet-stream", b);
        } else {
            write(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        }
    }

    private static void write(HttpExchange ex, String type, byte[] body) throws IOException {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            // An update file (.apk) goes out chunked, without a Content-Length, as a server may send it.
            ex.sendResponseHeaders(200, ex.getRequestURI().getPath().endsWith(".apk") ? 0 : body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /**
     * A small solid PNG whose colour follows from the path; an overlay ("..._mask.png", drawn above
     * the design) is a frame with a transparent middle.
     */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        int[] px = new int[120 * 120];
        Arrays.fill(px, 0xff000000 | path.hashCode() * 0x9E3779B1 >>> 8);
        for (int y = 20; path.contains("_mask.") && y < 100; y++) {
            Arrays.fill(px, y * 120 + 20, y * 120 + 100, 0);
        }
        img.setRGB(0, 0, 120, 120, px, 0, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
