/*
 * Stand-in for the app's backend, which cannot be had here: a small API server with the paths the app
 * posts to, working in memory from the seed data in /server/ on the class path.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend: answers the /fm/... paths (and /api/user/... like /fm/user/...) with the
 * envelope {code, reason, response}, serves /img/<name>, /books/<id>.zip and /h5/<id>.html. SMS codes are
 * printed on System.out and readable with {@link #lastCode(String)}. Run alone with main(port).
 */
public class ApiServer implements HttpHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8"), RAW = Charset.forName("ISO-8859-1");
    private static final JsonPrimitive OK = new JsonPrimitive("");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final int port;
    private HttpServer server;
    private final Seed seed;
    private final Map<String, Seed.User> users = new LinkedHashMap<>();
    private final Map<String, Seed.User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Integer>> eventFav = new HashMap<>(), bookFav = new HashMap<>();
    private final Map<String, List<Seed.Reading>> readings = new HashMap<>();
    private final Map<String, Set<Integer>> seenH5 = new HashMap<>();
    private final List<Seed.Msg> msgs = new ArrayList<>();
    private final List<Map<String, String>> posts = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    // Ids of everything made here; 1000 up, so chat ids keep one length (the app sorts them as text).
    private int seq = 1000;

    /** Thrown to answer code 0 with this reason. */
    private static class Fail extends RuntimeException {
        Fail(String reason) {
            super(reason);
        }
    }

    public ApiServer() {
        this(0);
    }

    public ApiServer(int port) {
        this.port = port;
        seed = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/server/seed.json"), UTF8), Seed.class);
        for (Seed.User u : seed.users) {
            users.put(u.phone, u);
        }
        for (Seed.Comment c : seed.comments) {
            c.id = seq++;
            c.time = time(c.date);
        }
        for (Seed.Msg m : seed.chats) {
            m.id = seq++;
            m.time = time(m.date);
            msgs.add(m);
        }
        Collections.sort(seed.events, new Comparator<Seed.Event>() {
            @Override
            public int compare(Seed.Event a, Seed.Event b) {
                return Long.compare(time(b.date), time(a.date));
            }
        });
        Collections.reverse(seed.notices);
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The feedback and report posts received, oldest first: their form fields and "path". */
    public synchronized List<Map<String, String>> posts() {
        return new ArrayList<>(posts);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start().baseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                out = uploads.containsKey(name) ? uploads.get(name) : resource("/server/img/" + name);
                type = "image/png";
            } else if (path.matches("/books/\\d+\\.zip")) {
                out = zip(find(seed.books, path.substring(7, path.length() - 4)));
                type = "application/zip";
            } else if (path.matches("/h5/\\d+\\.html")) {
                Seed.Page page = find(seed.h5, path.substring(4, path.length() - 5));
                out = page == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.title
                        + "</title></head><body><h1>" + page.title + "</h1>" + page.body + "</body></html>").getBytes(UTF8);
                type = "text/html; charset=utf-8";
            } else {
                JsonElement response;
                try {
                    response = api(path.replaceFirst("^/api/user/", "/fm/user/"), params(ex));
                    response = response == null ? null : obj("code", 1, "reason", "", "response", response);
                } catch (Fail f) {
                    response = obj("code", 0, "reason", f.getMessage());
                }
                out = response == null ? null : gson.toJson(response).getBytes(UTF8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = e.toString().getBytes(UTF8);
        }
        if (out == null) {
            status = 404;
            out = "not found".getBytes(UTF8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Answers one API path; null for an unknown path. */
    private JsonElement api(String path, Map<String, String> p) {
        String phone = p.get("phone"), content = p.get("content");
        Seed.User u;
        switch (path) {
            case "/fm/user/sendCode.do":
                if (users.containsKey(phone)) {
                    throw new Fail("手机号已存在");
                }
                return sendCode(phone);
            case "/fm/user/sendForgotPWCode.do":
                user(phone);
                return sendCode(phone);
            case "/fm/user/register.do":
                checkCode(p);
                if (users.containsKey(phone)) {
                    throw new Fail("手机号已存在");
                }
                u = new Seed.User();
                u.phone = phone;
                u.password = p.get("password");
                u.nickname = p.get("nickname");
                u.headImg = p.containsKey("headImg") ? p.get("headImg") : "";
                users.put(phone, u);
                return login(u);
            case "/fm/user/login.do":
                u = user(phone);
                if (!Objects.equals(u.password, p.get("password"))) {
                    throw new Fail("密码错误");
                }
                return login(u);
            case "/fm/user/changePW.do":
                checkCode(p);
                u = user(phone);
                u.password = p.get("password");
                return login(u);
            case "/fm/user/login3rd.do":
                u = users.get(p.get("type") + "_" + p.get("openId"));
                if (u == null) {
                    u = new Seed.User();
                    u.phone = p.get("type") + "_" + p.get("openId");
                    u.nickname = "用户" + (1000 + random.nextInt(9000));
                    users.put(u.phone, u);
                }
                return login(u);
            case "/fm/user/updateNickname.do":
                u = me(p, true);
                u.nickname = p.get("nickname");
                return user(u, true);
            case "/fm/user/addImg.do":
                u = me(p, true);
                String name = "head" + seq++ + ".png";
                uploads.put(name, p.get("@file").getBytes(RAW));
                u.headImg = baseUrl() + "/img/" + name;
                return new JsonPrimitive(u.headImg);
            case "/fm/user/bindAlias.do":
                me(p, true).alias = p.get("alias");
                return OK;
            case "/fm/user/count.do":
                u = me(p, true);
                int comments = 0, unread = 0;
                for (Seed.Comment c : seed.comments) {
                    comments += c.phone.equals(u.phone) ? 1 : 0;
                }
                for (Seed.Msg m : msgs) {
                    unread += m.to.equals(u.phone) && !m.read ? 1 : 0;
                }
                return obj("collectCount", favs(eventFav, u).size() + favs(bookFav, u).size(),
                        "readCount", readings(u).size(), "commentCount", comments, "unreadCount", unread);
            case "/fm/type/list.do":
                List<JsonElement> types = new ArrayList<>();
                for (Seed.Type t : seed.types) {
                    types.add(gson.toJsonTree(t));
                }
                return page(types, p);
            case "/fm/h5/has_any.do":
                return new JsonPrimitive(seen(me(p, false)).size() < seed.h5.size());
            case "/fm/h5/next.do":
                Set<Integer> seen = seen(me(p, false));
                for (Seed.Page page : seed.h5) {
                    if (seen.add(page.id)) {
                        return obj("id", page.id, "title", page.title, "url", baseUrl() + "/h5/" + page.id + ".html");
                    }
                }
                throw new Fail("没有新的内容了");
            case "/fm/message/list.do":
                me(p, false);
                List<JsonElement> notices = new ArrayList<>();
                for (Seed.Notice n : seed.notices) {
                    notices.add(notice(n));
                }
                return page(notices, p);
            case "/fm/message/get.do":
                me(p, false);
                return notice(need(find(seed.notices, p.get("id")), "消息不存在"));
            case "/fm/feedback/add.do":
            case "/fm/report/add.do":
                me(p, true);
                if (empty(content)) {
                    throw new Fail("内容不能为空");
                }
                p.put("path", path);
                posts.add(p);
                return OK;
            case "/fm/chat/send.do":
                u = me(p, true);
                Seed.User to = user(p.get("to"));
                if (empty(content)) {
                    throw new Fail("内容不能为空");
                }
                Seed.Msg msg = new Seed.Msg();
                msg.id = seq++;
                msg.from = u.phone;
                msg.to = to.phone;
                msg.content = content;
                msg.time = System.currentTimeMillis();
                msgs.add(msg);
                return OK;
            case "/fm/book/read.do":
                u = me(p, true);
                Seed.Book b = need(find(seed.books, p.get("id")), "书籍不存在");
                List<Seed.Reading> list = readings(u);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).book == b) {
                        list.remove(i);
                    }
                }
                Seed.Reading r = new Seed.Reading();
                r.id = seq++;
                r.book = b;
                r.time = System.currentTimeMillis();
                list.add(0, r);
                return OK;
            case "/fm/book/listReading.do":
                u = me(p, true);
                List<JsonElement> rows = new ArrayList<>();
                for (Seed.Reading reading : readings(u)) {
                    rows.add(obj("id", reading.id, "book", render(reading.book, u), "createTime", reading.time));
                }
                return page(rows, p);
            case "/fm/chat/list.do":
                return chatList(me(p, true), p);
            case "/fm/chat/myChat.do":
                return myChat(me(p, true), p);
            default:
                if (path.matches("/fm/(event|book)/\\w+\\.do")) {
                    return item(path.startsWith("/fm/book/"), path.substring(path.lastIndexOf('/') + 1), p);
                }
                return null;
        }
    }

    /** The event and book paths, which work alike. */
    private JsonElement item(boolean book, String op, Map<String, String> p) {
        List<? extends Seed.Item> items = book ? seed.books : seed.events;
        Map<String, List<Integer>> favMap = book ? bookFav : eventFav;
        String notFound = book ? "书籍不存在" : "事件不存在", tid = p.get("tid");
        List<JsonElement> rows = new ArrayList<>();
        Seed.User u;
        Seed.Item item;
        Seed.Comment comment;
        switch (op) {
            case "list.do":
                u = me(p, false);
                for (Seed.Item i : items) {
                    if (book || empty(tid) || tid.equals("" + ((Seed.Event) i).type)) {
                        rows.add(render(i, u));
                    }
                }
                return page(rows, p);
            case "get.do":
                u = me(p, false);
                return render(need(find(items, p.get("id")), notFound), u);
            case "collect.do":
                u = me(p, true);
                item = need(find(items, p.get("id")), notFound);
                favs(favMap, u).remove(Integer.valueOf(item.id));
                favs(favMap, u).add(0, item.id);
                return OK;
            case "uncollect.do":
                favs(favMap, me(p, true)).remove(Integer.valueOf(p.get("id")));
                return OK;
            case "listCollection.do":
                u = me(p, true);
                for (int id : favs(favMap, u)) {
                    rows.add(render(find(items, "" + id), u));
                }
                return page(rows, p);
            case "comment.do":
                u = me(p, true);
                item = need(find(items, p.get("id")), notFound);
                if (empty(p.get("content"))) {
                    throw new Fail("评论内容不能为空");
                }
                comment = new Seed.Comment();
                comment.id = seq++;
                comment.book = book;
                comment.target = item.id;
                comment.phone = u.phone;
                comment.content = p.get("content");
                comment.time = System.currentTimeMillis();
                seed.comments.add(comment);
                return OK;
            case "listComment.do":
                u = me(p, false);
                item = need(find(items, p.get("id")), notFound);
                for (int i = seed.comments.size() - 1; i >= 0; i--) {
                    Seed.Comment c = seed.comments.get(i);
                    if (c.book == book && c.target == item.id) {
                        rows.add(obj("id", c.id, "user", user(users.get(c.phone), false), "content", c.content,
                                "bang", c.bangs.size(), "myBang", u != null && c.bangs.contains(u.phone), "updateTime", c.time));
                    }
                }
                return page(rows, p);
            case "bang.do":
            case "unbang.do":
                u = me(p, true);
                comment = need(find(seed.comments, p.get("id")), "评论不存在");
                if (op.equals("bang.do")) {
                    comment.bangs.add(u.phone);
                } else {
                    comment.bangs.remove(u.phone);
                }
                return OK;
            default:
                return null;
        }
    }

    /** The messages between the user and `to` older than `mark`, the newest `size` of them, oldest first. */
    private JsonElement chatList(Seed.User u, Map<String, String> p) {
        String peer = p.get("to"), mark = p.get("mark");
        int size = num(p.get("size"), 20);
        List<JsonElement> rows = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Seed.Msg m = msgs.get(i);
            if (m.from.equals(u.phone) && m.to.equals(peer) || m.from.equals(peer) && m.to.equals(u.phone)) {
                m.read |= m.to.equals(u.phone);
                if (rows.size() < size && (empty(mark) || m.id < Integer.parseInt(mark))) {
                    rows.add(0, obj("id", m.id, "toUser", m.to, "createTime", m.time, "content", m.content,
                            "user", user(users.get(m.from), false)));
                }
            }
        }
        return list(rows);
    }

    /** One row per conversation of the user, the latest first. */
    private JsonElement myChat(Seed.User u, Map<String, String> p) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Seed.Msg m = msgs.get(i);
            if (!m.from.equals(u.phone) && !m.to.equals(u.phone)) {
                continue;
            }
            String peer = m.from.equals(u.phone) ? m.to : m.from;
            if (!rows.containsKey(peer)) {
                rows.put(peer, obj("fromUser", peer, "user", user(users.get(peer), false), "content", m.content,
                        "createTime", m.time, "unreadCount", 0, "hasRead", true));
            }
            if (m.to.equals(u.phone) && !m.read) {
                JsonObject row = rows.get(peer);
                row.addProperty("unreadCount", row.get("unreadCount").getAsInt() + 1);
                row.addProperty("hasRead", false);
            }
        }
        return page(new ArrayList<JsonElement>(rows.values()), p);
    }

    private JsonElement sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return OK;
    }

    private void checkCode(Map<String, String> p) {
        String code = codes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) {
            throw new Fail("验证码错误");
        }
    }

    /** Issues a new token to the user. */
    private JsonElement login(Seed.User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return user(u, true);
    }

    private Seed.User user(String phone) {
        return need(users.get(phone), "用户不存在");
    }

    /** The token's user; null without a token unless one is needed; an unknown token fails "invalid_token". */
    private Seed.User me(Map<String, String> p, boolean needed) {
        String token = p.get("token");
        if (empty(token) && !needed) {
            return null;
        }
        return need(tokens.get(token), "invalid_token");
    }

    private JsonObject user(Seed.User u, boolean self) {
        return obj("token", self ? u.token : "", "headImg", u.headImg, "phone", u.phone, "nickname", u.nickname);
    }

    private JsonObject render(Seed.Item item, Seed.User u) {
        int comments = 0;
        boolean book = item instanceof Seed.Book;
        for (Seed.Comment c : seed.comments) {
            comments += c.book == book && c.target == item.id ? 1 : 0;
        }
        boolean collected = u != null && favs(book ? bookFav : eventFav, u).contains(item.id);
        if (book) {
            Seed.Book b = (Seed.Book) item;
            return obj("id", b.id, "title", b.title, "author", b.author, "translator", b.translator, "intro", b.intro,
                    "img", baseUrl() + "/img/" + b.img, "zip", baseUrl() + "/books/" + b.id + ".zip",
                    "collected", collected, "commentCount", comments, "createTime", time(b.date));
        }
        Seed.Event e = (Seed.Event) item;
        return obj("id", e.id, "title", e.title, "digest", e.digest, "img", baseUrl() + "/img/" + e.img, "author", e.author,
                "content", e.content.replace("{base}", baseUrl()), "happenDate", time(e.date), "collected", collected,
                "commentCount", comments, "style", e.style, "type", find(seed.types, "" + e.type).name);
    }

    private JsonObject notice(Seed.Notice n) {
        return obj("id", n.id, "title", n.title, "content", n.content, "createTime", time(n.date));
    }

    private List<Integer> favs(Map<String, List<Integer>> map, Seed.User u) {
        if (!map.containsKey(u.phone)) {
            map.put(u.phone, new ArrayList<Integer>());
        }
        return map.get(u.phone);
    }

    private List<Seed.Reading> readings(Seed.User u) {
        if (!readings.containsKey(u.phone)) {
            readings.put(u.phone, new ArrayList<Seed.Reading>());
        }
        return readings.get(u.phone);
    }

    /** The H5 pages seen by the user ("" for anyone without a token). */
    private Set<Integer> seen(Seed.User u) {
        String key = u == null ? "" : u.phone;
        if (!seenH5.containsKey(key)) {
            seenH5.put(key, new HashSet<Integer>());
        }
        return seenH5.get(key);
    }

    /** The book's text as a zip with one entry, content.txt; null for no book. */
    private byte[] zip(Seed.Book b) throws IOException {
        if (b == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("content.txt"));
        zip.write(resource("/server/books/" + b.id + ".txt"));
        zip.close();
        return bytes.toByteArray();
    }

    private JsonObject page(List<JsonElement> rows, Map<String, String> p) {
        int start = num(p.get("start"), 0), size = num(p.get("size"), 20);
        return list(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
    }

    private JsonObject list(List<JsonElement> rows) {
        JsonArray array = new JsonArray();
        for (JsonElement row : rows) {
            array.add(row);
        }
        return obj("list", array);
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static <T extends Seed.Item> T find(List<T> items, String id) {
        for (T item : items) {
            if (("" + item.id).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static <T> T need(T t, String reason) {
        if (t == null) {
            throw new Fail(reason);
        }
        return t;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(String s, int otherwise) {
        return empty(s) ? otherwise : Integer.parseInt(s);
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A class-path resource's bytes, or null. */
    private static byte[] resource(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The form fields (query and url-encoded body) or, for a multipart body, its fields and its file under "@file". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, RAW).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String header = part.substring(0, head), value = part.substring(head + 4, part.length() - 2);
                int name = header.indexOf(" name=\"") + 7;
                if (header.contains("filename=")) {
                    p.put("@file", value);
                } else {
                    p.put(header.substring(name, header.indexOf('"', name)), new String(value.getBytes(RAW), UTF8));
                }
            }
            return p;
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query + "&") + new String(body, UTF8)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }
}
