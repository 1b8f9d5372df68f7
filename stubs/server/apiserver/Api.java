/*
 * Answers each endpoint path by reading and changing the shared State: call first throws for a
 * path it can remove from st.failing, then serves login, SMS, activation, forgot, templates and
 * push receipts without a session, and for every other path looks the token up, failing with code
 * -5 when no staff matches. Replies are maps from ok (status 1, code 0) or fail (status 0) with
 * extra key-value pairs. Paged lists use page, whose 1-based page and pagesize (default 10) pick a
 * slice, e.g. page 2 of 10 gives items 10 to 19.
 */
package apiserver;

import static apiserver.State.fmt;
import static apiserver.State.now;
import static apiserver.State.obj;

import apiserver.State.Ad;
import apiserver.State.Customer;
import apiserver.State.Column;
import apiserver.State.DiskFile;
import apiserver.State.Dir;
import apiserver.State.Event;
import apiserver.State.Fan;
import apiserver.State.Form;
import apiserver.State.Link;
import apiserver.State.Msg;
import apiserver.State.Note;
import apiserver.State.Part;
import apiserver.State.Photo;
import apiserver.State.Poster;
import apiserver.State.Staff;
import apiserver.State.Track;
import apiserver.State.User;
import apiserver.State.Visit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the app's API server for runs and tests: the endpoints (paths of Configs), each
 * computed from State and the request. Replies carry the status/code/msg envelope.
 */
class Api {
    private static final String DT = "yyyy-MM-dd HH:mm:ss";
    private final State st;

    Api(State st) {
        this.st = st;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", 1, "code", 0, "msg", "ok");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("status", 0, "code", code, "msg", msg);
    }

    static <T> List<T> page(List<T> all, ApiServer.Req r) {
        int size = Math.max(1, r.i("pagesize", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Object call(String path, ApiServer.Req r) {
        if (st.failing.remove(path)) {
            throw new IllegalStateException("failing " + path);
        }
        switch (path) {
            case "user/login": return login(r);
            case "SMS/send": return smsSend(r);
            case "user/activate": return activate(r, "activate");
            case "user/forgot": return activate(r, "forgot");
            case "account/template": return ok("data", templates());
            case "message/received": // a push receipt needs no session (pushes reach logged-out devices too)
                Staff sender = st.tokens.get(r.token);
                st.receipts.add((sender == null ? "-" : sender.id) + ":" + r.i("id") + ":" + r.i("status"));
                return ok();
            default: break;
        }
        r.me = st.tokens.get(r.token);
        if (r.me == null) {
            return fail(-5, "登录已失效，请重新登录");
        }
        Staff me = r.me;
        switch (path) {
            case "account/updDevice": me.user.device = r.s("device", "none"); return ok();
            case "user/logout": st.tokens.remove(r.token); return ok();
            case "account/changepwd": return changePwd(r);
            case "account/team": return teams(me);
            case "feedback/save": return feedback(r);
            case "account/updProfile": return updProfile(r);
            case "account/updTemplate": return updTemplate(r);
            case "account/checkBind": return ok("data", me.wechat_openid);
            case "account/anonymous": return anonymous(r);
            case "account/unbind": me.wechat_openid = null; return ok("msg", "已解绑");
            case "upload/bglist": return bgList();
            case "upload/setSystemBackground": return setBg(r);
            case "upload/background":
            case "upload/avatar":
            case "upload/qrcode": return uploadImage(path, r);
            case "upload/note": return uploadNote(r);
            case "customer/index": return customerList(r);
            case "customer/show": return customerShow(r);
            case "customer/save": return customerSave(r);
            case "customer/delete": return customerDelete(r);
            case "customer/track": return customerTrack(r);
            case "customer/trail": return customerTrail(r);
            case "note/index": return noteIndex(r);
            case "note/add": return noteAdd(r);
            case "note/delete": return noteDelete(r);
            case "track/apply": return trackApply(r);
            case "track/my": return trackMy(r);
            case "track/pageDetail": return pageDetail(r);
            case "track/userDetail": return userDetail(r);
            case "track/save":
            case "track/iniSave": return trackSave(r, path.endsWith("iniSave"));
            case "track/delete": return trackDelete(r);
            case "track/live": return trackLive(r);
            case "fans/updateChat":
            case "sendMessage/text":
            case "sendMessage/qrcode":
            case "sendMessage/news":
            case "upload/personChatImage": return chat(path, r);
            case "fans/read":
            case "fans/old": return fanFlag(path, r);
            case "interval/interval": return interval(r);
            case "fans/typeList": return fansList(r);
            case "form/index": return formList(r);
            case "form/detail": return formDetail(r);
            case "form/handle": return formHandle(r);
            case "ad/index": return adList(r);
            case "ad/add": return adAdd(r);
            case "analysis/index":
            case "analysis/wechat":
            case "analysis/wechatShare":
            case "analysis/consult": return chart(path, r);
            case "analysis/consultLog": return consultLog(r);
            case "analysis/category":
            case "analysis/articles":
            case "analysis/tags":
            case "analysis/show":
            case "analysis/item": return analysisCategory(r);
            case "admin/index": return adminIndex(r);
            case "rank/group": return rankGroup(r);
            case "rank/detail": return rankDetail(r);
            case "poster/simple": return posterList(r);
            case "link/category":
            case "link/pagegroup":
            case "link/tags":
            case "link/article":
            case "link/show":
            case "link/activity":
            case "link/item": return linkList(path, r);
            case "sticker/category": return stickerCategory();
            case "sticker/parts": return stickerParts(r);
            case "sticker/index":
            case "sticker/search":
            case "sticker/tag": return stickerIndex(r);
            case "disk/path": return diskPath(r);
            case "disk/signURL": return diskSign(r);
            case "qrcode/index": return ok("data", obj("url", st.base + "/files/qr/print" + st.next() + ".png"));
            default: return fail(0, "unknown path " + path);
        }
    }

    // ---- login, account, settings ----

    private Map<String, Object> entity(Staff s, String token) {
        s.user.team_num = st.staffOf(s.user).size();
        return ok("token", token, "time", now(), "user", s.user, "personal", s, "company", s.company,
                "app", obj("title", "WorkNameCard", "version", st.appVersion, "desc", "最新版本", "url", st.base + "/page/download",
                        "icon", st.base + "/files/icon/app.png", "mode", "1"),
                "wechat_app", obj("name", "名片小程序", "url", st.base + "/files/wechat-app.png"),
                "host", st.hosts());
    }

    private Object login(ApiServer.Req r) {
        float version = r.f("version");
        if (version > 0 && version < 1.0f) {
            return obj("status", 0, "code", -7, "msg", "请升级到最新版本", "url", st.base + "/page/download");
        }
        User u = st.user(r.s("mobile", ""), r.i("country"));
        if (u == null || !u.active) {
            return fail(0, "账号不存在或未激活");
        }
        Staff byToken = st.tokens.get(r.s("token", ""));
        if ((byToken == null || byToken.user != u) && !u.pwd.equals(r.s("pwd"))) {
            return fail(0, "手机号或密码错误");
        }
        Staff s = st.staffFor(u, r.i("team"));
        if (s == null) {
            return fail(0, "不是该团队的成员");
        }
        u.device = r.s("device", "none");
        return entity(s, st.newToken(s));
    }

    private Object smsSend(ApiServer.Req r) {
        String type = r.s("type", ""), mobile = r.s("mobile", "");
        int country = r.i("country");
        if (!State.md5(type + "-" + country + "-" + mobile + "-10087").equalsIgnoreCase(r.s("sign", ""))) {
            return fail(0, "签名错误");
        }
        User u = st.user(mobile, country);
        if ("activate".equals(type) && (u == null || u.active)) {
            return fail(-1, "该账号不能激活，请联系管理员");
        }
        if (!"activate".equals(type) && (!"forgot".equals(type) || u == null || !u.active)) {
            return fail(0, "账号不存在");
        }
        String code = String.format("%04d", st.random.nextInt(10000));
        st.sms.put(type + ":" + country + ":" + mobile, code);
        st.lastSms.put(mobile, code);
        System.out.println("[apiserver] SMS " + type + " +" + country + " " + mobile + " code " + code);
        return ok("msg", "验证码已发送");
    }

    private Object activate(ApiServer.Req r, String type) {
        String mobile = r.s("mobile", ""), pwd = r.s("pwd", "");
        int country = r.i("country");
        User u = st.user(mobile, country);
        String key = type + ":" + country + ":" + mobile, code = st.sms.get(key);
        if (u == null || code == null || !code.equals(r.s("captcha"))) {
            return fail(0, "验证码错误");
        }
        if (pwd.length() < 6) {
            return fail(0, "密码至少 6 位");
        }
        st.sms.remove(key);
        u.pwd = pwd;
        u.active = true;
        u.device = r.s("device", "none");
        u.timezone = r.s("timezone", u.timezone);
        Staff s = st.staffFor(u, 0);
        return entity(s, st.newToken(s));
    }

    private Object changePwd(ApiServer.Req r) {
        String pwd = r.s("newpwd", "");
        if (!r.me.user.pwd.equals(r.s("pwd"))) {
            return fail(0, "原密码错误");
        }
        if (pwd.length() < 6) {
            return fail(0, "新密码至少 6 位");
        }
        r.me.user.pwd = pwd;
        return ok("msg", "密码修改成功");
    }

    private Object teams(Staff me) {
        List<Object> l = new ArrayList<>();
        for (Staff s : st.staffOf(me.user)) {
            l.add(obj("id", s.company.id, "name", s.company.name));
        }
        return ok("data", l);
    }

    private Object feedback(ApiServer.Req r) {
        String c = r.s("content", "").trim();
        if (c.isEmpty()) {
            return fail(0, "请填写反馈内容");
        }
        st.feedback.add(r.me.id + ": " + c);
        return ok("msg", "感谢您的反馈");
    }

    private Object updProfile(ApiServer.Req r) {
        Staff me = r.me;
        me.wechat = r.s("wechat", me.wechat);
        me.email = r.s("email", me.email);
        me.qq = r.s("qq", me.qq);
        me.wechat_share = r.s("share", me.wechat_share);
        me.summary = r.s("resume", me.summary);
        me.slogan = r.s("slogan", me.slogan);
        if (r.s("audio_enabled") != null) {
            me.audio_enabled = r.i("audio_enabled");
        }
        return ok("msg", "保存成功", "data", obj("summary", me.summary, "wechat_share", me.wechat_share, "qq", me.qq, "email", me.email,
                "wechat", me.wechat, "slogan", me.slogan, "audio_enabled", me.audio_enabled));
    }

    private List<Object> templates() {
        List<Object> l = new ArrayList<>();
        String[] names = {"左侧菜单", "顶部大图", "简约白"};
        for (int i = 0; i < names.length; i++) {
            l.add(obj("id", "personal_left_menu" + (i + 1), "name", names[i], "img", st.base + "/files/tpl/" + (i + 1) + ".png", "type", "1"));
        }
        return l;
    }

    private Object updTemplate(ApiServer.Req r) {
        String tpl = r.s("tpl", "");
        if (!tpl.matches("personal_left_menu[1-3]")) {
            return fail(0, "模板不存在");
        }
        r.me.template = tpl;
        return ok("msg", "模板已更换");
    }

    private Object anonymous(ApiServer.Req r) {
        String code = r.s("code", "");
        for (Fan f : st.fans) {
            if (code.equals(f.openid)) {
                return ok("data", obj("name", f.name, "avatar", f.avatar));
            }
        }
        for (Staff s : st.staff) {
            if (code.equals(s.wechat_openid)) {
                return ok("data", obj("name", s.name, "avatar", s.avatar));
            }
        }
        return fail(0, "未找到该账号");
    }

    // ---- card images ----

    private Object bgList() {
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            l.add(obj("id", i, "img", st.base + "/files/bg/" + i + ".jpg"));
        }
        return ok("data", l);
    }

    private Object setBg(ApiServer.Req r) {
        int bg = r.i("bg", -1);
        if (bg != -1 && (bg < 1 || bg > 6)) {
            return fail(0, "背景不存在");
        }
        r.me.bg_id = bg;
        r.me.bgImg = st.base + "/files/bg/" + (bg == -1 ? "default" : String.valueOf(bg)) + ".jpg";
        return ok("img", r.me.bgImg);
    }

    private Object uploadImage(String path, ApiServer.Req r) {
        byte[] file = r.files.get("code");
        if (file == null || file.length == 0) {
            return fail(0, "没有收到文件");
        }
        String img = st.store(file, r.fileNames.get("code"));
        if (path.endsWith("background")) {
            r.me.bg_id = 0;
            r.me.bgImg = img;
        } else if (path.endsWith("avatar")) {
            r.me.avatar = img;
        } else {
            r.me.img_wechat = img;
        }
        return ok("img", img);
    }

    private Object uploadNote(ApiServer.Req r) {
        byte[] file = r.files.get("code");
        if (file == null || file.length == 0) {
            return fail(0, "没有收到文件");
        }
        Photo p = new Photo();
        p.id = st.next();
        p.img = st.store(file, r.fileNames.get("code"));
        p.thumb = p.img;
        st.photos.put(p.id, p);
        return ok("id", p.id, "img", p.img, "thumb", p.thumb);
    }

    // ---- customers and notes ----

    /** The employee a request is about: personal_code (an admin's branch, or anyone of the company for rank) or the caller. */
    private Staff target(ApiServer.Req r) {
        String code = r.s("personal_code", "");
        if (code.isEmpty() || code.equals(r.me.id)) {
            return r.me;
        }
        Staff s = st.staff(code);
        boolean allowed = s != null && s.company == r.me.company
                && (String.valueOf(r.me.admin_branch_id).equals(s.branch_id) || r.path.startsWith("rank/"));
        return allowed ? s : null;
    }

    private Customer ownCustomer(int id, Staff owner) {
        Customer c = st.customer(id);
        return c != null && c.owner == owner ? c : null;
    }

    static long parseDay(String yyyyMMdd, long def) {
        String d = yyyyMMdd == null ? "" : yyyyMMdd.replace("-", "");
        if (d.length() != 8) {
            return def;
        }
        return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8)))
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private int sessionCount(Customer c) {
        return State.sessions(customerVisits(c)).size();
    }

    /** Views on the customer's tracks, plus identified views under the customer's name on the owner's tracks. */
    private List<Visit> customerVisits(Customer c) {
        List<Visit> l = new ArrayList<>();
        for (Visit v : st.visits) {
            if (v.track.owner == c.owner && (v.track.customerId == c.id || (v.identified && v.track.type == 2 && v.visitor.equals(c.name)))) {
                l.add(v);
            }
        }
        l.sort(Comparator.comparingLong(v -> v.time));
        return l;
    }

    private List<Track> customerTracks(Customer c) {
        List<Track> l = new ArrayList<>();
        for (Track t : st.tracks) {
            if (!t.deleted && t.type == 1 && t.customerId == c.id) {
                l.add(0, t);
            }
        }
        return l;
    }

    private Object customerList(ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        int status = r.i("status", -1);
        String kw = r.s("keyword", "").trim();
        long from = parseDay(r.s("start_date"), 0), to = parseDay(r.s("end_date"), Long.MAX_VALUE - 86400) + 86400;
        int[] ov = new int[4];
        List<Customer> match = new ArrayList<>();
        for (Customer c : st.customers) {
            if (c.owner != who) {
                continue;
            }
            ov[c.status == 1 ? 0 : c.status == 2 ? 2 : c.status == 3 || c.status >= 6 ? 3 : 1]++;
            boolean kwOk = kw.isEmpty() || c.name.contains(kw) || c.phone.contains(kw) || (c.fan != null && c.fan.openid.contains(kw));
            if ((status == -1 || c.status == status) && kwOk && c.created >= from && c.created < to) {
                match.add(0, c);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Customer c : page(match, r)) {
            int notes = 0;
            for (Note n : st.notes) {
                notes += n.customer == c ? 1 : 0;
            }
            rows.add(obj("id", c.id, "name", c.name, "avatar", c.avatar, "phone", c.phone, "company", c.company, "source", c.source,
                    "remarks", c.remark, "status_name", State.STATUS[c.status], "fans_id", c.fan == null ? 0 : c.fan.id,
                    "note_num", notes, "track_num", customerTracks(c).size(), "trail_num", sessionCount(c)));
        }
        return ok("overview", obj("active_num", ov[0], "unfinished", ov[1], "finished", ov[2], "invalid", ov[3]), "data", rows);
    }

    private Map<String, Object> brief(Customer c) {
        return c == null ? null : obj("id", c.id, "name", c.name, "avatar", c.avatar, "gender", c.sex);
    }

    private Object customerShow(ApiServer.Req r) {
        Staff who = target(r);
        int id = r.i("id");
        Customer c = who == null ? null : ownCustomer(id, who);
        if (id == 0 && who == r.me) {
            Fan f = st.fan(r.i("fans_id"));
            if (f == null || f.owner != r.me) {
                return fail(0, "粉丝不存在");
            }
            if (f.customer == null) {
                c = new Customer();
                c.id = st.next();
                c.owner = r.me;
                c.name = f.name;
                c.avatar = f.avatar;
                c.source = "微信";
                c.platform = "微信";
                c.created = now();
                c.fan = f;
                f.customer = c;
                f.changed = System.currentTimeMillis();
                st.customers.add(c);
            }
            c = f.customer;
        }
        if (c == null) {
            return fail(0, "客户不存在");
        }
        List<Object> custom = new ArrayList<>();
        for (Column col : st.columns) {
            custom.add(obj("id", col.id, "name", col.name, "type", col.type, "required", col.required,
                    "value", c.columns.containsKey(col.id) ? c.columns.get(col.id) : "", "items", col.items));
        }
        int formId = 0;
        for (Form f : st.forms) {
            formId = f.customer == c ? f.id : formId;
        }
        Map<String, Object> row = obj("id", c.id, "fans_id", c.fan == null ? 0 : c.fan.id, "form_gather_id", formId, "name", c.name,
                "phone", c.phone, "status", c.status, "avatar", c.avatar, "source", c.source, "remark", c.remark, "company", c.company,
                "anonymous_platform", c.platform, "add_date", fmt(DT, c.created), "sex", c.sex, "custom_column", custom);
        List<Object> statuses = new ArrayList<>();
        for (int i = 0; i < State.STATUS.length; i++) {
            statuses.add(obj("id", i, "name", State.STATUS[i], "color", State.COLORS[i]));
        }
        return ok("row", row, "avatar_group", obj("prefix", st.base + "/files/avatar/a", "begin", 1, "end", 12, "suffix", ".png"),
                "status_group", statuses, "tracks", trackRows(customerTracks(c)));
    }

    private Object customerSave(ApiServer.Req r) {
        Customer c = ownCustomer(r.i("id"), r.me);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        String name = r.s("name", c.name).trim();
        int status = r.i("status", c.status);
        if (name.isEmpty() || status < 0 || status >= State.STATUS.length) {
            return fail(0, "请填写客户姓名和状态");
        }
        if (r.s("column_data") != null) {
            JsonObject cols = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(r.s("column_data")), StandardCharsets.UTF_8)).getAsJsonObject();
            c.columns.clear();
            for (Map.Entry<String, JsonElement> e : cols.entrySet()) {
                JsonElement v = e.getValue().getAsJsonObject().get("value");
                if (v != null && !v.getAsString().isEmpty()) {
                    c.columns.put(Integer.valueOf(e.getKey()), v.getAsString());
                }
            }
        }
        c.name = name;
        c.status = status;
        c.avatar = r.s("avatar", c.avatar);
        c.phone = r.s("phone", c.phone);
        c.company = r.s("company", c.company);
        c.source = r.s("source", c.source);
        c.remark = r.s("remark", c.remark);
        return ok("msg", "保存成功");
    }

    private Object customerDelete(ApiServer.Req r) {
        Customer c = ownCustomer(r.i("id"), r.me);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        st.customers.remove(c);
        for (Track t : st.tracks) {
            t.customerId = t.customerId == c.id ? 0 : t.customerId;
        }
        for (Fan f : st.fans) {
            if (f.customer == c) {
                f.customer = null;
                f.changed = System.currentTimeMillis();
            }
        }
        for (Form f : st.forms) {
            f.customer = f.customer == c ? null : f.customer;
        }
        st.notes.removeIf(n -> n.customer == c);
        return ok("msg", "已删除");
    }

    private List<Object> trackRows(List<Track> tracks) {
        List<Object> l = new ArrayList<>();
        for (Track t : tracks) {
            List<Visit> vs = st.visitsOf(t);
            l.add(obj("id", t.id, "name", t.name, "open_date", vs.isEmpty() ? "" : fmt(DT, vs.get(0).time), "total_page", vs.size(), "total_time", sum(vs)));
        }
        return l;
    }

    private static int sum(List<Visit> vs) {
        int s = 0;
        for (Visit v : vs) {
            s += v.duration;
        }
        return s;
    }

    private Object customerTrack(ApiServer.Req r) {
        Customer c = ownCustomer(r.i("customer_id"), r.me);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        return ok("tracks", trackRows(page(customerTracks(c), r)), "customer", brief(c));
    }

    private Object customerTrail(ApiServer.Req r) {
        Staff who = target(r);
        Customer c = who == null ? null : ownCustomer(r.i("customer_id"), who);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        List<List<Visit>> ss = State.sessions(customerVisits(c));
        Collections.reverse(ss);
        List<Object> rows = new ArrayList<>();
        for (List<Visit> s : page(ss, r)) {
            Visit a = s.get(0), b = s.get(s.size() - 1);
            rows.add(obj("open_date", fmt(DT, a.time), "leave_date", fmt(DT, b.time + b.duration), "duration", sum(s),
                    "day_date", fmt("yyyy-MM-dd", a.time), "page", s.size()));
        }
        return ok("customer", brief(c), "data", rows);
    }

    private static int month(long sec) {
        return Integer.parseInt(fmt("yyyyMM", sec));
    }

    private Object noteIndex(ApiServer.Req r) {
        Staff who = target(r);
        Customer c = who == null ? null : ownCustomer(r.i("customer_id"), who);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        List<Note> all = new ArrayList<>();
        for (Note n : st.notes) {
            if (n.customer == c) {
                all.add(n);
            }
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        int last = r.i("last_month", Integer.MAX_VALUE);
        List<Object> rows = new ArrayList<>();
        Map<Integer, float[]> months = new LinkedHashMap<>();
        for (Note n : page(all, r)) {
            rows.add(obj("id", n.id, "content", n.content, "is_image", n.photos.isEmpty() ? 0 : 1, "price", n.price, "month", month(n.time),
                    "day", fmt("dd号HH:mm", n.time), "photos", n.photos));
            if (month(n.time) < last) {
                months.put(month(n.time), new float[2]);
            }
        }
        for (Note n : all) {
            float[] m = months.get(month(n.time));
            if (m != null) {
                m[0] += n.price;
                m[1]++;
            }
        }
        List<Object> monthRows = new ArrayList<>();
        for (Map.Entry<Integer, float[]> e : months.entrySet()) {
            monthRows.add(obj("id", 0, "month", e.getKey(), "price", e.getValue()[0], "note", (int) e.getValue()[1]));
        }
        return ok("data", rows, "months", monthRows, "customer", brief(c));
    }

    private Object noteAdd(ApiServer.Req r) {
        Customer c = ownCustomer(r.i("customer_id"), r.me);
        if (c == null) {
            return fail(0, "客户不存在");
        }
        Note n = null;
        for (Note x : st.notes) {
            n = x.id == r.i("note_id") && x.customer == c ? x : n;
        }
        if (n == null && r.i("note_id") > 0) {
            return fail(0, "笔记不存在");
        }
        if (n == null) {
            n = new Note();
            n.id = st.next();
            n.customer = c;
            n.time = now();
            st.notes.add(n);
        }
        n.content = r.s("content", "");
        n.price = r.f("price");
        for (String k : r.s("del_upload_keys", "").split(",")) {
            n.photos.remove(st.photos.get(State.toInt(k)));
        }
        for (String k : r.s("upload_keys", "").split(",")) {
            Photo p = st.photos.get(State.toInt(k));
            if (p != null && !n.photos.contains(p)) {
                n.photos.add(p);
            }
        }
        return ok("id", n.id, "msg", "保存成功");
    }

    private Object noteDelete(ApiServer.Req r) {
        boolean removed = st.notes.removeIf(n -> n.id == r.i("note_id") && n.customer.owner == r.me);
        return removed ? ok("msg", "已删除") : fail(0, "笔记不存在");
    }

    // ---- tracks ----

    String titleOf(String url) {
        for (Link l : st.links) {
            if (url.equals(l.url)) {
                return l.name;
            }
        }
        for (Ad a : st.ads) {
            if (url.equals(a.url)) {
                return a.name;
            }
        }
        return url.contains("/p-") ? "我的名片" : url;
    }

    Track newTrack(Staff owner, int type, int authorize, int social, String url) {
        Track t = new Track();
        t.id = st.next();
        t.owner = owner;
        t.type = type;
        t.authorize = authorize;
        t.social = social;
        t.url = url;
        t.name = titleOf(url);
        t.added = now();
        st.tracks.add(t);
        return t;
    }

    private Object trackApply(ApiServer.Req r) {
        int type = r.i("type"), social = r.i("social"), today = 0;
        String url = r.s("url", "");
        for (Track t : st.tracks) {
            today += t.owner == r.me && t.type == 2 && t.social == 10 && t.added > now() - 86400 ? 1 : 0;
        }
        if ((type != 1 && type != 2) || url.isEmpty() || (type == 2 && social == 10 && today >= 20)) {
            Map<String, Object> m = fail(0, url.isEmpty() ? "缺少分享地址" : "今日追踪次数已用完");
            m.putAll(obj("type", type, "social", social));
            return m;
        }
        Track t = newTrack(r.me, type, r.i("authorize", 1), social, url);
        return ok("id", t.id, "url", st.base + "/t/" + t.id, "type", type, "social", social);
    }

    /** 0 = never opened, 1 = viewed in the last 10 minutes, 2 = ended. */
    private static int status(List<Visit> vs) {
        return vs.isEmpty() ? 0 : now() - vs.get(vs.size() - 1).time < 600 ? 1 : 2;
    }

    private Map<String, Object> friendRow(Track t) {
        List<Visit> vs = st.visitsOf(t);
        Customer c = st.customer(t.customerId);
        int formId = 0, opens = State.sessions(vs).size();
        for (Form f : st.forms) {
            formId = f.track == t ? f.id : formId;
        }
        return obj("id", t.id, "status", status(vs), "authorize", t.authorize, "user_name", vs.isEmpty() ? "" : vs.get(0).visitor,
                "user_avatar", vs.isEmpty() ? "" : vs.get(0).avatar, "open_date", vs.isEmpty() ? "" : fmt(DT, vs.get(0).time),
                "total_open", opens, "total_page", vs.size(), "total_time", sum(vs), "name", t.name, "customer_id", t.customerId,
                "user_status", c == null ? 0 : c.status, "form_gather_id", formId);
    }

    /** Per visitor of a who-saw track: {name, avatar, first time, last time, pages, seconds, id of first view}. */
    private Map<String, Object[]> visitors(List<Visit> vs) {
        Map<String, Object[]> m = new LinkedHashMap<>();
        for (Visit v : vs) {
            Object[] a = m.get(v.visitor);
            if (a == null) {
                a = new Object[]{v, v.time, v.time, 0, 0};
                m.put(v.visitor, a);
            }
            a[2] = v.time;
            a[3] = (Integer) a[3] + 1;
            a[4] = (Integer) a[4] + v.duration;
        }
        return m;
    }

    private Map<String, Object> whoSawRow(Track t) {
        List<Visit> vs = st.visitsOf(t);
        Map<String, Object[]> people = visitors(vs);
        int single = 0;
        List<String> avatars = new ArrayList<>();
        for (Object[] a : people.values()) {
            single += (Integer) a[3] == 1 ? 1 : 0;
            if (avatars.size() < 5) {
                avatars.add(((Visit) a[0]).avatar);
            }
        }
        return obj("id", t.id, "status", status(vs), "authorize", t.authorize, "add_date", t.added,
                "total_open", vs.isEmpty() ? 0.0 : 100.0 * single / vs.size(), "total_num", people.size(), "total_page", vs.size(),
                "total_time", sum(vs), "data_type", "url", "data_id", 0, "name", t.name, "hour", fmt("HH:mm", t.added),
                "date", fmt("MM-dd", t.added), "avatars", avatars);
    }

    private List<Track> myTracks(Staff s, int type) {
        List<Track> l = new ArrayList<>();
        for (Track t : st.tracks) {
            if (!t.deleted && t.owner == s && t.type == type) {
                l.add(0, t);
            }
        }
        return l;
    }

    private Object trackMy(ApiServer.Req r) {
        List<Object> d1 = new ArrayList<>(), d2 = new ArrayList<>();
        int type = r.i("type");
        for (Track t : page(myTracks(r.me, type), r)) {
            if (type == 1) {
                d1.add(friendRow(t));
            } else {
                d2.add(whoSawRow(t));
            }
        }
        return ok("data1", d1, "data2", d2);
    }

    /** Page views newest first; each session closes with a time-separator row (id 0, type 0). */
    private List<Object> pageRows(List<Visit> vs, long after, boolean separators) {
        List<Object> l = new ArrayList<>();
        List<List<Visit>> ss = State.sessions(vs);
        Collections.reverse(ss);
        for (List<Visit> s : ss) {
            for (int i = s.size() - 1; i >= 0; i--) {
                Visit v = s.get(i);
                if (v.time > after) {
                    l.add(obj("id", v.id, "type", 1, "name", v.title, "time", fmt(DT, v.time), "duration", v.duration));
                }
            }
            if (separators) {
                l.add(obj("id", 0, "type", 0, "name", fmt("yyyy-MM-dd HH:mm", s.get(0).time), "time", fmt(DT, s.get(0).time), "duration", 0));
            }
        }
        return l;
    }

    private Track ownTrack(ApiServer.Req r, Staff owner, int type) {
        Track t = st.track(r.i("id"));
        return t != null && t.owner == owner && (type == 0 || t.type == type) ? t : null;
    }

    private Object pageDetail(ApiServer.Req r) {
        Staff who = target(r);
        Track t = who == null ? null : ownTrack(r, who, 1);
        if (t == null) {
            return fail(0, "追踪不存在");
        }
        List<Visit> vs = st.visitsOf(t);
        Map<String, Object> row = friendRow(t);
        Visit last = vs.isEmpty() ? null : vs.get(vs.size() - 1);
        int status = status(vs);
        row.putAll(obj("last_time", status == 1 ? last.time : 0, "user_ip", last == null ? "" : last.ip, "ua", last == null ? "" : last.ua,
                "location", last == null ? "" : last.location, "avg_duration", vs.isEmpty() ? 0 : sum(vs) / vs.size(),
                "status_color", status == 1 ? "#4CAF50" : "#9E9E9E", "status_text", status == 0 ? "未打开" : status == 1 ? "正在浏览" : "已离开"));
        return ok("row", row, "data", pageRows(vs, 0, true));
    }

    private List<Object> visitorRows(Track t, long after) {
        List<Object> l = new ArrayList<>();
        for (Object[] a : visitors(st.visitsOf(t)).values()) {
            Visit first = (Visit) a[0];
            if ((Long) a[2] <= after) {
                continue;
            }
            Customer c = first.identified ? st.customerNamed(t.owner, first.visitor) : null;
            l.add(0, obj("id", first.id, "customer_id", c == null ? 0 : c.id, "user_name", first.visitor, "user_avatar", first.avatar,
                    "user_mode", first.identified && c == null ? 1 : 0, "page", a[3], "duration", a[4], "add_date", fmt(DT, (Long) a[1]),
                    "location", first.location, "ua", first.ua));
        }
        return l;
    }

    private Object userDetail(ApiServer.Req r) {
        Track t = ownTrack(r, r.me, 2);
        if (t == null) {
            return fail(0, "追踪不存在");
        }
        List<Visit> vs = st.visitsOf(t);
        Map<String, Object> w = whoSawRow(t);
        int n = (Integer) w.get("total_num");
        Map<String, Object> row = obj("id", t.id, "status", w.get("status"), "authorize", t.authorize, "totalTime", (double) sum(vs),
                "avgPage", n == 0 ? 0f : (float) vs.size() / n, "totalNum", n, "exitRatio", ((Double) w.get("total_open")).intValue(),
                "name", t.name, "avg_duration", n == 0 ? 0.0 : (double) sum(vs) / n, "date", fmt(DT, t.added), "customer_id", t.customerId,
                "last_time", vs.isEmpty() ? now() : vs.get(vs.size() - 1).time);
        return ok("row", row, "data", visitorRows(t, 0));
    }

    private Object trackSave(ApiServer.Req r, boolean ini) {
        Track t = ownTrack(r, r.me, 0);
        String name = r.s("name", "").trim(), customer = r.s("customer", "").trim();
        if (t == null || name.isEmpty()) {
            return fail(0, t == null ? "追踪不存在" : "请填写标题");
        }
        t.name = name;
        if (ini && !customer.isEmpty() && t.customerId == 0) {
            List<Visit> vs = st.visitsOf(t);
            Customer c = new Customer();
            c.id = st.next();
            c.owner = r.me;
            c.name = customer;
            c.avatar = vs.isEmpty() ? st.base + "/files/avatar/a1.png" : vs.get(0).avatar;
            c.source = "客户追踪";
            c.created = now();
            st.customers.add(c);
            t.customerId = c.id;
        }
        return ok("msg", "保存成功");
    }

    private Object trackDelete(ApiServer.Req r) {
        Track t = ownTrack(r, r.me, 0);
        if (t == null) {
            return fail(0, "追踪不存在");
        }
        t.deleted = true;
        return ok("msg", "已删除");
    }

    private Object trackLive(ApiServer.Req r) {
        int type = r.i("type");
        Track t = ownTrack(r, r.me, type);
        if (t == null) {
            return fail(0, "追踪不存在");
        }
        long after = r.i("last_time");
        List<Visit> vs = st.visitsOf(t);
        long last = vs.isEmpty() ? after : Math.max(after, vs.get(vs.size() - 1).time);
        if (type == 1) {
            // The page viewed at last_time comes again: the client replaces its first row with it.
            return ok("last_time", status(vs) == 1 ? last : 0, "data1", pageRows(vs, after - 1, false), "data2", new ArrayList<>());
        }
        return ok("last_time", last, "data1", new ArrayList<>(), "data2", visitorRows(t, after));
    }

    // ---- fans and chat ----

    private Object chat(String path, ApiServer.Req r) {
        Fan f = st.fan(r.i("fans_id"));
        if (f == null || f.owner != r.me) {
            return fail(0, "粉丝不存在");
        }
        if (path.equals("sendMessage/text")) {
            if (r.s("content", "").isEmpty()) {
                return fail(0, "消息不能为空");
            }
            st.message(f, 2, 1, obj("type", 1, "text", r.s("content")));
        } else if (path.equals("sendMessage/qrcode")) {
            String[] hp = st.hostPath(r.me.img_wechat);
            st.message(f, 2, 2, obj("type", 2, "host", hp[0], "url", hp[1]));
        } else if (path.equals("sendMessage/news")) {
            String url = r.s("url", "");
            Link link = null;
            for (Link l : st.links) {
                link = url.equals(l.url) ? l : link;
            }
            Track t = newTrack(r.me, 1, 1, 5, url);
            st.message(f, 2, 5, obj("type", 5, "host", "1", "img", link == null ? "news/0.jpg" : link.icon, "name", t.name,
                    "description", link == null ? url : link.description, "url", st.base + "/t/" + t.id, "track_id", t.id));
        } else if (path.equals("upload/personChatImage")) {
            byte[] file = r.files.get("code");
            if (file == null || file.length == 0) {
                return fail(0, "没有收到文件");
            }
            String[] hp = st.hostPath(st.store(file, r.fileNames.get("code")));
            st.message(f, 2, 2, obj("type", 2, "host", hp[0], "url", hp[1]));
        }
        long after = r.l("last_msg_id");
        List<Msg> l = new ArrayList<>();
        for (Msg m : st.msgs) {
            if (m.fan == f && m.msg_id > after) {
                l.add(m);
            }
        }
        return ok("is_read", 1, "data", after == 0 && l.size() > 20 ? l.subList(l.size() - 20, l.size()) : l);
    }

    private Object fanFlag(String path, ApiServer.Req r) {
        Fan f = st.fan(r.i("fans_id"));
        if (f == null || f.owner != r.me) {
            return fail(0, "粉丝不存在");
        }
        if (path.endsWith("read")) {
            f.unread = 0;
        } else {
            f.isNew = 0;
        }
        f.changed = System.currentTimeMillis();
        return ok();
    }

    private Map<String, Object> fanRow(Fan f) {
        return obj("id", f.id, "qr_personal_id", Integer.valueOf(f.owner.id), "status", f.status, "is_new", f.isNew, "name", f.name,
                "avatar", f.avatar, "customer_id", f.customer == null ? 0 : f.customer.id, "active_date", f.active / 1000, "anonymous_id", f.id);
    }

    private Map<String, Object> fansReply(Staff me, List<Object> data, Map<String, String> messages, List<Object> links) {
        int count = 0, unprocessed = 0;
        for (Fan f : st.fans) {
            count += f.owner == me ? 1 : 0;
        }
        for (Form f : st.forms) {
            unprocessed += f.owner == me && f.status == 0 ? 1 : 0;
        }
        return ok("data", data, "fans_count", count, "change", data.isEmpty() ? "0" : "1", "add_fans", new ArrayList<>(),
                "message", messages, "unprocessed", obj("unprocessed_form_count", unprocessed), "correlation_ids", links);
    }

    /** Fans changed since this session's last poll (all of them on the first poll) and new fan messages. */
    private Object interval(ApiServer.Req r) {
        Long since = st.lastPoll.get(r.token);
        long last = since == null ? -1 : since;
        st.lastPoll.put(r.token, System.currentTimeMillis());
        List<Object> data = new ArrayList<>(), links = new ArrayList<>();
        Map<String, String> messages = new LinkedHashMap<>();
        for (Fan f : st.fans) {
            if (f.owner == r.me && f.changed > last) {
                data.add(fanRow(f));
                if (f.customer != null) {
                    links.add(obj("customer_id", f.customer.id, "anonymous_id", f.id, "fans_id", f.id));
                }
            }
        }
        for (Msg m : st.msgs) {
            if (m.fan.owner == r.me && m.is_fans == 1 && m.add_date > last) {
                messages.put(String.valueOf(m.fan.id), preview(m));
            }
        }
        return fansReply(r.me, data, messages, links);
    }

    private static String preview(Msg m) {
        if (m.msg_type != 1) {
            return m.msg_type == 2 ? "[图片]" : m.msg_type == 3 ? "[语音]" : m.msg_type == 4 ? "[位置]" : "[图文]";
        }
        String json = new String(Base64.getDecoder().decode(m.data), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject().get("text").getAsString();
    }

    private Object fansList(ApiServer.Req r) {
        int type = r.i("type", 1);
        String kw = r.s("keyword", "").trim();
        long recent = System.currentTimeMillis() - 48 * 3600000L;
        List<Fan> match = new ArrayList<>();
        for (Fan f : st.fans) {
            boolean ok = type == 1 ? f.status == 1 && f.active > recent : type == 2 ? f.status == 1 : type == 3 ? f.status == 1 && f.isNew == 1
                    : type == 4 ? f.status == 1 && f.active <= recent : f.status == 0;
            if (f.owner == r.me && ok && f.name.contains(kw)) {
                match.add(f);
            }
        }
        match.sort((a, b) -> Long.compare(b.active, a.active));
        List<Object> rows = new ArrayList<>();
        Map<String, String> messages = new LinkedHashMap<>();
        for (Fan f : page(match, r)) {
            rows.add(fanRow(f));
            for (Msg m : st.msgs) {
                if (m.fan == f) {
                    messages.put(String.valueOf(f.id), m.msg_type == 0 ? "" : preview(m));
                }
            }
        }
        return fansReply(r.me, rows, messages, new ArrayList<>());
    }

    // ---- forms ----

    private Object formList(ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        int status = r.i("status"), customer = r.i("customer_id");
        long from = parseDay(r.s("start_date"), 0), to = parseDay(r.s("end_date"), Long.MAX_VALUE - 86400) + 86400;
        List<Form> match = new ArrayList<>();
        for (Form f : st.forms) {
            if (f.owner == who && (f.status == 0) == (status == 0) && (customer == 0 || (f.customer != null && f.customer.id == customer))
                    && f.time >= from && f.time < to) {
                match.add(0, f);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Form f : page(match, r)) {
            rows.add(obj("id", f.id, "date", fmt("yyyy-MM-dd HH:mm", f.time), "source", f.source, "icon", st.base + "/files/icon/form.png",
                    "icon_1", "icon/user.png", "label_1", f.fields.get(0)[1], "icon_2", "icon/phone.png", "label_2", f.fields.get(1)[1],
                    "group_1", f.track == null ? "" : f.track.name, "group_2", f.customer == null ? "新访客" : "客户",
                    "process_status", f.processStatus));
        }
        return ok("icon_host", st.base + "/files/", "data", rows);
    }

    private Object formDetail(ApiServer.Req r) {
        Staff who = target(r);
        Form f = null;
        for (Form x : st.forms) {
            f = x.id == r.i("id") && x.owner == who ? x : f;
        }
        if (f == null) {
            return fail(0, "表单不存在");
        }
        List<Object> item = new ArrayList<>(), form = new ArrayList<>(), visitor = new ArrayList<>();
        item.add(obj("label", "来源", "value", f.source));
        item.add(obj("label", "提交时间", "value", fmt(DT, f.time)));
        if (f.track != null) {
            item.add(obj("label", "页面", "value", f.track.name, "url", f.track.url));
        }
        for (String[] kv : f.fields) {
            form.add(kv[0].equals("电话") ? obj("label", kv[0], "value", kv[1], "url", "tel:" + kv[1]) : obj("label", kv[0], "value", kv[1]));
        }
        String pics = st.base + "/files/form/" + f.id + "a.jpg;" + st.base + "/files/form/" + f.id + "b.jpg";
        form.add(obj("label", "附件", "value", "2 张图片", "url", "file:" + Base64.getEncoder().encodeToString(pics.getBytes(StandardCharsets.UTF_8))));
        visitor.add(f.fan == null ? obj("label", "访客", "value", f.visitor) : obj("label", "访客", "value", f.fan.name, "url", "anonymous:" + f.fan.openid));
        if (f.customer != null) {
            visitor.add(obj("label", "客户笔记", "value", f.customer.name, "url", "note:" + f.customer.id));
        }
        Map<String, Object> base = f.track != null && f.track.type == 1 ? friendRow(f.track) : obj("id", f.track == null ? 0 : f.track.id);
        base.put("status", f.status);
        return ok("data", obj("item", item, "form", form, "visitor", visitor, "customer", brief(f.customer), "base", base));
    }

    private Object formHandle(ApiServer.Req r) {
        int status = r.i("status");
        String content = r.s("content", "").trim();
        Form f = null;
        for (Form x : st.forms) {
            f = x.id == r.i("id") && x.owner == r.me ? x : f;
        }
        if (f == null || (status != 1 && status != 2) || content.length() < 5) {
            return fail(0, f == null ? "表单不存在" : "请填写至少 5 个字的处理说明");
        }
        f.status = status;
        f.processStatus = (status == 1 ? "已受理：" : "已拒绝：") + content;
        return ok("msg", "处理成功");
    }

    // ---- ads ----

    private Object adList(ApiServer.Req r) {
        int type = r.i("type", 1);
        List<Ad> l = new ArrayList<>();
        for (Ad a : st.ads) {
            if (type <= 2 || a.type == type) {
                l.add(a);
            }
        }
        l.sort(type == 2 ? (a, b) -> b.hits - a.hits : (a, b) -> b.id - a.id);
        return ok("data", page(l, r));
    }

    private Object adAdd(ApiServer.Req r) {
        String url = r.s("url", "").trim();
        if (!url.startsWith("http")) {
            return fail(0, "请输入正确的网址");
        }
        st.adSuggestions.add(r.me.id + ": " + url);
        return ok("msg", "提交成功，审核后展示");
    }

    // ---- analysis, admin, rank ----

    private static YearMonth yearMonth(String s) {
        String d = s == null ? "" : s.replace("-", "");
        return d.length() >= 6 ? YearMonth.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6))) : YearMonth.now();
    }

    private static long day(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** First view time of each visitor on the staff member's tracks. */
    private Map<String, Long> firstSeen(Staff s) {
        Map<String, Long> m = new LinkedHashMap<>();
        for (Visit v : st.visitsOf(s, 0, Long.MAX_VALUE)) {
            Long t = m.get(v.visitor);
            m.put(v.visitor, t == null ? v.time : Math.min(t, v.time));
        }
        return m;
    }

    /** Metrics of a staff member in [from, to), keyed like RankConfig 1..11; [0] = all shares. */
    private int[] metrics(Staff s, long from, long to) {
        int[] m = new int[12];
        Map<String, Long> first = firstSeen(s);
        Set<String> uv = new HashSet<>();
        for (Visit v : st.visitsOf(s, from, to)) {
            m[1]++;
            if (uv.add(v.visitor)) {
                m[first.get(v.visitor) >= from ? 2 : 3]++;
            }
            String ch = State.channel(v.track);
            m[4] += ch.equals("moments") ? 1 : 0;
            m[5] += ch.equals("friend") ? 1 : 0;
            m[6] += ch.equals("group") ? 1 : 0;
        }
        for (Track t : st.tracks) {
            if (t.owner == s && t.added >= from && t.added < to) {
                String ch = State.channel(t);
                m[0]++;
                m[7] += ch.equals("moments") ? 1 : 0;
                m[8] += ch.equals("friend") || ch.equals("group") ? 1 : 0;
            }
        }
        for (Form f : st.forms) {
            m[9] += f.owner == s && f.time >= from && f.time < to ? 1 : 0;
        }
        for (Customer c : st.customers) {
            m[10] += c.owner == s && c.created >= from && c.created < to ? 1 : 0;
        }
        for (Event e : st.events) {
            m[11] += e.staff == s && e.time >= from && e.time < to ? 1 : 0;
        }
        return m;
    }

    private Object chart(String path, ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        YearMonth ym = yearMonth(r.s("month"));
        LocalDate end = ym.equals(YearMonth.now()) ? LocalDate.now() : ym.atEndOfMonth();
        String[] keys = path.endsWith("index") ? new String[]{"pv", "new_uv", "old_uv"} : path.endsWith("consult")
                ? new String[]{"dial", "wechat", "contact"} : new String[]{"friend", "group", "moments"};
        int[] total = new int[3];
        List<Object> rows = new ArrayList<>();
        for (LocalDate d = end; !d.isBefore(ym.atDay(1)); d = d.minusDays(1)) {
            long from = day(d), to = day(d.plusDays(1));
            int[] v = new int[3];
            if (path.endsWith("index")) {
                int[] m = metrics(who, from, to);
                v = new int[]{m[1], m[2], m[3]};
            } else if (path.endsWith("consult")) {
                for (Event e : st.events) {
                    if (e.staff == who && e.time >= from && e.time < to) {
                        v[e.kind.equals("dial") ? 0 : e.kind.equals("wechat") ? 1 : 2]++;
                    }
                }
            } else if (path.endsWith("wechat")) {
                for (Visit x : st.visitsOf(who, from, to)) {
                    String ch = State.channel(x.track);
                    v[ch.equals("friend") ? 0 : ch.equals("group") ? 1 : 2] += ch.equals("other") ? 0 : 1;
                }
            } else {
                for (Track t : st.tracks) {
                    String ch = State.channel(t);
                    if (t.owner == who && t.added >= from && t.added < to && !ch.equals("other")) {
                        v[ch.equals("friend") ? 0 : ch.equals("group") ? 1 : 2]++;
                    }
                }
            }
            Map<String, Object> row = obj("day_date", d.toString());
            for (int i = 0; i < 3; i++) {
                row.put(keys[i], v[i]);
                total[i] += v[i];
            }
            rows.add(row);
        }
        Map<String, Object> t = obj("day_date", ym.toString());
        for (int i = 0; i < 3; i++) {
            t.put(keys[i], total[i]);
        }
        return ok("data", rows, "total", t);
    }

    private static final String[] ACTIONS = {"dial", "拨打了您的电话", "wechat", "通过微信咨询了您", "contact", "保存了您的联系方式"};

    private Object consultLog(ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        List<Event> l = new ArrayList<>();
        for (Event e : st.events) {
            if (e.staff == who) {
                l.add(e);
            }
        }
        l.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> rows = new ArrayList<>();
        for (Event e : page(l, r)) {
            String action = e.kind;
            for (int i = 0; i < ACTIONS.length; i += 2) {
                action = ACTIONS[i].equals(e.kind) ? ACTIONS[i + 1] : action;
            }
            rows.add(obj("day", fmt("yyyy-MM-dd", e.time), "time", fmt("HH:mm", e.time), "avatar", e.avatar, "name", e.name, "action", action,
                    "user_ua", "Mozilla/5.0", "location", "本地", "customer_id", e.customer == null ? 0 : e.customer.id));
        }
        return ok("data", rows);
    }

    private int linkPv(Link l, Staff who, long from, long to) {
        int pv = 0;
        for (Visit v : st.visitsOf(who, from, to)) {
            pv += v.track.url.equals(l.url) ? 1 : 0;
        }
        for (Link c : st.children(l.id)) {
            pv += linkPv(c, who, from, to);
        }
        return pv;
    }

    private Object analysisCategory(ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        YearMonth ym = yearMonth(r.s("month"));
        long from = day(ym.atDay(1)), to = day(ym.plusMonths(1).atDay(1));
        List<Object> rows = new ArrayList<>();
        // analysis/tags takes no id: it lists every tag (the rows under the tag categories).
        boolean tags = r.path.endsWith("tags");
        List<Link> links = tags ? new ArrayList<>() : st.children(State.toInt(r.s("id", "")));
        for (Link p : tags ? st.children(0) : new ArrayList<Link>()) {
            links.addAll(p.type == 4 ? st.children(p.id) : new ArrayList<Link>());
        }
        for (Link l : links) {
            boolean leaf = st.children(l.id).isEmpty();
            int type = tags ? 1 : leaf ? 3 : l.type == 4 || l.type == 6 ? l.type : 2;
            rows.add(obj("id", String.valueOf(l.id), "name", l.name, "pv", String.valueOf(linkPv(l, who, from, to)), "type", type,
                    "type_icon", st.base + "/files/icon/type" + type + ".png"));
        }
        return ok("month", ym.toString().replace("-", ""), "data", rows);
    }

    private Map<String, Object> indicator(Staff s, int[] m) {
        return obj("personal_code", s == null ? "" : s.id, "name", s == null ? "合计" : s.name, "role", s == null ? "" : s.role,
                "avatar", s == null ? "" : s.avatar, "customer_count", m[10], "form_count", m[9], "pv", m[1], "uv", m[2] + m[3], "share_count", m[0]);
    }

    private List<Staff> branch(Staff me, String branchId) {
        List<Staff> l = new ArrayList<>();
        for (Staff s : st.staff) {
            if (s.company == me.company && s.branch_id.equals(branchId)) {
                l.add(s);
            }
        }
        return l;
    }

    private Object adminIndex(ApiServer.Req r) {
        if (r.me.admin_branch_id == -1) {
            return fail(-6, "只有管理员可以查看");
        }
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        long from = parseDay(r.s("start_date"), day(first)), to = parseDay(r.s("end_date"), day(first.plusMonths(1).minusDays(1))) + 86400;
        int[] total = new int[12];
        List<Object> rows = new ArrayList<>();
        for (Staff s : branch(r.me, String.valueOf(r.me.admin_branch_id))) {
            int[] m = metrics(s, from, to);
            for (int i = 0; i < m.length; i++) {
                total[i] += m[i];
            }
            rows.add(indicator(s, m));
        }
        return ok("time", obj("start_date", fmt("yyyyMMdd", from), "end_date", fmt("yyyyMMdd", to - 86400), "month", fmt("yyyyMM", from)),
                "total", indicator(null, total), "data", rows);
    }

    /** Staff of the branch with their metric of this month, best first. */
    private List<Object[]> ranking(Staff me, String branchId, int type) {
        long from = day(LocalDate.now().withDayOfMonth(1)), to = day(LocalDate.now().plusDays(1));
        List<Object[]> l = new ArrayList<>();
        for (Staff s : branch(me, branchId)) {
            l.add(new Object[]{s, metrics(s, from, to)[type]});
        }
        l.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        return l;
    }

    private Object rankGroup(ApiServer.Req r) {
        Staff who = target(r);
        if (who == null) {
            return fail(0, "无权查看");
        }
        String[] names = {"", "点击量", "新用户", "老用户", "朋友圈点击", "好友点击", "微群点击", "朋友圈分享", "好友分享", "表单数", "客户数", "咨询量"};
        List<Object> rows = new ArrayList<>();
        for (int type = 1; type <= 11; type++) {
            List<Object[]> l = ranking(who, who.branch_id, type);
            int rank = 0;
            for (int i = 0; i < l.size(); i++) {
                rank = l.get(i)[0] == who && (Integer) l.get(i)[1] > 0 ? i + 1 : rank;
            }
            rows.add(obj("type", type, "rank_name", names[type], "rank", rank));
        }
        return ok("month", Integer.parseInt(fmt("yyyyMM", now())), "personal", obj("name", who.name, "avatar", who.avatar, "branch_id", who.branch_id),
                "data", rows);
    }

    private Object rankDetail(ApiServer.Req r) {
        int type = r.i("type");
        if (type < 1 || type > 11) {
            return fail(0, "排行类型错误");
        }
        List<Object> rows = new ArrayList<>();
        List<Object[]> l = ranking(r.me, String.valueOf(r.i("branch_id")), type);
        for (int i = 0; i < l.size(); i++) {
            Staff s = (Staff) l.get(i)[0];
            rows.add(obj("personal_code", s.id, "name", s.name, "role", s.role, "avatar", s.avatar, "num", l.get(i)[1], "rank", i + 1));
        }
        return ok("first", rows.size() > 0 ? rows.get(0) : null, "second", rows.size() > 1 ? rows.get(1) : null,
                "third", rows.size() > 2 ? rows.get(2) : null, "data", rows.size() > 3 ? rows.subList(3, rows.size()) : new ArrayList<>());
    }

    // ---- posters, links, stickers, disk ----

    private Object posterList(ApiServer.Req r) {
        int type = r.i("type");
        String tag = r.s("tag", "");
        List<Poster> l = new ArrayList<>();
        for (Poster p : st.posters) {
            if ((type == 0 || p.type == type) && (tag.isEmpty() || tag.equals(p.tag))) {
                l.add(p);
            }
        }
        return ok("types", java.util.Arrays.asList(obj("id", 1, "name", "节日"), obj("id", 2, "name", "产品"), obj("id", 3, "name", "企业")),
                "host", st.base + "/files/", "data", page(l, r));
    }

    /** The content tree: roots for link/category, else the children of group_id (when > 0) or id. */
    private Object linkList(String path, ApiServer.Req r) {
        int group = r.i("group_id");
        List<Link> l = st.children(path.equals("link/category") ? 0 : group > 0 ? group : r.i("id"));
        return ok("data", path.equals("link/category") || path.equals("link/pagegroup") || path.equals("link/tags") ? l : page(l, r));
    }

    private Object stickerCategory() {
        String[][] cats = {{"素材", "装饰", "文字"}, {"节日", "春节", "生日"}}; // 装饰, 文字: the material tags, so sticker/tag finds them
        List<Object> l = new ArrayList<>();
        for (String[] c : cats) {
            List<Object> tags = new ArrayList<>();
            for (int i = 1; i < c.length; i++) {
                tags.add(obj("name", c[i], "icon", "sticker/cat" + c[i].hashCode() % 100 + ".png", "host", "1"));
            }
            l.add(obj("name", c[0], "tags", tags));
        }
        return ok("data", l);
    }

    private List<String> partTags(int type) {
        List<String> l = new ArrayList<>();
        for (Part p : st.parts) {
            if (p.type == type && !l.contains(p.tag)) {
                l.add(p.tag);
            }
        }
        return l;
    }

    private Object stickerParts(ApiServer.Req r) {
        int type = r.i("type", 3);
        List<String> tags = partTags(type);
        String tag = r.s("tag", "").isEmpty() && !tags.isEmpty() ? tags.get(0) : r.s("tag", "");
        List<Part> l = new ArrayList<>();
        for (Part p : st.parts) {
            if (p.type == type && p.tag.equals(tag)) {
                l.add(p);
            }
        }
        return ok("type", type, "tag", tag, "tags3", partTags(3), "tags4", partTags(4), "tags5", partTags(5), "data", l);
    }

    private Object stickerIndex(ApiServer.Req r) {
        String kw = r.s("keyword", r.s("tag", ""));
        List<Object> l = new ArrayList<>();
        for (Part p : st.parts) {
            if (p.type == 5 && p.tag.contains(kw)) {
                l.add(obj("name", p.tag, "host", p.host, "url", p.file));
            }
        }
        return ok("data", page(l, r));
    }

    private Object diskPath(ApiServer.Req r) {
        int dir = r.i("path_id");
        List<Dir> paths = new ArrayList<>();
        for (Dir d : st.dirs) {
            if (d.parent == dir) {
                paths.add(d);
            }
        }
        List<DiskFile> files = new ArrayList<>();
        for (DiskFile f : st.diskFiles) {
            if (f.dir == dir) {
                files.add(f);
            }
        }
        return ok("paths", paths, "files", files);
    }

    private Object diskSign(ApiServer.Req r) {
        for (DiskFile f : st.diskFiles) {
            if (f.id == r.i("file_id")) {
                long expires = now() + 600;
                return ok("sign_url", st.base + "/files/disk/" + f.save_name + "?expires=" + expires + "&sign=" + State.md5(f.save_name + expires));
            }
        }
        return fail(0, "文件不存在");
    }
}
