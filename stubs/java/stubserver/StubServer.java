/*
 * Stand-in for the estate's REST server, which can't be had here. It serves every endpoint that
 * ZYHttpMethods calls, on the JDK's com.sun.net.httpserver, with Gson. Its data is held in memory:
 * it starts from the seed file (stubs/seed.json, or -Destate.seed=<file>), requests change it, and
 * every reply is computed from it. The app is pointed at it with -Destate.server.url=<its URL>.
 * Text messages are not sent: send_msn prints the code on this console.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The keys each kind of record carries in a reply: the field names of the app's beans. Other
     * stored keys (password, house_id, ...) stay on the server.
     */
    private static final Map<String, String[]> KEYS = new HashMap<>();

    static {
        String ad = "ad_type_select title_text description_editor link_url thumb_img";
        String[][] keys = {
                {"areas", "id name_text"},
                {"buildings", "id name_text area_id"},
                {"units", "id name_text building_id"},
                {"services", "name_text address_textarea telephone_text"},
                {"news", "id title_text description_editor area_id created_at updated_at area_name file_imgarr thumb_img url"},
                {"msgs", "title_text description_editor area_name created_at"},
                {"banners", ad},
                {"ads", ad},
                {"costs", "cost_title_text cost_price"},
                {"employees", "id name_text sex_select age_text standing_text job_no_text job_type_text mobile_text description_textarea area_id avatar_img area_name created_at updated_at"},
                {"service_tels", "telephone_text"},
                {"login_bgs", "type_boolean bg_img"},
                {"users", "id mobile_text username_text avatar_img sex_select age_number role_id dev_id_text created_at updated_at houses"},
                {"houses", "id user_id username_text avatar_img area_id area_name building_name unit_name house_text house_workflow_state"},
                {"orders", "id title_text username_text house_full_text order_type_name total_price start_at end_at created_at"},
                {"repairs", "title_text username house_full_text repair_type_name description_textarea picture_imgarr repair_workflow_state created_at reply"},
                {"reports", "title_text username house_full_text description_textarea picture_imgarr report_workflow_state created_at reply"},
                {"relations", "id user_id username_text mobile_text relation_text relation_workflow_state relation_type_text relation_user_id relation_username_text relation_mobile_text relation_avatar_img created_at updated_at"}};
        for (String[] k : keys) KEYS.put(k[0], k[1].split(" "));
    }

    private static Map<String, JsonArray> db;
    /** access-token to the session: user_id, client and uid. */
    private static final Map<String, JsonObject> sessions = new HashMap<>();
    /** Mobile number to the last code sent to it. */
    private static final Map<String, String> codes = new HashMap<>();
    /** Served path to bytes: uploaded pictures and the generated seed images. */
    private static final Map<String, byte[]> files = new HashMap<>();
    private static String base;
    private static int uploads;

    /** An error reply: an HTTP status and the message shown by the app. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 takes any free port), loads the seed and returns the base
     * URL, ending in "/".
     */
    public static synchronized String start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
            server.createContext("/", StubServer::handle);
            server.start();
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the data back to the seed and forgets sessions, codes and uploads. */
    public static synchronized void reset() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("estate.seed", "stubs/seed.json"))),
                    StandardCharsets.UTF_8);
            Map<String, JsonElement> tables = GSON.fromJson(seed.replace("{base}", base),
                    new com.google.gson.reflect.TypeToken<Map<String, JsonElement>>() {}.getType());
            db = new HashMap<>();
            for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
                if (t.getValue().isJsonArray()) db.put(t.getKey(), t.getValue().getAsJsonArray());
            }
            sessions.clear();
            codes.clear();
            files.clear();
            uploads = 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in estate server at " + url + "  (run the app with -Destate.server.url=" + url + ")");
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (StubServer.class) {
            try {
                String path = ex.getRequestURI().getPath().substring(1);
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.contains("x-www-form-urlencoded")) {
                    q.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                if (ex.getRequestMethod().equals("GET") && (path.startsWith("img/") || path.startsWith("pictures/"))) {
                    out = file(path);
                    type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png";
                } else {
                    out = GSON.toJson(route(ex, path, q, body, ct)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Fail f) {
                status = f.status;
                JsonObject e = new JsonObject();
                e.addProperty("rs_code", f.status);
                e.addProperty("rs_msn", f.getMessage());
                out = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = "{\"rs_code\":500,\"rs_msn\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Object route(HttpExchange ex, String path, Map<String, String> q, byte[] body, String ct) {
        // A number in the path is the record id, e.g. PUT relations/3 is "PUT relations/{id}".
        int id = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(\\d+)(/|$)").matcher(path);
        if (m.find()) {
            id = Integer.parseInt(m.group(1));
            path = m.replaceFirst("/{id}$2");
        }
        JsonObject me;
        switch (ex.getRequestMethod() + " " + path) {
            case "GET areas":
            case "GET buildings":
            case "GET units":
            case "GET services":
            case "GET news":
            case "GET msgs":
            case "GET costs":
            case "GET employees":
            case "GET service_tels":
            case "GET login_bgs":
                return page(path, rows(path, q, v -> true), q);
            case "GET home":
                return home(q.getOrDefault("area_id", "0"), user(ex, false));
            case "POST send_msn": {
                String mobile = need(q, "mobile_text", "请输入手机号");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[sms] " + mobile + " code " + code);
                return msg("验证码已发送");
            }
            case "POST validate_msn":
                checkCode(q);
                return msg("验证成功");
            case "POST auth":
                return register(ex, q);
            case "POST auth/sign_in": {
                JsonObject u = find("users", "mobile_text", q.get("mobile_text"));
                if (u == null || !u.get("password").getAsString().equals(q.get("password"))) {
                    throw new Fail(422, "手机号或密码错误");
                }
                return signIn(ex, u);
            }
            case "GET users":
                return userReply(user(ex, true));
            case "PUT users/{id}":
                me = user(ex, true);
                if (id != me.get("id").getAsInt()) throw new Fail(403, "无权修改该用户");
                for (String k : new String[]{"avatar_img", "username_text"}) {
                    if (q.containsKey("user[" + k + "]")) me.addProperty(k, q.get("user[" + k + "]"));
                }
                me.addProperty("updated_at", now());
                return out("users", view("users", me));
            case "PUT user/change_password":
                me = user(ex, true);
                if (!me.get("mobile_text").getAsString().equals(q.get("mobile_text"))) throw new Fail(422, "手机号不符");
                String password = need(q, "password", "请输入密码");
                checkCode(q);
                codes.remove(q.get("mobile_text"));
                me.addProperty("password", password);
                return msg("密码修改成功");
            case "POST pictures":
                user(ex, true);
                return picture(body, ct);
            case "GET houses": {
                // Logged out (empty token) the list is empty; a token that is not valid gets 401.
                String token = ex.getRequestHeaders().getFirst("access-token");
                me = user(ex, token != null && !token.isEmpty());
                Set<Integer> owners = me == null ? new HashSet<>() : owners(me);
                return page("houses", rows("houses", q, v -> owners.contains(v.get("user_id").getAsInt())), q);
            }
            case "POST houses": {
                me = user(ex, true);
                JsonObject h = new JsonObject();
                h.addProperty("user_id", me.get("id").getAsInt());
                h.addProperty("unit_id", unit(q.get("house[unit_id]")));
                h.addProperty("house_text", need(q, "house[house_text]", "请输入门牌号"));
                h.addProperty("house_workflow_state", "new");
                return out("houses", view("houses", insert("houses", h)));
            }
            case "DELETE houses/{id}": {
                me = user(ex, true);
                JsonObject h = find("houses", "id", String.valueOf(id));
                if (h == null) throw new Fail(404, "房屋不存在");
                if (h.get("user_id").getAsInt() != me.get("id").getAsInt()) throw new Fail(403, "只能删除自己的房屋");
                db.get("houses").remove(h);
                return msg("删除成功");
            }
            case "GET repairs":
            case "GET reports":
            case "GET orders":
                // A bill belongs to its house's owner, a repair or report to whoever sent it.
                me = user(ex, true);
                final int uid = me.get("id").getAsInt();
                return page(path, rows(path, q, v -> v.get("user_id").getAsInt() == uid), q);
            case "POST repairs":
            case "POST reports":
                return post(path, user(ex, true), q);
            case "PUT orders/{id}/new_pay":
                return pay(user(ex, true), id, q.get("order_channel_select"));
            case "GET relations": {
                final int uid2 = user(ex, true).get("id").getAsInt();
                return page("relations", rows("relations", q, v -> v.get("user_id").getAsInt() == uid2
                        || v.get("relation_user_id").getAsInt() == uid2), q);
            }
            case "POST relations":
                return link(user(ex, true), q);
            case "POST relations/{id}/accept":
            case "POST relations/{id}/reject":
            case "PUT relations/{id}": {
                me = user(ex, true);
                JsonObject r = find("relations", "id", String.valueOf(id));
                int uid3 = me.get("id").getAsInt();
                if (r == null || (r.get("user_id").getAsInt() != uid3 && r.get("relation_user_id").getAsInt() != uid3)) {
                    throw new Fail(404, "关联不存在");
                }
                String state = r.get("relation_workflow_state").getAsString();
                if (path.endsWith("accept")) {
                    if (!state.equals("new") || r.get("relation_user_id").getAsInt() != uid3) throw new Fail(422, "无法同意该关联");
                    r.addProperty("relation_workflow_state", "accepted");
                } else if (path.endsWith("reject")) {
                    if (state.equals("rejected")) throw new Fail(422, "该关联已解除");
                    r.addProperty("relation_workflow_state", "rejected");
                } else {
                    r.addProperty("relation_text", q.getOrDefault("relation[relation_text]", ""));
                }
                r.addProperty("updated_at", now());
                return out("relations", view("relations", r));
            }
            default:
                throw new Fail(404, "找不到该资源");
        }
    }

    // ---- records ----

    /** A stored record with the keys computed from the records it refers to. */
    private static JsonObject view(String table, JsonObject r) {
        JsonObject v = r.deepCopy();
        if (v.has("area_id") && !table.equals("areas")) {
            v.addProperty("area_name", text(find("areas", "id", v.get("area_id").getAsString()), "name_text"));
        }
        switch (table) {
            case "users": {
                JsonArray houses = new JsonArray();
                Set<Integer> owners = owners(r);
                for (JsonObject h : rows("houses", new HashMap<>(), h -> owners.contains(h.get("user_id").getAsInt()))) {
                    houses.add(out("houses", h));
                }
                v.add("houses", houses);
                break;
            }
            case "houses": {
                JsonObject unit = find("units", "id", v.get("unit_id").getAsString());
                JsonObject building = unit == null ? null : find("buildings", "id", unit.get("building_id").getAsString());
                JsonObject area = building == null ? null : find("areas", "id", building.get("area_id").getAsString());
                JsonObject owner = find("users", "id", v.get("user_id").getAsString());
                v.addProperty("area_id", area == null ? 0 : area.get("id").getAsInt());
                v.addProperty("area_name", text(area, "name_text"));
                v.addProperty("building_name", text(building, "name_text"));
                v.addProperty("unit_name", text(unit, "name_text"));
                v.addProperty("username_text", text(owner, "username_text"));
                v.addProperty("avatar_img", text(owner, "avatar_img"));
                break;
            }
            case "orders":
            case "repairs":
            case "reports": {
                JsonObject h = find("houses", "id", v.get("house_id").getAsString());
                JsonObject hv = h == null ? new JsonObject() : view("houses", h);
                v.addProperty("area_id", h == null ? 0 : hv.get("area_id").getAsInt());
                v.addProperty("house_full_text", text(hv, "area_name") + text(hv, "building_name")
                        + text(hv, "unit_name") + text(hv, "house_text"));
                if (table.equals("orders")) {
                    v.addProperty("user_id", h == null ? 0 : h.get("user_id").getAsInt());
                    v.addProperty("username_text", text(hv, "username_text"));
                } else {
                    v.addProperty("username", text(find("users", "id", v.get("user_id").getAsString()), "username_text"));
                }
                if (table.equals("repairs")) {
                    v.addProperty("repair_type_name", v.get("repair_type_select").getAsInt() == 1 ? "户内维修" : "公共维修");
                }
                break;
            }
            case "relations": {
                JsonObject from = find("users", "id", v.get("user_id").getAsString());
                JsonObject to = find("users", "id", v.get("relation_user_id").getAsString());
                v.addProperty("username_text", text(from, "username_text"));
                v.addProperty("mobile_text", text(from, "mobile_text"));
                v.addProperty("relation_username_text", text(to, "username_text"));
                v.addProperty("relation_mobile_text", text(to, "mobile_text"));
                v.addProperty("relation_avatar_img", text(to, "avatar_img"));
                break;
            }
        }
        return v;
    }

    /** Only the bean's keys of a view. */
    private static JsonObject out(String table, JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : KEYS.get(table)) {
            if (v.has(k)) o.add(k, v.get(k));
        }
        return o;
    }

    /** The views of a table that pass keep and every q[<key>_eq] filter, in stored order. */
    private static List<JsonObject> rows(String table, Map<String, String> q, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.get(table)) {
            JsonObject v = view(table, e.getAsJsonObject());
            boolean match = keep.test(v);
            for (Map.Entry<String, String> f : q.entrySet()) {
                String k = f.getKey();
                if (match && k.startsWith("q[") && k.endsWith("_eq]")) {
                    JsonElement got = v.get(k.substring(2, k.length() - 4));
                    match = got != null && got.isJsonPrimitive() && got.getAsString().equals(f.getValue());
                }
            }
            if (match) list.add(v);
        }
        return list;
    }

    /** One page ("page", from 1) of rows as {"list": [...], "total_page": n}. */
    private static JsonObject page(String table, List<JsonObject> rows, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, rows.size()); i++) {
            list.add(out(table, rows.get(i)));
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("total_page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return r;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.get(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(key) && r.get(key).getAsString().equals(value)) return r;
        }
        return null;
    }

    /** Adds a record with the next id and a creation time, first in its table (newest first). */
    private static JsonObject insert(String table, JsonObject r) {
        int max = 0;
        for (JsonElement e : db.get(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        JsonObject rec = new JsonObject();
        rec.addProperty("id", max + 1);
        for (Map.Entry<String, JsonElement> e : r.entrySet()) rec.add(e.getKey(), e.getValue());
        rec.addProperty("created_at", now());
        rec.addProperty("updated_at", now());
        JsonArray t = new JsonArray();
        t.add(rec);
        t.addAll(db.get(table));
        db.put(table, t);
        return rec;
    }

    private static String text(JsonObject r, String key) {
        return r == null || !r.has(key) ? "" : r.get(key).getAsString();
    }

    /** The user and the users linked to them by an accepted relation: whose houses they see. */
    private static Set<Integer> owners(JsonObject user) {
        int uid = user.get("id").getAsInt();
        Set<Integer> ids = new HashSet<>();
        ids.add(uid);
        for (JsonElement e : db.get("relations")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("relation_workflow_state").getAsString().equals("accepted")) continue;
            if (r.get("user_id").getAsInt() == uid) ids.add(r.get("relation_user_id").getAsInt());
            if (r.get("relation_user_id").getAsInt() == uid) ids.add(r.get("user_id").getAsInt());
        }
        return ids;
    }

    // ---- endpoints ----

    private static JsonObject home(String areaId, JsonObject me) {
        Map<String, String> q = new HashMap<>();
        q.put("q[area_id_eq]", areaId);
        JsonObject h = new JsonObject();
        h.add("banners", first("banners", rows("banners", q, v -> true), 10));
        h.add("msgs", first("msgs", rows("msgs", q, v -> true), 3));
        int uid = me == null ? -1 : me.get("id").getAsInt();
        Map<String, String> unpaid = new HashMap<>(q);
        unpaid.put("q[order_workflow_state_eq]", "new");
        h.add("orders", first("orders", rows("orders", unpaid, v -> v.get("user_id").getAsInt() == uid), 10));
        h.add("repairs", first("repairs", rows("repairs", q, v -> v.get("user_id").getAsInt() == uid), 3));
        h.add("reports", first("reports", rows("reports", q, v -> v.get("user_id").getAsInt() == uid), 3));
        h.add("pic_ad", first("ads", rows("ads", q, v -> true), 10));
        h.add("news", first("news", rows("news", q, v -> true), 3));
        return h;
    }

    private static JsonArray first(String table, List<JsonObject> rows, int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(n, rows.size()); i++) a.add(out(table, rows.get(i)));
        return a;
    }

    private static JsonObject register(HttpExchange ex, Map<String, String> q) {
        String mobile = need(q, "mobile_text", "请输入手机号");
        checkCode(q);
        if (find("users", "mobile_text", mobile) != null) throw new Fail(422, "该手机号已注册");
        JsonObject u = new JsonObject();
        u.addProperty("mobile_text", mobile);
        u.addProperty("password", need(q, "password", "请输入密码"));
        u.addProperty("username_text", need(q, "username_text", "请输入姓名"));
        u.addProperty("avatar_img", "");
        u.addProperty("sex_select", Integer.parseInt(q.getOrDefault("sex_select", "1")));
        u.addProperty("age_number", q.getOrDefault("age_number", ""));
        int type = Integer.parseInt(q.getOrDefault("user_type_id", "0"));
        if (type < 1 || type > 3) throw new Fail(422, "请选择身份");
        u.addProperty("role_id", type);
        // A host registers their house too; it waits for review like any added house.
        JsonObject h = null;
        if (type == 1) {
            h = new JsonObject();
            h.addProperty("unit_id", unit(q.get("unit_id")));
            h.addProperty("house_text", need(q, "house_text", "请输入门牌号"));
            h.addProperty("house_workflow_state", "new");
        }
        u = insert("users", u);
        u.addProperty("dev_id_text", "dev" + u.get("id").getAsInt());
        if (h != null) {
            h.addProperty("user_id", u.get("id").getAsInt());
            insert("houses", h);
        }
        codes.remove(mobile);
        return signIn(ex, u);
    }

    /** Opens a session and sends its token headers, as the app's HttpResultHeader reads them. */
    private static JsonObject signIn(HttpExchange ex, JsonObject u) {
        JsonObject s = new JsonObject();
        s.addProperty("user_id", u.get("id").getAsInt());
        s.addProperty("client", UUID.randomUUID().toString());
        s.addProperty("uid", u.get("mobile_text").getAsString());
        String token = UUID.randomUUID().toString();
        sessions.put(token, s);
        ex.getResponseHeaders().set("access-token", token);
        ex.getResponseHeaders().set("client", s.get("client").getAsString());
        ex.getResponseHeaders().set("expiry", String.valueOf(Instant.now().plus(14, ChronoUnit.DAYS).getEpochSecond()));
        ex.getResponseHeaders().set("uid", s.get("uid").getAsString());
        ex.getResponseHeaders().set("token-type", "Bearer");
        return userReply(u);
    }

    private static JsonObject userReply(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("rs_code", 200);
        r.add("user", out("users", view("users", u)));
        return r;
    }

    /** The signed-in user from the token headers, or null (401 when required). */
    private static JsonObject user(HttpExchange ex, boolean required) {
        String token = ex.getRequestHeaders().getFirst("access-token");
        JsonObject s = token == null ? null : sessions.get(token);
        if (s != null && s.get("client").getAsString().equals(ex.getRequestHeaders().getFirst("client"))
                && s.get("uid").getAsString().equals(ex.getRequestHeaders().getFirst("uid"))) {
            JsonObject u = find("users", "id", s.get("user_id").getAsString());
            if (u != null) return u;
        }
        if (required) throw new Fail(401, "请先登录");
        return null;
    }

    private static void checkCode(Map<String, String> q) {
        String code = codes.get(q.get("mobile_text"));
        if (code == null || !code.equals(q.get("code"))) throw new Fail(422, "验证码错误");
    }

    private static int unit(String id) {
        if (id == null || find("units", "id", id) == null) throw new Fail(422, "请选择单元");
        return Integer.parseInt(id);
    }

    /** Creates a repair or report in state "new" for one of the user's houses. */
    private static JsonObject post(String table, JsonObject me, Map<String, String> q) {
        String p = table.equals("repairs") ? "repair" : "report";
        String house = q.get(p + "[house_id]");
        JsonObject h = house == null ? null : find("houses", "id", house);
        if (h == null || !owners(me).contains(h.get("user_id").getAsInt())) throw new Fail(422, "请选择房屋");
        JsonObject r = new JsonObject();
        r.addProperty("user_id", me.get("id").getAsInt());
        r.addProperty("house_id", h.get("id").getAsInt());
        r.addProperty("title_text", need(q, p + "[title_text]", "请输入标题"));
        if (p.equals("repair")) {
            r.addProperty("repair_type_select", Integer.parseInt(q.getOrDefault("repair[repair_type_select]", "1")));
        }
        r.addProperty("description_textarea", q.getOrDefault(p + "[description_textarea]", ""));
        r.addProperty("picture_imgarr", q.getOrDefault(p + "[picture_imgarr]", ""));
        r.addProperty(p + "_workflow_state", "new");
        r.add("reply", new JsonArray());
        return out(table, view(table, insert(table, r)));
    }

    private static JsonObject link(JsonObject me, Map<String, String> q) {
        JsonObject other = find("users", "mobile_text", need(q, "relation[mobile_text]", "请输入手机号"));
        if (other == null) throw new Fail(422, "该手机号未注册");
        int uid = me.get("id").getAsInt(), oid = other.get("id").getAsInt();
        if (uid == oid) throw new Fail(422, "不能关联自己");
        for (JsonElement e : db.get("relations")) {
            JsonObject r = e.getAsJsonObject();
            int a = r.get("user_id").getAsInt(), b = r.get("relation_user_id").getAsInt();
            if (((a == uid && b == oid) || (a == oid && b == uid))
                    && !r.get("relation_workflow_state").getAsString().equals("rejected")) {
                throw new Fail(422, "已关联或等待确认");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", uid);
        r.addProperty("relation_user_id", oid);
        r.addProperty("relation_type_text", need(q, "relation[relation_type_text]", "请选择关系"));
        r.addProperty("relation_text", q.getOrDefault("relation[relation_text]", ""));
        r.addProperty("relation_workflow_state", "new");
        return out("relations", view("relations", insert("relations", r)));
    }

    /**
     * The parameters the app hands to the pay SDK. Nothing is paid here: the bill stays unpaid, and
     * the signature uses a stand-in key that no pay service knows.
     */
    private static JsonObject pay(JsonObject me, int id, String channel) {
        JsonObject o = find("orders", "id", String.valueOf(id));
        JsonObject v = o == null ? null : view("orders", o);
        if (v == null || v.get("user_id").getAsInt() != me.get("id").getAsInt()) throw new Fail(404, "账单不存在");
        if (!o.get("order_workflow_state").getAsString().equals("new")) throw new Fail(422, "该账单已支付");
        String trade = "ORDER" + id + "T" + Instant.now().getEpochSecond();
        JsonObject r = new JsonObject();
        if ("1".equals(channel)) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("partnerid", "1900000000");
            p.put("prepayid", "wx" + trade);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            p.put("sign", md5(s + "key=stand-in").toUpperCase());
            for (Map.Entry<String, String> e : p.entrySet()) r.addProperty(e.getKey(), e.getValue());
        } else if ("2".equals(channel)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", trade);
            biz.addProperty("total_amount", o.get("total_price").getAsString());
            biz.addProperty("subject", o.get("title_text").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String s = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + Instant.now().getEpochSecond() + "&version=1.0";
            r.addProperty("order_str", s + "&sign=" + md5(s + "stand-in"));
        } else {
            throw new Fail(422, "请选择支付方式");
        }
        return r;
    }

    /** Stores the multipart file part and answers the URL it is served at. */
    private static JsonObject picture(byte[] body, String ct) {
        if (ct == null || !ct.contains("boundary=")) throw new Fail(422, "请选择图片");
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String filename = part.substring(name + 10, part.indexOf('"', name + 10));
            String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".png";
            String path = "pictures/" + (++uploads) + ext;
            files.put(path, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject r = new JsonObject();
            r.addProperty("url", base + path);
            return r;
        }
        throw new Fail(422, "请选择图片");
    }

    /** An uploaded picture, or a small plain image drawn for any seed image path. */
    private static byte[] file(String path) {
        if (path.startsWith("pictures/")) {
            if (!files.containsKey(path)) throw new Fail(404, "图片不存在");
            return files.get(path);
        }
        return files.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p.hashCode() & 0xff) / 255f, 0.35f, 0.55f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return o.toByteArray();
        });
    }

    // ---- helpers ----

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String need(Map<String, String> q, String key, String msg) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(422, msg);
        return v.trim();
    }

    private static JsonObject msg(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("rs_code", 200);
        r.addProperty("rs_msn", text);
        return r;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
