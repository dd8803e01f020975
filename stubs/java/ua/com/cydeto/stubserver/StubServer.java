/*
 * Stand-in for the app's backend and for Portmone's payment gateway, which cannot be had here:
 * an HTTP server on the loopback address with an in-memory backend that keeps real state
 * (users, tokens, cars, reviews, orders, history, bonus), seeded from stubs/seed.json (or the
 * file named by the system property stub.seed). Paths and bodies are those of the app's
 * requests (ua.com.cydeto.api).
 * Sign-in sends no SMS: the code is printed as "SMS code for <phone>: <code>".
 * The Portmone endpoints refuse every payment unless a test installs another Portmone handler.
 */
package ua.com.cydeto.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request goes through handle, which reads the body and then routes under the instance lock,
 * the same lock the test setters take: /files/ and /pages/ give stored uploads, generated PNGs or
 * seed page HTML, the two Portmone paths go to the installed Portmone, and /api/ paths become a
 * key such as "POST cars/#/delete" (each digit run replaced by #, the first one parsed as the id)
 * that api answers, first the public keys, then those needing a Bearer token that maps to a user.
 * Errors travel as a thrown Fail carrying a status and a "messages" or 422 "code" body, and any
 * other runtime exception becomes a 500. A wash order starts as "init" and becomes "done" through
 * wash/complete or wash/pay, or "refunded" through wash/refund. Balance changes go through credit,
 * and one-time bonuses go through once. Each "{base}" in the seed text is replaced with this
 * server's URL before parsing.
 */
public class StubServer {

    /** Answers Portmone's two endpoints, /r3/api/gateway and /r3/recurrent. */
    public interface Portmone {
        JsonObject gateway(JsonObject request);

        JsonObject recurrent(JsonObject request);
    }

    /** The default handler: every payment is declined (errorCode 1, status not PAYED). */
    public static final Portmone REFUSING = new Portmone() {
        @Override
        public JsonObject gateway(JsonObject request) {
            JsonObject data = request.getAsJsonObject("params").getAsJsonObject("data");
            JsonObject r = obj("errorCode", 1, "status", "REJECTED", "error", "Payment declined",
                    "shopBillId", "", "billAmount", data.get("billAmount"), "cardMask", "", "pdfUrl", "",
                    "attribute1", data.get("attribute1"), "attribute2", data.get("attribute2"),
                    "billNumber", data.get("shopOrderNumber"));
            return obj("result", r);
        }

        @Override
        public JsonObject recurrent(JsonObject request) {
            JsonObject params = request.getAsJsonObject("params");
            return obj("result", obj("result", "REJECTED", "errorCode", 1, "shopOrderNumber", params.get("shopOrderNumber")),
                    "error", obj("code", 1, "message", "Payment declined"));
        }
    };

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private static class User {
        JsonObject json;
        JsonArray cars = new JsonArray(), washes = new JsonArray(), bonus = new JsonArray(), notifications;
        Integer referrer;
        boolean refPaid;

        int id() {
            return json.get("id").getAsInt();
        }
    }

    /** An error reply: status code and body. */
    private static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<Integer> busy = new HashSet<>(), failing = new HashSet<>();
    private Portmone portmone = REFUSING;
    private int seq = 1000;

    public StubServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            base = "http://localhost:" + server.getAddress().getPort();
            String path = System.getProperty("stub.seed", "stubs/seed.json");
            String text;
            if (Files.exists(Paths.get(path))) {
                text = new String(Files.readAllBytes(Paths.get(path)), UTF_8);
            } else {
                try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                    text = new String(Objects.requireNonNull(in, "no seed: " + path).readAllBytes(), UTF_8);
                }
            }
            seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last sign-in code sent to this phone, or null. */
    public synchronized String lastCodeFor(String phone) {
        return codes.get(phone);
    }

    /** A busy box answers 423 to lookup, wash/complete and wash/pay. */
    public synchronized void setBoxBusy(int boxId, boolean isBusy) {
        if (isBusy) busy.add(boxId); else busy.remove(boxId);
    }

    /** A failing box answers 403 to wash/complete and wash/pay. */
    public synchronized void setActivationFails(int boxId, boolean fails) {
        if (fails) failing.add(boxId); else failing.remove(boxId);
    }

    public synchronized void setPortmone(Portmone portmone) {
        this.portmone = portmone;
    }

    /** Makes the user a BonusPlus agent with this balance. */
    public synchronized void setAgent(int userId, int agentId, double bonusPlusBalance) {
        users.get(userId).json.addProperty("agentId", agentId);
        users.get(userId).json.addProperty("bonusPlusBalance", bonusPlusBalance);
    }

    /** Adds a plain message notification to the end of the user's list. */
    public synchronized void addNotification(int userId, String title) {
        users.get(userId).notifications.add(obj("title", title, "message", title, "type", "message", "date", "05.07.2024 08:00"));
    }

    public static void main(String[] args) {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        stub.start();
        System.out.println("Stub server: backend " + stub.base + "/api/, Portmone " + stub.base);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        Object body;
        String type = "application/json; charset=utf-8";
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.startsWith("/files/") || path.startsWith("/pages/")) {
                    String name = path.substring(7);
                    body = path.startsWith("/pages/") ? page(name) : file(name);
                    type = path.startsWith("/pages/") ? "text/html; charset=utf-8"
                            : name.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (path.equals("/r3/api/gateway")) {
                    body = portmone.gateway(JsonParser.parseString(new String(in, UTF_8)).getAsJsonObject());
                } else if (path.equals("/r3/recurrent")) {
                    body = portmone.recurrent(JsonParser.parseString(new String(in, UTF_8)).getAsJsonObject());
                } else if (path.startsWith("/api/")) {
                    String rel = path.substring(5);
                    Matcher id = Pattern.compile("\\d+").matcher(rel);
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    body = api(ex.getRequestMethod() + " " + rel.replaceAll("\\d+", "#"),
                            id.find() ? Integer.parseInt(id.group()) : 0,
                            params(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), in),
                            auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
                } else {
                    throw fail(404, "path", "Not found");
                }
            }
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = msg("server", String.valueOf(e));
        }
        byte[] out = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object api(String key, int id, Map<String, String> p, String token) {
        JsonObject settings = seed.getAsJsonObject("settings");
        switch (key) {
            case "POST auth/send-code": {
                String phone = req(p, "phone");
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return obj("message", "Code sent", "code", null);
            }
            case "POST auth/verify": {
                String phone = req(p, "phone");
                if (!Objects.equals(codes.get(phone), p.get("code"))) throw fail(422, "code", "Wrong code");
                codes.remove(phone);
                User u = users.values().stream().filter(x -> phone.equals(x.json.get("phone").getAsString()))
                        .findFirst().orElse(null);
                if (u == null) {
                    u = new User();
                    u.json = seed.getAsJsonObject("newUser").deepCopy();
                    u.json.addProperty("id", ++seq);
                    u.json.addProperty("phone", phone);
                    u.json.addProperty("invite_code", String.valueOf(100000 + random.nextInt(900000)));
                    u.notifications = seed.getAsJsonArray("notifications").deepCopy();
                    users.put(u.id(), u);
                    credit(u, settings.get("regbonus").getAsInt(), "Registration bonus");
                }
                String t = UUID.randomUUID().toString();
                tokens.put(t, u.id());
                return obj("token", t, "user", u.json);
            }
            case "GET user/settings":
                return settings;
            case "GET cars/brands":
                return seed.get("brands");
            case "GET deals":
                return seed.get("deals");
            case "GET cities":
                return seed.get("cities");
            case "GET pages":
                return seed.get("pages");
            case "GET carwashes":
                return seed.get("carwashes");
            case "GET carwashes/#":
                return find(seed.getAsJsonArray("carwashes"), id, "id");
            case "GET carwashes/#/reviews": {
                find(seed.getAsJsonArray("carwashes"), id, "id");
                JsonArray a = new JsonArray();
                for (JsonElement r : reversed(seed.getAsJsonArray("reviews"))) {
                    if (r.getAsJsonObject().get("carWashId").getAsInt() == id) a.add(r);
                }
                return a;
            }
            case "GET boxes/#":
                return obj("item", box(id, true));
        }
        User u = users.get(tokens.get(token));
        if (u == null) throw fail(401, "token", "Unauthenticated");
        switch (key) {
            case "POST auth/referral": {
                String code = req(p, "code");
                User r = users.values().stream().filter(x -> x != u && (String.valueOf(x.id()).equals(code)
                        || code.equals(x.json.get("invite_code").getAsString()))).findFirst().orElse(null);
                if (r == null) throw fail(404, "code", "Unknown code");
                if (u.referrer != null) throw fail(409, "phone", "A referrer is already set");
                u.referrer = r.id();
                u.json.addProperty("refbonus_added", 1);
                credit(u, settings.get("refbonus").getAsInt(), "Invitation bonus");
                return new JsonObject();
            }
            case "GET user/profile": {
                JsonObject j = u.json.deepCopy();
                j.add("cars", u.cars);
                j.add("refs", refs(u));
                return j;
            }
            case "POST user/update": {
                if (p.containsKey("email") && !EMAIL.matcher(p.get("email")).matches()) {
                    throw fail(422, "email", "Invalid e-mail");
                }
                if (p.containsKey("firstname")) u.json.addProperty("firstname", p.get("firstname"));
                if (p.containsKey("email")) {
                    u.json.addProperty("email", p.get("email"));
                    once(u, "emailbonus_added", settings.get("emailBonus").getAsInt(), "E-mail bonus");
                }
                if (p.containsKey("city") && !p.get("city").isEmpty()) {
                    u.json.addProperty("city", p.get("city"));
                    once(u, "citybonus_added", settings.get("cityBonus").getAsInt(), "City bonus");
                }
                if (p.containsKey("photo")) {
                    String name = "photo-" + u.id() + "-" + ++seq + ".jpg";
                    files.put(name, p.get("photo").getBytes(ISO_8859_1));
                    u.json.addProperty("photo", base + "/files/" + name);
                }
                return u.json;
            }
            case "POST user/delete":
                users.remove(u.id());
                tokens.values().removeIf(v -> v == u.id());
                return new JsonObject();
            case "POST user/logout":
                tokens.remove(token);
                return new JsonObject();
            case "GET user/notifications": {
                int from = p.containsKey("offset") ? num(p, "offset") : 0;
                int limit = p.containsKey("limit") ? num(p, "limit") : 20;
                JsonArray a = new JsonArray();
                for (int i = from; i < Math.min(from + limit, u.notifications.size()); i++) a.add(u.notifications.get(i));
                return obj("notifications", a);
            }
            case "GET user/referrers":
                return refs(u);
            case "GET cars":
                return u.cars;
            case "POST cars": {
                JsonObject car = obj("id", ++seq, "car_brand", req(p, "car_brand"), "license_plate", req(p, "license_plate"));
                u.cars.add(car);
                once(u, "carbonus_added", settings.get("carRegBonus").getAsInt(), "Car bonus");
                return car;
            }
            case "POST cars/#/delete":
                u.cars.remove(find(u.cars, id, "id"));
                return new JsonObject();
            case "POST carwashes/#/reviews": {
                JsonObject wash = find(seed.getAsJsonArray("carwashes"), id, "id");
                double sum = 0;
                for (String k : new String[]{"quality", "cleanness", "staff_service", "equipment_performance", "easy_payment"}) {
                    int v = num(p, k);
                    if (v < 1 || v > 5) throw fail(422, k, "Must be from 1 to 5");
                    sum += v;
                }
                double rating = sum / 5;
                JsonObject r = obj("id", ++seq, "carWashId", id, "user_id", u.id(), "date", now(), "rating", rating,
                        "text", p.get("comment"), "username", u.json.get("firstname"));
                seed.getAsJsonArray("reviews").add(r);
                int n = wash.get("ratingCount").getAsInt();
                wash.addProperty("rating", (wash.get("rating").getAsDouble() * n + rating) / (n + 1));
                wash.addProperty("ratingCount", n + 1);
                return r;
            }
            case "GET history": {
                long from = p.containsKey("from") ? Long.parseLong(p.get("from")) : 0;
                long to = p.containsKey("to") ? Long.parseLong(p.get("to")) : Long.MAX_VALUE;
                JsonArray a = new JsonArray();
                for (JsonElement e : reversed("bonus".equals(p.get("type")) ? u.bonus : u.washes)) {
                    long d = e.getAsJsonObject().get("date").getAsLong();
                    if (d >= from && d <= to) a.add(e);
                }
                return a;
            }
            case "POST wash/init": {
                JsonObject box = box(num(p, "box_id"), false);
                int bonus = num(p, "bonus"), card = num(p, "card"), nonCash = num(p, "non_cash");
                if (nonCash > 0 && !box.get("availableNonCash").getAsBoolean()) throw code(400001);
                if (bonus > balance(u)) throw code(400100);
                String number = "ICW" + System.currentTimeMillis() + "-" + ++seq;
                orders.put(number, obj("user", u.id(), "box", box.get("id"), "bonus", bonus, "card", card,
                        "non_cash", nonCash, "state", "init"));
                return obj("shop_order_number", number);
            }
            case "POST wash/complete":
            case "POST wash/pay": {
                JsonObject o = order(u, p);
                JsonObject box = box(o.get("box").getAsInt(), true);
                if (failing.contains(box.get("id").getAsInt())) throw fail(403, "box", "Activation failed");
                String state = o.get("state").getAsString();
                if (state.equals("done")) return new JsonObject();
                if (state.equals("refunded")) throw code(400201);
                int bonus = o.get("bonus").getAsInt(), paid = o.get("card").getAsInt() + o.get("non_cash").getAsInt();
                if (bonus > balance(u)) throw code(400100);
                if (bonus > 0) credit(u, -bonus, "Wash payment");
                u.washes.add(obj("id", ++seq, "date", now(), "address", box.get("address"), "total", bonus + paid,
                        "bonus", bonus, "icw_plus_amount", null));
                o.addProperty("state", "done");
                User r = u.referrer == null ? null : users.get(u.referrer);
                if (r != null && !u.refPaid) {
                    u.refPaid = true;
                    credit(r, settings.get("refbonus").getAsInt(), "Friend's first wash");
                }
                return new JsonObject();
            }
            case "POST wash/refund": {
                JsonObject o = order(u, p);
                if (!o.get("state").getAsString().equals("init")) throw code(400201);
                int paid = o.get("card").getAsInt() + o.get("non_cash").getAsInt();
                if (num(p, "type") == 2 && paid > 0) credit(u, paid, "Refund");
                o.addProperty("state", "refunded");
                return new JsonObject();
            }
        }
        throw fail(404, "path", "Not found");
    }

    private JsonArray refs(User u) {
        JsonArray a = new JsonArray();
        for (User f : users.values()) {
            if (Objects.equals(f.referrer, u.id())) {
                a.add(obj("id", f.id(), "photo", f.json.get("photo"), "firstname", f.json.get("firstname"),
                        "phone", f.json.get("phone"), "refbonus_added", f.refPaid ? "1" : "0",
                        "refbonus_amount", f.refPaid ? seed.getAsJsonObject("settings").get("refbonus").getAsInt() : 0));
            }
        }
        return a;
    }

    private JsonObject box(int id, boolean checkBusy) {
        JsonObject box = find(seed.getAsJsonArray("boxes"), id, "id");
        if (checkBusy && busy.contains(id)) throw fail(423, "box", "Box is busy");
        return box;
    }

    private JsonObject order(User u, Map<String, String> p) {
        JsonObject o = orders.get(p.get("shop_order_number"));
        if (o == null || o.get("user").getAsInt() != u.id()) throw code(400200);
        return o;
    }

    private static int balance(User u) {
        return u.json.get("bonus_balance").getAsInt();
    }

    /** Changes the balance; only gains go to the bonus history (spending shows with the wash). */
    private static void credit(User u, int amount, String type) {
        u.json.addProperty("bonus_balance", balance(u) + amount);
        if (amount > 0) u.bonus.add(obj("date", now(), "amount", amount, "type", type));
    }

    /** Grants a one-time bonus marked by the given flag. */
    private static void once(User u, String flag, int amount, String type) {
        if (u.json.get(flag).getAsInt() == 1) return;
        u.json.addProperty(flag, 1);
        credit(u, amount, type);
    }

    private String page(String id) {
        JsonElement html = find(seed.getAsJsonArray("pages"), Integer.parseInt(id), "id").get("textHtml");
        return "<html><body>" + html.getAsString() + "</body></html>";
    }

    /** A stored upload, or a plain picture in a colour of its own for any other .png name. */
    private byte[] file(String name) {
        if (files.containsKey(name)) return files.get(name);
        if (!name.endsWith(".png")) throw fail(404, "file", "Not found");
        BufferedImage img = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 640, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Query and form parameters; multipart file parts are kept as ISO-8859-1 text of their bytes. */
    private static Map<String, String> params(String query, String contentType, byte[] body) {
        Map<String, String> p = new HashMap<>();
        String type = contentType == null ? "" : contentType;
        List<String> pairs = new ArrayList<>();
        if (query != null) pairs.addAll(List.of(query.split("&")));
        if (type.startsWith("application/x-www-form-urlencoded")) pairs.addAll(List.of(new String(body, UTF_8).split("&")));
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
                if (!name.find()) continue;
                String value = part.substring(end + 4, part.length() - 2);
                p.put(name.group(1), part.substring(0, end).contains("filename=") ? value
                        : new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return p;
    }

    private static JsonObject find(JsonArray a, int id, String key) {
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        throw fail(404, key, "Not found");
    }

    private static List<JsonElement> reversed(JsonArray a) {
        List<JsonElement> l = new ArrayList<>(a.asList());
        Collections.reverse(l);
        return l;
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw fail(422, k, "Required");
        return v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(p.get(k));
        } catch (NumberFormatException e) {
            throw fail(422, k, "Must be a number");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Fail fail(int status, String field, String text) {
        return new Fail(status, msg(field, text));
    }

    private static Fail code(int code) {
        return new Fail(422, obj("code", code));
    }

    private static JsonObject msg(String field, String text) {
        return obj("messages", obj(field, text));
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, String, Boolean or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
