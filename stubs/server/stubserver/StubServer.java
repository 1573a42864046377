/*
 * Each request to the loopback server goes through handle, which merges query string and form body
 * into one map of lists (a body key replaces the same query key). It then serves the placeholder
 * bytes for a media name found in any signal, or answers the API call under the object's lock,
 * which reset, markPaid and user also take. Every call but /searchSetting checks the stored email
 * and password; a failure gives 403 with the invalid-user messages, or for /search, 200 with
 * shallLogout true and no data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend server, which can't be had. A small HTTP server (JDK HttpServer
 * and gson) on this machine's loopback that answers the app's API from its own data, seed.json:
 * it checks the credentials of each call, keeps each user's settings and email subscription, and
 * filters its signals by category, master, days, symbol and trade, newest first, a page at a time.
 * Every subscription is due, so searches answer "Subscription Is Due.", until a caller of this
 * class marks the user paid with markPaid; no request can do that.
 */
public class StubServer {

    static final int PAGE_SIZE = 5;
    static final String[] INVALID_USER = {"Not a valid user provided.", "提供的用户无效。", "Usuario no válido."};
    static final String[] DUE = {"Subscription Is Due.", "订阅已到期。", "La suscripción está vencida."};
    static final String[] FOUND = {"Success", "成功", "Éxito"};
    static final String[] NO_DATA = {"No Data Available", "No Data Available", "No hay datos disponibles"};
    static final String[] LOGGED_IN = {"Login successful.", "登录成功。", "Inicio de sesión correcto."};
    static final String[] LOGGED_OUT = {"Logged out successfully.", "已成功退出。", "Sesión cerrada correctamente."};
    static final String[] SUBSCRIBED = {"You are subscribed to email alerts.", "您已订阅电子邮件提醒。", "Está suscrito a las alertas por correo."};
    static final String[] UNSUBSCRIBED = {"You are unsubscribed from email alerts.", "您已取消订阅电子邮件提醒。", "Ha cancelado la suscripción a las alertas por correo."};
    static final String[] PERIODS = {"1 day ago", "2 days ago", "3 days ago", "1 week ago", "2 weeks ago", "1 month ago", "2 months ago"};
    static final String[] MEDIA_KEYS = {"uploadimage", "profileImage", "userimage", "videoUpload"};

    private final HttpServer http;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> signals = new ArrayList<>();
    private final byte[] placeholder;

    private StubServer(int port) throws IOException {
        reset();
        placeholder = read(StubServer.class.getResourceAsStream("/placeholder.png"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts users and signals back as seed.json has them: nobody paid. */
    public synchronized void reset() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("email").getAsString(), user.getAsJsonObject());
        }
        signals.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("signals")) {
            JsonObject signal = element.getAsJsonObject();
            long days = signal.remove("daysAgo").getAsLong();
            signal.addProperty("time", format.format(new Date(now - days * 86_400_000L - 60_000L)));
            signals.add(signal);
        }
    }

    /** Marks the user's subscription paid. Only a caller in this process can. */
    public synchronized void markPaid(String email) {
        users.get(email).addProperty("paid", true);
    }

    /** The user as the server keeps it: password, settings and subscription. */
    public synchronized JsonObject user(String email) {
        return users.get(email).deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, List<String>> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/") || path.startsWith("/video/")) {
                serveMedia(exchange, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            synchronized (this) {
                answer(exchange, path, form);
            }
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, List<String>> form) throws IOException {
        if (path.equals("/searchSetting")) {
            send(exchange, 200, searchSetting());
            return;
        }
        JsonObject user = users.get(first(form, "email"));
        boolean valid = user != null && user.get("password").getAsString().equals(first(form, "password"));
        switch (path) {
            case "/search":
                send(exchange, 200, valid ? search(user, form) : searchError(INVALID_USER));
                return;
            case "/login":
                sendMessage(exchange, valid, LOGGED_IN);
                return;
            case "/logout":
                sendMessage(exchange, valid, LOGGED_OUT);
                return;
            case "/subscribeEmail":
            case "/unsubscribeEmail":
                boolean subscribe = path.equals("/subscribeEmail");
                if (valid) {
                    user.addProperty("emailSubscription", subscribe);
                }
                sendMessage(exchange, valid, subscribe ? SUBSCRIBED : UNSUBSCRIBED);
                return;
            case "/updateSetting":
                if (valid) {
                    user.addProperty("phoneSubscription", Boolean.parseBoolean(first(form, "phoneSubscription")));
                    user.addProperty("emailSubscription", Boolean.parseBoolean(first(form, "emailSubscription")));
                    user.add("alertTypes", new Gson().toJsonTree(all(form, "alertTypes")));
                    user.add("timeOfD", new Gson().toJsonTree(all(form, "timeOfD")));
                }
                // fall through: both answer the stored settings
            case "/getSetting":
                if (valid) {
                    JsonObject answer = new JsonObject();
                    answer.add("theuser", settings(user));
                    send(exchange, 200, answer);
                } else {
                    sendMessage(exchange, false, INVALID_USER);
                }
                return;
            default:
                send(exchange, 404, messages("true", new String[]{"Not found", "未找到", "No encontrado"}));
        }
    }

    private JsonObject search(JsonObject user, Map<String, List<String>> form) {
        if (!user.has("paid")) {
            return searchError(DUE);
        }
        String category = first(form, "category");
        String master = first(form, "master");
        String days = first(form, "days");
        String symbol = first(form, "symbol");
        String trade = first(form, "trade");
        long since = days.isEmpty() ? Long.MIN_VALUE : System.currentTimeMillis() - Long.parseLong(days) * 86_400_000L;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject signal : signals) {
            if (matches(signal, "tradeType", category) && matches(signal, "name", master)
                    && matches(signal, "selectsymbol", symbol) && matches(signal, "buy", trade)
                    && time(signal) >= since) {
                found.add(signal);
            }
        }
        found.sort((a, b) -> Long.compare(time(b), time(a)));
        int page = Math.max(1, Integer.parseInt(first(form, "page").isEmpty() ? "1" : first(form, "page")));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        List<JsonObject> rows = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        JsonObject answer = messages("false", rows.isEmpty() ? NO_DATA : FOUND);
        answer.addProperty("shallLogout", false);
        answer.add("data", new Gson().toJsonTree(rows));
        return answer;
    }

    private JsonObject searchError(String[] message) {
        JsonObject answer = messages("true", message);
        answer.addProperty("shallLogout", true);
        answer.add("data", new JsonArray());
        return answer;
    }

    private JsonObject searchSetting() {
        TreeSet<String> names = new TreeSet<>();
        TreeSet<String> symbols = new TreeSet<>();
        for (JsonObject signal : signals) {
            names.add(signal.get("name").getAsString());
            symbols.add(signal.get("selectsymbol").getAsString());
        }
        JsonArray time = new JsonArray();
        for (String period : PERIODS) {
            JsonObject title = new JsonObject();
            title.addProperty("title", period);
            time.add(title);
        }
        JsonObject answer = new JsonObject();
        answer.add("names", new Gson().toJsonTree(names));
        answer.add("selectsymbols", new Gson().toJsonTree(symbols));
        answer.add("time", time);
        return answer;
    }

    private static JsonObject settings(JsonObject user) {
        JsonObject settings = new JsonObject();
        for (String key : new String[]{"emailSubscription", "phoneSubscription", "alertTypes", "timeOfD"}) {
            settings.add(key, user.get(key));
        }
        return settings;
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        for (JsonObject signal : signals) {
            for (String key : MEDIA_KEYS) {
                if (!name.isEmpty() && signal.get(key).getAsString().equals(name)) {
                    exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/png");
                    exchange.sendResponseHeaders(200, placeholder.length);
                    exchange.getResponseBody().write(placeholder);
                    return;
                }
            }
        }
        exchange.sendResponseHeaders(404, -1);
    }

    private static boolean matches(JsonObject signal, String key, String wanted) {
        return wanted.isEmpty() || signal.get(key).getAsString().equals(wanted);
    }

    private static long time(JsonObject signal) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(signal.get("time").getAsString()).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject messages(String error, String[] message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("message", message[0]);
        answer.addProperty("message1", message[1]);
        answer.addProperty("message2", message[2]);
        return answer;
    }

    private static void sendMessage(HttpExchange exchange, boolean valid, String[] message) throws IOException {
        send(exchange, valid ? 200 : 403, messages(valid ? "false" : "true", valid ? message : INVALID_USER));
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? "" : values.get(0);
    }

    private static List<String> all(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? new ArrayList<>() : values;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
