/*
 * Stand-in for the firm's server (the host of constant/Url.java) for tests and local runs. Every answer is
 * computed from the data set in stubs/server/data (on the class path under /stubserver/) and the request;
 * the data set's files, uploads and zips are served under files/, uploads/ and zips/ without a token.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DesignServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private int nextId = 1000;

    /** An answer with a non-zero code and this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private DesignServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(DesignServer.class.getResourceAsStream("/stubserver/data.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static DesignServer start(int port) throws IOException {
        return new DesignServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DesignServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        System.out.println("start the app with -Dvelvizo.server=" + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") || path.startsWith("uploads/") || path.startsWith("zips/")) {
                byte[] b = bytes(path);
                if (b == null) {
                    message(ex, 404, "文件不存在");
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, b);
                }
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String user = tokens.get(ex.getRequestHeaders().getFirst("token"));
            if (user == null && !path.equals("loginAPP")) {
                message(ex, 401, "登录已过期，请重新登录");
                return;
            }
            JsonElement result;
            try {
                result = answer(path, q, body, user, ex);
            } catch (Fail f) {
                envelope(ex, 1, f.getMessage(), JsonNull.INSTANCE);
                return;
            }
            if (result == null) {
                message(ex, 404, "接口不存在");
            } else {
                envelope(ex, 0, "success", result);
            }
        } catch (Exception e) {
            message(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The data of the answer to path, or null for an unknown path. */
    private JsonElement answer(String path, Map<String, String> q, byte[] body, String user, HttpExchange ex) throws IOException {
        if (path.equals("loginAPP")) {
            JsonObject in = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
            JsonObject u = user(in.get("username").getAsString());
            if (u == null || !u.get("password").getAsString().equals(in.get("password").getAsString())) {
                throw new Fail("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, u.get("username").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            out.addProperty("username", u.get("username").getAsString());
            out.addProperty("expire", DATE.format(LocalDateTime.now().plusDays(7)));
            return out;
        }
        if (path.equals("logoutWX")) {
            tokens.remove(ex.getRequestHeaders().getFirst("token"));
            return JsonNull.INSTANCE;
        }
        if (path.equals("project/projectTask/getListByTel")) {
            JsonArray out = new JsonArray();
            JsonObject u = user(q.get("username"));
            if (u != null) {
                for (JsonElement id : u.getAsJsonArray("projects")) {
                    JsonObject p = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : project(id.getAsString()).entrySet()) {
                        if (e.getValue().isJsonPrimitive()) p.add(e.getKey(), e.getValue());
                    }
                    out.add(abs(p));
                }
            }
            return out;
        }
        if (path.equals("project/changeschedule/uploadImgFile")) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String head = h < 0 ? "" : new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
                if (!head.contains(" name=\"file\"")) continue;
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String name = m.find() ? m.group(1) : "";
                String rel = "uploads/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                stored.put(rel, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                return GSON.toJsonTree(baseUrl() + rel);
            }
            throw new Fail("未找到上传文件");
        }
        if (path.equals("project/files/getChangeFiles")) {
            for (JsonElement id : user(user).getAsJsonArray("projects")) {
                JsonObject c = find(project(id.getAsString()).getAsJsonArray("changes"), "id", q.get("changeId"));
                if (c != null) return groups(c.get("files"), 4);
            }
            throw new Fail("变更不存在");
        }
        JsonObject in = path.equals("project/changeschedule/saveNew") ? JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject() : null;
        String pid = in != null ? in.get("projectId").getAsString() : q.get("projectId");
        if (!user(user).getAsJsonArray("projects").contains(GSON.toJsonTree(pid))) {
            if (!path.startsWith("project/")) return null;
            throw new Fail("项目不存在");
        }
        JsonObject p = project(pid);
        String sort = q.get("documentSort");
        switch (path) {
            case "project/updatename/getListByProIdAndStatus":
                return abs(p.get("updates"));
            case "project/updatestatus": {
                JsonObject u = find(p.getAsJsonArray("updates"), "id", q.get("updateId"));
                if (u == null) throw new Fail("更新条目不存在");
                u.addProperty("status", 0);
                return JsonNull.INSTANCE;
            }
            case "project/projectFiles/getpdfFilesList": {
                JsonArray out = new JsonArray();
                for (String s : new String[]{"41", "42", "43"}) {
                    JsonObject newest = null;
                    for (JsonObject f : flat(p.getAsJsonObject("files").get(s))) {
                        if (newest == null || f.get("createDate").getAsString().compareTo(newest.get("createDate").getAsString()) > 0) newest = f;
                    }
                    JsonArray g = new JsonArray();
                    if (newest != null) g.add(abs(newest));
                    // A category without a file is null, as HomeFragment's null check expects.
                    out.add(newest == null ? JsonNull.INSTANCE : g);
                }
                return out;
            }
            case "project/projectFiles/getFileListByProId":
                return groups(p.getAsJsonObject("files").get(sort), "44".equals(sort) ? 8 : 4);
            case "project/projectFiles/getDecorationList":
                return groups(p.getAsJsonObject("files").get(sort), 13);
            case "project/oldFiles/getOldFile":
                return groups(p.getAsJsonObject("oldFiles").get(sort), 4);
            case "project/projectFiles/reduceAndDownLoad":
                return zip(p, sort, flat(p.getAsJsonObject("files").get(sort)), q.get("files"));
            case "project/oldFiles/reduceAndDownLoad":
                return zip(p, "old" + sort, flat(p.getAsJsonObject("oldFiles").get(sort)), q.get("files"));
            case "project/projectFiles/reduceAndDownLoadAll": {
                List<JsonObject> all = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("files").entrySet()) all.addAll(flat(e.getValue()));
                return zip(p, "all", all, null);
            }
            case "project/nodeState/getPercentage": {
                int done = 0, n = p.getAsJsonArray("schedules").size();
                for (JsonElement s : p.getAsJsonArray("schedules")) {
                    if (s.getAsJsonObject().get("done").getAsBoolean()) done++;
                }
                return GSON.toJsonTree(String.valueOf(n == 0 ? 0 : Math.round(done * 100.0 / n)));
            }
            case "project/projectSchedule/getProById":
                return abs(p.get("schedules"));
            case "project/changeschedule/getProById": {
                JsonArray out = abs(p.get("changes")).getAsJsonArray();
                for (JsonElement c : out) c.getAsJsonObject().remove("files");
                return out;
            }
            case "project/changeschedule/saveNew": {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(++nextId));
                for (String k : new String[]{"scheduleName", "changeDetails", "documentUrl"}) {
                    c.addProperty(k, in.has(k) ? in.get(k).getAsString() : "");
                }
                c.addProperty("createDate", DATE.format(LocalDateTime.now()));
                c.addProperty("changeName", user(user).get("name").getAsString());
                c.add("files", new JsonArray());
                JsonArray list = new JsonArray();
                list.add(c);
                list.addAll(p.getAsJsonArray("changes"));
                p.add("changes", list);
                return c.get("id");
            }
            case "project/communication/getProById": {
                JsonArray out = new JsonArray();
                for (JsonElement c : p.getAsJsonArray("contacts")) {
                    if (c.getAsJsonObject().get("contactType").getAsString().equals(q.get("contactType"))) out.add(c);
                }
                return out;
            }
            default:
                return null;
        }
    }

    private JsonObject user(String username) {
        return find(data.getAsJsonArray("users"), "username", username);
    }

    private JsonObject project(String id) {
        return find(data.getAsJsonArray("projects"), "id", id);
    }

    /** The first object of list whose key has this value, or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A copy of e whose stored paths (comma lists too) are absolute URLs to this server. */
    private JsonElement abs(JsonElement e) {
        JsonElement copy = e.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray a = copy.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, abs(a.get(i)));
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : copy.getAsJsonObject().entrySet()) {
                if (m.getKey().equals("documentUrl") || m.getKey().equals("imageAddress") || m.getKey().equals("panoramicUrl")) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : m.getValue().getAsString().split(",")) {
                        if (sb.length() > 0) sb.append(',');
                        sb.append(s.isEmpty() || s.startsWith("http") ? s : baseUrl() + s);
                    }
                    m.setValue(GSON.toJsonTree(sb.toString()));
                } else {
                    m.setValue(abs(m.getValue()));
                }
            }
        }
        return copy;
    }

    /** The groups of files, padded with empty groups up to min. */
    private JsonArray groups(JsonElement g, int min) {
        JsonArray out = g == null ? new JsonArray() : abs(g).getAsJsonArray();
        while (out.size() < min) out.add(new JsonArray());
        return out;
    }

    private static List<JsonObject> flat(JsonElement groups) {
        List<JsonObject> out = new ArrayList<>();
        if (groups != null) {
            for (JsonElement g : groups.getAsJsonArray()) {
                for (JsonElement f : g.getAsJsonArray()) out.add(f.getAsJsonObject());
            }
        }
        return out;
    }

    /** Zips the entries whose URLs are listed in urls (all of them when null) and answers the zip's URL. */
    private JsonElement zip(JsonObject p, String sort, List<JsonObject> entries, String urls) throws IOException {
        List<JsonObject> pick = entries;
        if (urls != null) {
            pick = new ArrayList<>();
            for (String url : urls.split(",")) {
                JsonObject found = null;
                for (JsonObject f : entries) {
                    if (found == null && (baseUrl() + f.get("documentUrl").getAsString()).equals(url)) found = f;
                }
                if (found == null) throw new Fail("文件不存在：" + url);
                pick.add(found);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Set<String> names = new HashSet<>();
        try (ZipOutputStream zip = new ZipOutputStream(bos, UTF_8)) {
            for (JsonObject f : pick) {
                byte[] b = bytes(f.get("documentUrl").getAsString());
                if (b == null) throw new Fail("文件不存在：" + f.get("documentName").getAsString());
                if (!names.add(f.get("documentName").getAsString())) continue;
                zip.putNextEntry(new ZipEntry(f.get("documentName").getAsString()));
                zip.write(b);
                zip.closeEntry();
            }
        }
        String rel = "zips/" + p.get("projectNumber").getAsString() + "-" + sort + "-" + (++nextId) + ".zip";
        stored.put(rel, bos.toByteArray());
        return GSON.toJsonTree(baseUrl() + rel);
    }

    /** The content of a stored path (files/ of the data set, uploads/, zips/), or null. */
    private byte[] bytes(String rel) throws IOException {
        if (rel.contains("..") || rel.endsWith("/")) return null;
        if (!rel.startsWith("files/")) return stored.get(rel);
        try (InputStream in = DesignServer.class.getResourceAsStream("/stubserver/" + rel)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void envelope(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    /** A failed HTTP status with a JSON {"message": ...} body. */
    private static void message(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "application/json; charset=utf-8", ("{\"message\":" + GSON.toJson(message) + "}").getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
