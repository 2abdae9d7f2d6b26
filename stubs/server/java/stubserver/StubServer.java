package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement of the app's backend: HTTPS on localhost with the certificate in
 * stubs/server/localhost.p12, state in memory loaded from a seed file. It serves the REST API under
 * /api/v1, the stand-in LinkedIn sign-in pages, the realtime service's subscribe calls under
 * /pubsub..., and placeholder images and files under /images and /files.
 */
public final class StubServer {
    private static final char[] KEY_PASSWORD = "telratix123".toCharArray();
    private static final String API = "/api/v1/";
    private static final Gson GSON = new Gson(); // HTML-safe: its JSON can sit in a page's text

    private final HttpsServer server;
    private final ExecutorService pool;
    private final Realtime realtime = new Realtime();
    private final Store store;
    private final String base;

    private StubServer(int port, Path seed) throws IOException, GeneralSecurityException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(pool);
        base = "https://localhost:" + server.getAddress().getPort();
        store = new Store(seed, base, realtime);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0: a free one) with the state of the seed file. */
    public static StubServer start(int port, Path seed) {
        try {
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        realtime.close();
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Adds an announcement ({eventId, text, author, picture}) and publishes it on event_{eventId},
     * as POST /api/v1/announcements does.
     */
    public JsonObject addAnnouncement(JsonObject announcement) {
        return store.addAnnouncement(announcement.deepCopy());
    }

    /**
     * Changes an event's state in place (its seed JSON: timezone, sessions, floorPlans, partners,
     * ...), as an organiser's edit does; later answers are computed from the changed state.
     */
    public void editEvent(long eventId, java.util.function.Consumer<JsonObject> edit) {
        store.editEvent(eventId, edit);
    }

    /** Changes an app config in place (its seed JSON: pages, switches, theme), as an organiser's edit does. */
    public void editAppConfig(long configId, java.util.function.Consumer<JsonObject> edit) {
        store.editAppConfig(configId, edit);
    }

    /** Arguments: [port [seed]]; port 0 (the default) takes a free one. Prints the address and blocks. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer s = start(port, seed);
        System.out.println("Stub backend at https://localhost:" + s.port() + "/api/v1");
        System.out.println("-Dbackend.address=localhost:" + s.port());
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.exists(dir.resolve("stubs/server/localhost.p12"))) {
            dir = dir.getParent();
        }
        if (dir == null) {
            throw new IOException("stubs/server/localhost.p12 not found from " + Paths.get("").toAbsolutePath());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("stubs/server/localhost.p12"))) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: method, decoded path segments, query, headers, body, and the path's wildcards. */
    private final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> query;
        final byte[] body;
        final List<String> args = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    seg.add(decode(s.replace("+", "%2B")));
                }
            }
            query = parseForm(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        /** Whether this is method + pattern under /api/v1 ("*" takes any one segment, kept in args). */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || seg.size() != p.length + 2) {
                return false;
            }
            args.clear();
            for (int i = 0; i < p.length; i++) {
                String s = seg.get(i + 2);
                if (p[i].equals("*")) {
                    args.add(s);
                } else if (!p[i].equals(s)) {
                    return false;
                }
            }
            return true;
        }

        long arg(int i) {
            try {
                return Long.parseLong(args.get(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, 0, "Not found: " + args.get(i));
            }
        }

        String q(String key) {
            return query.get(key);
        }

        Long qLong(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        }

        int qInt(String key, int otherwise) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new Fail(400, 0, "A JSON object is expected");
            }
            return e.getAsJsonObject();
        }

        /** The token: the Authorization header (raw value) or the access_token query parameter. */
        String token() {
            String h = header("Authorization");
            return h != null && !h.startsWith("Basic ") ? h : q("access_token");
        }

        /** The signed-in caller, or null. */
        Long caller() {
            return store.userForToken(token());
        }

        /** The signed-in caller; without a valid token the request fails with 401. */
        long user() {
            Long id = caller();
            if (id == null) {
                throw new Fail(401, 1, "Authorization Required");
            }
            return id;
        }

        /** The signed-in caller, who must be the user that path wildcard i names. */
        long me(int i) {
            long id = user();
            if (id != arg(i)) {
                throw new Fail(401, 1, "Authorization Required");
            }
            return id;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith(API)) {
                Object answer = api(r);
                if (answer instanceof JsonElement) {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (!r.seg.isEmpty() && r.seg.get(0).startsWith("pubsub")) {
                send(ex, 200, "application/json; charset=utf-8", realtime(r).toString().getBytes(StandardCharsets.UTF_8));
            } else if (r.seg.size() > 1 && r.method.equals("GET") && r.seg.get(0).equals("images")) {
                String name = String.join("/", r.seg.subList(1, r.seg.size()));
                byte[] upload = store.upload(name);
                send(ex, 200, upload == null || name.endsWith(".png") ? "image/png" : "image/jpeg",
                        upload != null ? upload : Placeholders.png(name));
            } else if (r.seg.size() > 1 && r.method.equals("GET") && r.seg.get(0).equals("files")) {
                String name = String.join("/", r.seg.subList(1, r.seg.size()));
                if (name.matches(".*\\.(png|jpe?g)$")) {
                    send(ex, 200, "image/png", Placeholders.png(name));
                } else {
                    sendHtml(ex, Placeholders.html(name));
                }
            } else {
                throw new Fail(404, 0, "Unknown path " + r.path);
            }
        } catch (Fail f) {
            sendError(ex, f);
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            sendError(ex, new Fail(e instanceof RuntimeException && isBadInput((RuntimeException) e) ? 400 : 500, 0, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static boolean isBadInput(RuntimeException e) {
        return e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException
                || e instanceof NumberFormatException || e instanceof UnsupportedOperationException
                || e instanceof ClassCastException || e instanceof NullPointerException;
    }

    /** The REST API. Answers a JsonElement, or null when it has sent a page itself. */
    private Object api(Req r) throws IOException {
        Map<String, String> form;
        // ------------------------------------------------ events (EventApiService)
        if (r.is("GET", "events/appconfigs/*")) {
            return store.appConfig(r.arg(0));
        } else if (r.is("GET", "events/*/info")) {
            return store.eventInfo(r.arg(0));
        } else if (r.is("GET", "events/*/agenda")) {
            return store.agenda(r.arg(0), r.caller());
        } else if (r.is("GET", "events/*/speakers")) {
            return store.speakers(r.arg(0), r.caller());
        } else if (r.is("GET", "events/*/partners")) {
            return store.partners(r.arg(0));
        } else if (r.is("GET", "events/*/games")) {
            return store.games(r.arg(0), r.caller(), !"false".equals(r.q("includeGamePoint")));
        } else if (r.is("GET", "events/*/messageHeadlines")) {
            return store.eventMessageHeadlines(r.arg(0));
        } else if (r.is("GET", "events/*/validusers")) {
            return store.checkEmailValidForRegister(r.arg(0), r.q("email"));
        } else if (r.is("GET", "events/*/users")) {
            return store.searchEventUsers(r.user(), r.arg(0), r.q("keyword"), r.qInt("limit", 30), r.qInt("offset", 0));
        } else if (r.is("GET", "events/*/eventattendees/*")) {
            return store.eventAttendees(r.user(), r.arg(0), r.args.get(1));
        } else if (r.is("GET", "announcements")) {
            return store.announcements(r.q("filter") == null ? null : JsonParser.parseString(r.q("filter")).getAsJsonObject());
        } else if (r.is("POST", "announcements")) {
            return store.addAnnouncement(r.jsonObject());
        } else if (r.is("POST", "installations")) {
            form = r.form();
            return store.registerInstallation(Long.parseLong(form.get("eventId")), form.get("deviceId"), form.get("deviceType"));
        } else if (r.is("POST", "installations/*/deviceToken")) {
            return store.setDeviceToken(r.arg(0), r.form().get("deviceToken"));
            // ------------------------------------------------ accounts
        } else if (r.is("POST", "users")) {
            return store.register(r.jsonObject(), r.header("Telratix-Installation-Id"), null);
        } else if (r.is("GET", "users")) {
            return store.checkEmailExists(r.q("email"));
        } else if (r.is("POST", "users/login")) {
            return store.login(r.jsonObject(), r.header("Telratix-Installation-Id"));
        } else if (r.is("POST", "users/login/*/credentials") && isProvider(r.args.get(0))) {
            return store.providerLogin(r.args.get(0), r.jsonObject(), r.header("Telratix-Installation-Id"));
        } else if (r.is("POST", "users/*/credentials") && isProvider(r.args.get(0))) {
            return store.register(r.jsonObject(), r.header("Telratix-Installation-Id"), r.args.get(0));
        } else if (r.is("GET", "users/thirdPartyAccount")) {
            return store.thirdPartyAccountExists(r.q("provider"), r.q("externalId"));
        } else if (r.is("POST", "users/logout")) {
            r.user();
            return store.logout(r.token(), r.header("Telratix-Installation-Id"));
        } else if (r.is("POST", "users/reset")) {
            return store.resetPassword(r.form().get("email"));
        } else if (r.is("GET", "users/linkedin/auth")) {
            sendHtml(r.ex, linkedinSignInPage());
            return null;
        } else if (r.is("GET", "users/linkedin/auth/callback")) {
            try {
                sendHtml(r.ex, page(store.linkedinCallback(r.q("email"), r.q("fullName"))));
            } catch (Fail f) {
                r.ex.getResponseHeaders().set("Location", base + API + "users/linkedin/auth/error?errorCode=" + f.errorCode
                        + "&message=" + URLEncoder.encode(f.getMessage(), StandardCharsets.UTF_8));
                send(r.ex, 302, "text/plain", new byte[0]);
            }
            return null;
        } else if (r.is("GET", "users/linkedin/auth/error")) {
            sendHtml(r.ex, page(restError(r.qInt("errorCode", 0), r.q("message"))));
            return null;
        } else if (r.is("GET", "users/*/userInfo")) {
            r.user();
            return store.userInfo(r.arg(0));
        } else if (r.is("PUT", "users/*/userInfo")) {
            return store.updateUserInfo(r.me(0), r.jsonObject());
        } else if (r.is("POST", "users/*/avatar")) {
            return uploadAvatar(r, r.me(0));
        } else if (r.is("POST", "users/*/invitations")) {
            return store.invite(r.me(0), r.jsonObject());
            // ------------------------------------------------ agenda, favourites, ratings, surveys
        } else if (r.is("GET", "users/*/favoriteSessions")) {
            return store.favoriteSessions(r.me(0), r.qLong("eventId"));
        } else if (r.is("POST", "users/*/favoriteSessions")) {
            return store.addFavoriteSession(r.me(0), r.jsonObject().get("sessionId").getAsLong());
        } else if (r.is("DELETE", "users/*/favoriteSessions")) {
            return store.deleteFavoriteSession(r.me(0), r.qLong("sessionId"));
        } else if (r.is("GET", "SessionRatings")) {
            return store.sessionRatings(r.q("filter") == null ? null : JsonParser.parseString(r.q("filter")).getAsJsonObject());
        } else if (r.is("PUT", "SessionRatings")) {
            return store.putSessionRating(r.user(), r.jsonObject());
        } else if (r.is("GET", "users/*/surveys")) {
            long me = r.me(0);
            Long eventId = r.qLong("eventId");
            return store.surveys(eventId != null ? eventId : store.eventOf(me), me, r.qInt("isStarted", 0) == 1);
        } else if (r.is("POST", "SurveyAnswers")) {
            JsonElement body = r.json();
            return store.saveSurveyAnswers(body.isJsonArray() ? body.getAsJsonArray() : single(body), r.caller());
            // ------------------------------------------------ contacts and requests
        } else if (r.is("GET", "users/*/relationships")) {
            return store.relationships(r.me(0));
        } else if (r.is("DELETE", "users/*/relationships")) {
            return store.deleteRelationship(r.me(0), r.qLong("linkToId"));
        } else if (r.is("GET", "users/*/receivedRelationshipRequests")) {
            return store.receivedRelationshipRequests(r.me(0));
        } else if (r.is("POST", "users/*/relationshiprequests")) {
            return store.sendRelationshipRequest(r.user(), r.arg(0), r.jsonObject());
        } else if (r.is("PUT", "users/*/relationshiprequests/*")) {
            return store.respondRelationshipRequest(r.me(0), r.arg(1), Boolean.parseBoolean(r.form().get("accept")));
        } else if (r.is("GET", "users/*/discovery")) {
            return store.discover(r.me(0), r.qInt("limit", 30), r.qInt("offset", 0));
        } else if (r.is("GET", "users/*/discovery/count")) {
            return store.discoverCount(r.me(0), r.qInt("limit", Integer.MAX_VALUE), r.qInt("offset", 0));
            // ------------------------------------------------ messages and notes
        } else if (r.is("POST", "users/*/messages")) {
            form = r.form();
            return store.sendMessage(r.user(), r.arg(0), form.get("text"), form.get("sentTime"));
        } else if (r.is("GET", "users/*/messages")) {
            return store.messages(r.me(0), r.qLong("relatedUser"), r.qInt("limit", 20), r.qInt("offset", 0));
        } else if (r.is("GET", "users/*/messageHeadlines")) {
            return store.messageHeadlines(r.me(0));
        } else if (r.is("PUT", "users/*/messageHeadlines")) {
            return store.markHeadlinesRead(r.me(0), r.qLong("relatedUser"), r.qLong("sourceId"));
        } else if (r.is("DELETE", "users/*/messageHeadlines/*")) {
            return store.deleteMessageHeadline(r.me(0), r.arg(1));
        } else if (r.is("GET", "users/*/notes")) {
            return store.notes(r.me(0), r.qLong("relatedUser"));
        } else if (r.is("PUT", "users/*/notes")) {
            form = r.form();
            return store.updateNote(r.me(0), Long.parseLong(form.get("relatedUser")), form.get("text"));
        } else if (r.is("DELETE", "users/*/notes/*")) {
            return store.deleteNote(r.me(0), r.arg(1));
            // ------------------------------------------------ badges
        } else if (r.is("GET", "users/*/badges")) {
            return store.badge(r.me(0));
        } else if (r.is("POST", "users/*/badges")) {
            return store.syncBadge(r.me(0), r.form().get("badge"));
        } else if (r.is("POST", "badges/*/contacts")) {
            return store.uploadContactExchange(r.user(), r.args.get(0), r.json());
        }
        throw new Fail(404, 0, "Unknown path " + r.method + " " + r.path);
    }

    private static boolean isProvider(String name) {
        return name.equals("twitter") || name.equals("linkedin");
    }

    /** The realtime service: /pubsub.../subscribe/{key}/{channels}/0/{timetoken}, /time/0, /v2/presence/... */
    private JsonElement realtime(Req r) throws InterruptedException {
        List<String> s = new ArrayList<>(); // the segments after /pubsub..., empty ones kept (the key may be empty)
        String[] raw = r.path.split("/", -1);
        for (int i = 2; i < raw.length; i++) {
            s.add(decode(raw[i]));
        }
        if (s.size() >= 5 && s.get(0).equals("subscribe")) {
            return realtime.subscribe(new LinkedHashSet<>(Arrays.asList(s.get(2).split(","))), Long.parseLong(s.get(4)));
        } else if (s.size() >= 1 && s.get(0).equals("time")) {
            return realtime.time();
        } else if (s.size() >= 2 && s.get(0).equals("v2") && s.get(1).equals("presence")) {
            return Store.obj("status", 200, "message", "OK", "service", "Presence");
        }
        throw new Fail(404, 0, "Unknown path " + r.path);
    }

    /** Stores the multipart part "file" as the caller's avatar. */
    private JsonObject uploadAvatar(Req r, long me) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail(400, 0, "A multipart body is expected");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String extension = headers.toLowerCase().contains("png") ? "png" : "jpg";
                return store.uploadAvatar(me, extension, data);
            }
            start = next;
        }
        throw new Fail(400, 0, "The part \"file\" is missing");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The stand-in of the LinkedIn sign-in: the LinkedIn account is given by its email. */
    private static String linkedinSignInPage() {
        return "<html><head><title>LinkedIn sign-in</title></head><body><h1>Sign in with LinkedIn</h1>"
                + "<form method=\"get\" action=\"auth/callback\">"
                + "<p>Email <input name=\"email\" type=\"email\"></p>"
                + "<p>Full name <input name=\"fullName\"></p>"
                + "<p><button type=\"submit\">Allow</button> "
                + "<a href=\"auth/error?errorCode=0&amp;message=LinkedIn+sign-in+was+cancelled\">Cancel</a></p>"
                + "</form></body></html>";
    }

    /** A page whose text is the JSON (the app strips the tags and parses the rest). */
    private static String page(JsonObject json) {
        return "<html><head></head><body>" + GSON.toJson(json) + "</body></html>";
    }

    private static JsonObject restError(int errorCode, String message) {
        return Store.obj("error", Store.obj("message", message, "errorCode", errorCode));
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void sendError(HttpExchange ex, Fail f) throws IOException {
        JsonObject error = restError(f.errorCode, f.getMessage());
        error.getAsJsonObject("error").addProperty("statusCode", f.status);
        send(ex, f.status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
