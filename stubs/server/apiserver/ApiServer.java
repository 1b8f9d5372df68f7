package apiserver;

import apiserver.State.Customer;
import apiserver.State.Form;
import apiserver.State.Staff;
import apiserver.State.Track;
import apiserver.State.Visit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in of the app's API server for runs and tests: HTTP plumbing on 127.0.0.1 (API under
 * /android/v1|v2/, files under /files/, small HTML pages: card /p-id, bind /bind-id, help, tracking
 * /t/id, content /page/..., AdminWeb; the share-stats beacon /s.gif). Run alone:
 * java -cp ... apiserver.ApiServer [port].
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile State state;
    private volatile Api api;
    private final Map<String, byte[]> generated = new HashMap<>();

    /** A parsed request: form, multipart or query fields, uploaded files and the token. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String path, token, ua, ip;
        Staff me;

        String s(String k) {
            return p.get(k);
        }

        String s(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        int i(String k) {
            return i(k, 0);
        }

        int i(String k, int def) {
            try {
                return p.get(k) == null ? def : (int) Double.parseDouble(p.get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String k) {
            try {
                return p.get(k) == null ? 0 : Long.parseLong(p.get(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        float f(String k) {
            try {
                return p.get(k) == null ? 0f : Float.parseFloat(p.get(k).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }

    public ApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        state = new State(baseUrl());
        api = new Api(state);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public State state() {
        return state;
    }

    /** Drops everything the calls changed and seeds the state anew (each test starts from it). */
    public void reset() {
        state = new State(baseUrl());
        api = new Api(state);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("API server at " + s.baseUrl() + " (app: -Dworknamecard.domain=" + s.baseUrl()
                + " -Dworknamecard.stats=" + s.baseUrl() + "/s.gif)");
        System.out.println("account: mobile " + State.MOBILE + ", country " + State.COUNTRY + ", password " + State.PASSWORD
                + " (also in company 2); not yet activated: " + State.INACTIVE_MOBILE);
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = read(ex);
            String path = ex.getRequestURI().getPath();
            System.out.println("[apiserver] " + ex.getRequestMethod() + " " + path);
            if (path.matches("/android/v[12]/.+")) {
                r.path = path.substring(12);
                Object reply;
                synchronized (state) {
                    reply = r.path.startsWith("AdminWeb/") ? adminPage(r) : api.call(r.path, r);
                    java.util.function.UnaryOperator<Object> change = state.nextReply.remove(r.path);
                    reply = change == null ? reply : change.apply(reply);
                }
                boolean html = reply instanceof String;
                send(ex, 200, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                        (html ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7), r);
            } else if (path.equals("/s.gif")) {
                synchronized (state) {
                    state.beacons.add(r.p);
                }
                file(ex, "s.gif", r);
            } else {
                String html;
                synchronized (state) {
                    html = page(path, r);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? page("未找到", "") : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- request parsing ----

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ua = ex.getRequestHeaders().getFirst("User-Agent");
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        r.token = ex.getRequestHeaders().getFirst("ETAG");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(r, buf.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            if (r.token == null) {
                r.token = r.p.get("token");
            }
        } else {
            form(r.p, buf.toString("UTF-8"), true);
        }
        form(r.p, ex.getRequestURI().getRawQuery(), false);
        return r;
    }

    private static void form(Map<String, String> into, String body, boolean replace) throws IOException {
        if (body == null || body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (replace || !into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** Splits a multipart/form-data body; bytes map 1:1 to ISO-8859-1 chars while searching. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length() + 2, next = s.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = s.substring(start, next);
            int h = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName != null) {
                r.files.put(name, data);
                r.fileNames.put(name, fileName);
            } else {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    // ---- files ----

    private void file(HttpExchange ex, String name, Req r) throws IOException {
        byte[] b;
        synchronized (state) {
            b = state.files.get(name);
        }
        if (name.startsWith("disk/") && r.s("expires") != null
                && (r.l("expires") < State.now() || !State.md5(name.substring(5) + r.s("expires")).equals(r.s("sign")))) {
            send(ex, 403, "text/plain", "link expired".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") || ext.equals("gif") ? "image/" + ext : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("pdf")
                ? "application/pdf" : ext.equals("mp4") ? "video/mp4" : ext.equals("mp3") ? "audio/mpeg" : "application/octet-stream";
        send(ex, 200, type, b != null ? b : generate(name, ext));
    }

    /** A solid-colour image (colour from the name) for image names, a short text for others. */
    private synchronized byte[] generate(String name, String ext) throws IOException {
        byte[] b = generated.get(name);
        if (b != null) {
            return b;
        }
        if (ext.equals("png") || ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg")) {
            boolean poster = name.startsWith("poster/") && !name.contains("_s"), bg = name.startsWith("bg/");
            int w = poster ? 540 : bg ? 750 : 160, h = poster ? 960 : bg ? 420 : 160;
            BufferedImage img = new BufferedImage(w, h, ext.startsWith("jp") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, ext.startsWith("jp") ? "jpg" : ext, out);
            b = out.toByteArray();
        } else {
            b = ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        }
        generated.put(name, b);
        return b;
    }

    // ---- pages ----

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private String page(String path, Req r) throws IOException {
        String base = state.base;
        if (path.startsWith("/t/")) {
            Track t = state.track(State.toInt(path.substring(3)));
            String v = r.s("v", "");
            if (t == null) {
                return null;
            }
            if (t.authorize == 2 && v.isEmpty()) {
                return page(t.name, "<form><p>请留下您的称呼后查看</p><input name=\"v\"><button>查看</button></form>");
            }
            int p = r.i("page", 1);
            Visit visit = state.view(t, v, p, r.i("d", 15), r.ua, r.ip);
            String next = "/t/" + t.id + "?page=" + (p + 1) + (visit.identified ? "&v=" + URLEncoder.encode(visit.visitor, "UTF-8") : "");
            return page(t.name, "<p>" + esc(visit.title) + "</p><p><a href=\"" + esc(t.url) + "\">原文</a> · <a href=\"" + esc(next) + "\">下一页</a></p>");
        }
        if (path.matches("/(p|bind)-\\w+")) {
            Staff s = state.staff(path.substring(path.indexOf('-') + 1));
            if (s == null) {
                return null;
            }
            if (path.startsWith("/bind-")) {
                s.wechat_openid = s.wechat_openid != null ? s.wechat_openid : "oStaff" + s.id + "x" + state.next();
                return page("绑定成功", "<p>" + esc(s.name) + " 的名片已绑定微信</p>");
            }
            String act = r.s("act", "");
            if (act.equals("dial") || act.equals("contact")) {
                state.event(s, act, r.s("v", "访客"), base + "/files/avatar/v1.png", null, State.now());
            }
            return page(s.name + "的名片", "<img src=\"" + esc(s.avatar) + "\" width=\"80\"><p>" + esc(s.role) + " · " + esc(s.company.name)
                    + "</p><p>" + esc(s.slogan) + "</p><p>" + esc(s.summary) + "</p><p><a href=\"?act=dial\">拨打电话 " + esc(s.mobile_phone)
                    + "</a> · <a href=\"?act=contact\">保存联系人</a></p>" + (s.bgImg == null ? "" : "<img src=\"" + esc(s.bgImg) + "\" width=\"100%\">"));
        }
        if (path.startsWith("/help/")) {
            return page("帮助", "<p>帮助页面：" + esc(path.substring(6)) + "</p>");
        }
        if (path.startsWith("/page/")) {
            for (State.Ad a : state.ads) {
                a.hits += path.equals("/page/ad-" + a.id) ? 1 : 0;
            }
            return page(api.titleOf(base + path), "<p>内容页 " + esc(path.substring(6)) + "</p>");
        }
        return null;
    }

    /** AdminWeb/customer and AdminWeb/form: tables for the admin's branch or one employee. */
    private String adminPage(Req r) {
        Staff me = state.tokens.get(r.s("token", ""));
        if (me == null || me.admin_branch_id == -1) {
            return page("无权限", "<p>请以管理员身份登录</p>");
        }
        String code = r.s("personal_code", "");
        long from = Api.parseDay(r.s("start_date"), 0), to = Api.parseDay(r.s("end_date"), Long.MAX_VALUE - 86400) + 86400;
        StringBuilder sb = new StringBuilder("<table border=\"1\">");
        boolean customers = r.path.endsWith("customer");
        for (Staff s : state.staff) {
            if (s.company != me.company || !s.branch_id.equals(String.valueOf(me.admin_branch_id)) || (!code.isEmpty() && !code.equals(s.id))) {
                continue;
            }
            if (customers) {
                for (Customer c : state.customers) {
                    if (c.owner == s && c.created >= from && c.created < to) {
                        sb.append("<tr><td>").append(esc(c.name)).append("</td><td>").append(esc(c.phone)).append("</td><td>")
                                .append(State.STATUS[c.status]).append("</td><td>").append(esc(s.name)).append("</td></tr>");
                    }
                }
            } else {
                for (Form f : state.forms) {
                    if (f.owner == s && f.time >= from && f.time < to) {
                        sb.append("<tr><td>").append(State.fmt("yyyy-MM-dd HH:mm", f.time)).append("</td><td>").append(esc(f.source))
                                .append("</td><td>").append(esc(f.visitor)).append("</td><td>").append(f.status == 0 ? "未处理" : esc(f.processStatus))
                                .append("</td><td>").append(esc(s.name)).append("</td></tr>");
                    }
                }
            }
        }
        return page(customers ? "客户" : "表单", sb.append("</table>").toString());
    }
}
