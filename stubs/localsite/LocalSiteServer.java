package localsite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the site's servers (the site API, the mobile API, the OAuth page, the track URL,
 * the jobs list and the image hosts), which can't be reached here. One process, one port:
 * <ul>
 * <li>{@code /2.3/...} the site API (QuestionsService, UserService);</li>
 * <li>{@code /1/...} the mobile API (AuthService, the stacman extensions), {@code GET /1/jobs}
 * (a bare array of job items) and {@code POST /1/track} (Prizm);</li>
 * <li>{@code /oauth/dialog} a plain sign-in form; its submit redirects to {@code redirect_uri}
 * with {@code #access_token=<token>&expires=<seconds>};</li>
 * <li>{@code /images/...} placeholder PNGs, and uploaded images under {@code /images/uploads/}.</li>
 * </ul>
 * State lives in memory, loaded from {@code /localsite/site-data.json}. Every answer is worked
 * out from that state and the request. Success is {@code {"items":[...],"has_more":...}};
 * errors are HTTP 400 with {@code {error_id, error_name, error_message}}. A write without an
 * access_token, or with one this server did not issue ("application did not create token"),
 * fails that way, as does a bad id.
 * <p>
 * Accounts in the data file (email / password; Google and Facebook tokens are matched on
 * google_id / facebook_id or on the email):
 * <ul>
 * <li>1 Alice Example, alice@example.com / secret, rep 12450 (google_id alice-google,
 * facebook_id alice-facebook);</li>
 * <li>2 Bob Builder, bob@example.com / secret, rep 85;</li>
 * <li>3 Carol Moderator (moderator), carol@example.com / secret;</li>
 * <li>4 Dave O'Connor, rep 1820, and 5 an unregistered user, 6 a deleted user: no login.</li>
 * </ul>
 * Rules: votes give the owner +10 / -2 reputation, an accept +15; edits need ownership, 2000
 * reputation or a moderator; a question closes at three close votes or one from a moderator
 * (3000 reputation to vote); titles need 15 characters, bodies 30, comments 15 to 600; question
 * lists page 10 at a time unless pagesize is given. The registration captcha asks to type the
 * word shown in its HTML. Links and image URLs are absolute on the origin the request was sent to.
 * Each reputation change is recorded as an achievement of the owner, and taken back on undo.
 * <p>
 * Start: {@code java -cp <classes>:<gson.jar>:<commonmark.jar> localsite.LocalSiteServer 8089}.
 */
public final class LocalSiteServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final SiteData mData;
    private final SiteApi mSiteApi;
    private final MobileApi mMobileApi;

    private LocalSiteServer(int port) throws IOException {
        mData = SiteData.load();
        SiteJson json = new SiteJson(mData);
        mSiteApi = new SiteApi(mData, json);
        mMobileApi = new MobileApi(mData, mSiteApi, json);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-site");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts the server on the port, or on a free one when port is 0. */
    public static LocalSiteServer start(int port) {
        try {
            return new LocalSiteServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String origin() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        LocalSiteServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Local site server on " + server.origin());
    }

    // Plumbing shared by the route classes.

    /** One request: method, decoded path, query and form parameters together, and the origin it was sent to. */
    static final class Req {
        final String method;
        final String path;
        final String origin;
        final Map<String, String> params = new HashMap<>();

        Req(String method, String path, String origin) {
            this.method = method;
            this.path = path;
            this.origin = origin;
        }

        String param(String name) {
            return params.get(name);
        }

        String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad_parameter", name + " must be a number, not \"" + value + "\".");
            }
        }

        boolean boolParam(String name) {
            return "true".equalsIgnoreCase(params.get(name));
        }

        String url(String path) {
            return origin + path;
        }
    }

    /** An answer other than JSON (pages, images, redirects). */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            reply.location = location;
            return reply;
        }
    }

    /** Answered as HTTP 400 with the error envelope. */
    static final class ApiError extends RuntimeException {
        final int id;
        final String name;

        ApiError(int id, String name, String message) {
            super(message);
            this.id = id;
            this.name = name;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("error_id", id);
            o.addProperty("error_name", name);
            o.addProperty("error_message", getMessage());
            return o;
        }
    }

    static ApiError badId(String what, Object id) {
        return new ApiError(400, "bad_parameter", "No " + what + " with id " + id + ".");
    }

    static ApiError denied(String message) {
        return new ApiError(403, "access_denied", message);
    }

    static ApiError writeFailed(String message) {
        return new ApiError(407, "write_failed", message);
    }

    /** The success envelope. */
    static JsonObject wrap(Iterable<? extends JsonElement> items, boolean hasMore) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", array);
        o.addProperty("has_more", hasMore);
        o.addProperty("quota_max", 10000);
        o.addProperty("quota_remaining", 9999);
        return o;
    }

    static JsonObject wrap(JsonElement item) {
        return wrap(item == null ? List.of() : List.of(item), false);
    }

    private void handle(HttpExchange exchange) {
        Object result;
        try {
            Req req = read(exchange);
            synchronized (mData) {
                result = route(req);
            }
        } catch (ApiError e) {
            result = e;
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            result = new ApiError(500, "internal_error", "The local site server failed: " + e);
        }
        try {
            Reply reply;
            if (result instanceof Reply) {
                reply = (Reply) result;
            } else {
                boolean error = result instanceof ApiError;
                JsonElement json = error ? ((ApiError) result).toJson() : (JsonElement) result;
                reply = new Reply(error ? (((ApiError) result).id == 500 ? 500 : 400) : 200,
                        "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private Object route(Req req) {
        String path = req.path;
        if (path.startsWith("/2.3/")) {
            return mSiteApi.handle(req, path.substring("/2.3/".length()));
        } else if (path.startsWith("/1/")) {
            return mMobileApi.handle(req, path.substring("/1/".length()));
        } else if (path.startsWith("/oauth/")) {
            return mMobileApi.oauth(req, path.substring("/oauth/".length()));
        } else if (path.startsWith("/images/")) {
            return mMobileApi.image(path.substring("/images/".length()));
        }
        return Reply.html(404, "<p>Nothing here.</p>");
    }

    private Req read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                host != null ? "http://" + host : origin());
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        parseForm(body.toString(StandardCharsets.UTF_8), req.params);
        return req;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!name.isEmpty()) {
                into.put(decode(name), decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            // Some bodies carry raw values (the app inserts filters and tokens unencoded).
            return s;
        }
    }
}
