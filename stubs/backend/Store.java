// In-memory state of the backend stand-in and the answer shapes the app's models read.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    static final int LIKE = 1, COMMENT = 2, FOLLOW = 3, CIRCLE = 4, ACTIVITY = 5, SYSTEM = 6;
    static final String[] AWARDS = {"一等奖", "二等奖", "三等奖"};

    final Random rnd = new Random();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Work> works = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Circle> circles = new LinkedHashMap<>();
    final Map<Integer, Act> acts = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Apply> circleApplies = new HashMap<>(), sysApplies = new HashMap<>();
    final Map<Integer, Map<Integer, Long>> following = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, List<Long>> codeTimes = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>(), ads = new ArrayList<>();
    final Map<String, List<String>> dict = new LinkedHashMap<>();
    final JSONObject loginBg = new JSONObject(true);
    private final Map<Class<?>, Integer> seq = new HashMap<>();
    private long last;

    static final class User {
        int id, gender, pageView;
        String phone, area = "+86", pwd, name, head = "", bg = "", intro = "", birthday = "", address = "", openId = "", weiboUid = "", token;
        final Map<String, String> settings = new HashMap<>();
        BigDecimal balance = BigDecimal.ZERO;
    }

    static final class Photo {
        String path = "", desc, title, model, exposure, focal;
        int cover;
    }

    static final class Work {
        int id, type, userId, isPrivate, isLock, circleTop, pageView;
        Integer circleId, activityId;
        String title = "", desc = "", tags = "", diyTags = "", address = "", cover = "";
        long created;
        boolean recommend, deleted;
        List<Photo> photos = new ArrayList<>();
        final Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, workId, userId, parentId;
        String content;
        long created;
        boolean deleted;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Member {
        int userId, role;
        long joined;
    }

    static final class JoinApply {
        int userId, status;
        String reason = "", auditReason = "";
        long created, audited;
    }

    static final class Circle {
        int id, ownerId, privilege, pageView;
        String name, desc = "", img = "", address = "", tags = "";
        boolean renamed;
        long created;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final List<JoinApply> applies = new ArrayList<>();
    }

    /** A circle application or a photographer / organisation application: status 3 pending, 1 passed, 2 rejected. */
    static final class Apply {
        int userId, type, status = 3;
        JSONObject form;
        Integer circleId;
    }

    static final class Act {
        int id, ownerId, modeId = 1;
        Integer circleId;
        String title, address = "", host = "", coOrganized = "", descInfo = "", start, end, tags = "", cover = "";
        boolean stopped;
        long created;
        List<Photo> rows = new ArrayList<>();
    }

    static final class Msg {
        int id, userId, type;
        Integer objectId, fromId;
        String content;
        long created;
        boolean read;
        final Set<Integer> readBy = new HashSet<>();
    }

    static final class Order {
        String no, prepayId;
        int fromId, toId, workId;
        BigDecimal cost;
        boolean paid;
        long created;
    }

    /** Ids count from 1 for each kind of record. */
    int nextId(Class<?> kind) {
        return seq.merge(kind, 1, Integer::sum);
    }

    /** Strictly increasing time, so that time order is creation order. */
    long now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return last;
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String phoneKey(String s) {
        if (s == null) return null;
        s = s.trim();
        s = s.substring(s.lastIndexOf(' ') + 1);
        if (s.startsWith("+86")) s = s.substring(3);
        return s.replace("-", "");
    }

    static String money(BigDecimal b) {
        return b.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static <T> Comparator<T> newest(java.util.function.ToLongFunction<T> time) {
        return (a, b) -> Long.compare(time.applyAsLong(b), time.applyAsLong(a));
    }

    // ---- look-ups

    User user(Integer id) {
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    User byThirdParty(int regType, String uid) {
        for (User u : users.values()) if (uid.equals(regType == 1 ? u.openId : u.weiboUid)) return u;
        return null;
    }

    User byToken(String token) {
        for (User u : users.values()) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    Work work(Integer id) {
        Work w = id == null ? null : works.get(id);
        return w == null || w.deleted ? null : w;
    }

    Circle circle(Integer id) {
        return id == null ? null : circles.get(id);
    }

    boolean follows(Integer a, int b) {
        Map<Integer, Long> m = a == null ? null : following.get(a);
        return m != null && m.containsKey(b);
    }

    int fansCount(int uid) {
        int n = 0;
        for (Map<Integer, Long> m : following.values()) if (m.containsKey(uid)) n++;
        return n;
    }

    /** Works a viewer may see in lists: not deleted, and private ones only to their owner. */
    List<Work> visible(Integer viewer) {
        List<Work> out = new ArrayList<>();
        for (Work w : works.values()) if (!w.deleted && (w.isPrivate == 0 || Integer.valueOf(w.userId).equals(viewer))) out.add(w);
        return out;
    }

    int opusCount(int uid) {
        int n = 0;
        for (Work w : works.values()) if (!w.deleted && w.userId == uid && w.isPrivate == 0) n++;
        return n;
    }

    int commentCount(int workId) {
        int n = 0;
        for (Comment c : comments.values()) if (!c.deleted && c.workId == workId && c.parentId == 0) n++;
        return n;
    }

    int role(Circle c, Integer uid) {
        Member m = uid == null ? null : c.members.get(uid);
        return m == null ? 0 : m.role;
    }

    /** Owner or admin of the circle. */
    boolean admin(Circle c, Integer uid) {
        int role = role(c, uid);
        return role == 1 || role == 2;
    }

    /** The owner of a work or activity, or an owner/admin of its circle. */
    boolean manages(int ownerId, Integer circleId, Integer uid) {
        Circle c = circle(circleId);
        return uid != null && (ownerId == uid || (c != null && admin(c, uid)));
    }

    /** Public works posted to the circle. */
    int photoCount(Circle c) {
        int n = 0;
        for (Work w : works.values()) if (!w.deleted && w.isPrivate == 0 && Integer.valueOf(c.id).equals(w.circleId)) n++;
        return n;
    }

    /** 1 not started, 3 ongoing, 2 ended (past its end date or stopped). */
    int status(Act a) {
        LocalDate today = LocalDate.now();
        if (a.stopped || today.isAfter(LocalDate.parse(a.end))) return 2;
        return today.isBefore(LocalDate.parse(a.start)) ? 1 : 3;
    }

    List<Work> actWorks(Act a) {
        List<Work> out = new ArrayList<>();
        for (Work w : works.values()) if (!w.deleted && w.isPrivate == 0 && Integer.valueOf(a.id).equals(w.activityId)) out.add(w);
        out.sort(newest(w -> w.created));
        return out;
    }

    /** The selected works of an ended activity: the three most liked, earliest first on a tie. */
    List<Work> selected(Act a) {
        List<Work> out = new ArrayList<>();
        if (status(a) != 2) return out;
        out.addAll(actWorks(a));
        out.sort((x, y) -> x.likes.size() != y.likes.size() ? y.likes.size() - x.likes.size() : Long.compare(x.created, y.created));
        return new ArrayList<>(out.subList(0, Math.min(3, out.size())));
    }

    String award(Work w) {
        Act a = w.activityId == null ? null : acts.get(w.activityId);
        int i = a == null ? -1 : selected(a).indexOf(w);
        return i < 0 ? "" : AWARDS[i];
    }

    boolean isSys(int uid) {
        Apply a = sysApplies.get(uid);
        return a != null && a.status == 1 && a.type == 3;
    }

    boolean isCreator(int uid) {
        for (Circle c : circles.values()) if (c.ownerId == uid) return true;
        return false;
    }

    /** Week stars: the users whose works got the most likes in the last seven days. */
    Set<Integer> weekStars() {
        Map<Integer, Integer> n = new HashMap<>();
        long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        for (Work w : works.values()) {
            if (w.deleted) continue;
            for (long t : w.likes.values()) if (t >= since) n.merge(w.userId, 1, Integer::sum);
        }
        int max = 0;
        for (int v : n.values()) max = Math.max(max, v);
        Set<Integer> out = new HashSet<>();
        for (Map.Entry<Integer, Integer> e : n.entrySet()) if (e.getValue() == max) out.add(e.getKey());
        return out;
    }

    /** An activity broadcast not yet read by the user, or a message of the user's own not yet read. */
    boolean unread(Msg m, Integer uid) {
        return m.type == ACTIVITY ? !m.readBy.contains(uid) : Integer.valueOf(m.userId).equals(uid) && !m.read;
    }

    int unread(int uid) {
        int n = 0;
        for (Msg m : msgs) if (unread(m, uid)) n++;
        return n;
    }

    /** A message to `to` from an action of `from` (none to oneself: then null). */
    Msg notify(int to, int type, Integer from, Integer objectId, String content) {
        if (from != null && from == to) return null;
        Msg m = new Msg();
        m.id = nextId(Msg.class);
        m.userId = to;
        m.type = type;
        m.fromId = from;
        m.objectId = objectId;
        m.content = content;
        m.created = now();
        msgs.add(m);
        return m;
    }

    String name(Integer uid) {
        User u = user(uid);
        return u == null ? "" : u.name;
    }

    // ---- decisions without an endpoint

    boolean reviewCircleApply(int userId, boolean pass) {
        Apply a = circleApplies.get(userId);
        if (a == null || a.status != 3) return false;
        a.status = pass ? 1 : 2;
        String name = a.form.getString("circleName");
        if (pass) {
            Circle c = new Circle();
            c.id = nextId(Circle.class);
            c.ownerId = userId;
            c.name = name;
            c.desc = text(a.form, "descInfo", "circleDesc", "desc");
            c.img = text(a.form, "circleImg", "cover", "imgCover");
            c.address = text(a.form, "address");
            c.tags = join(text(a.form, "tags"), text(a.form, "diyTags"));
            c.created = now();
            Member m = new Member();
            m.userId = userId;
            m.role = 1;
            m.joined = c.created;
            c.members.put(userId, m);
            circles.put(c.id, c);
            a.circleId = c.id;
        }
        notify(userId, SYSTEM, null, a.circleId, pass ? "您申请的国景号「" + name + "」已通过审核" : "您申请的国景号「" + name + "」未通过审核");
        return true;
    }

    boolean reviewSysApply(int userId, boolean pass) {
        Apply a = sysApplies.get(userId);
        if (a == null || a.status != 3) return false;
        a.status = pass ? 1 : 2;
        notify(userId, SYSTEM, null, null, pass ? "您的认证申请已通过审核" : "您的认证申请未通过审核");
        return true;
    }

    static String text(JSONObject o, String... keys) {
        for (String k : keys) {
            String v = nonBlank(o.getString(k));
            if (v != null) return v;
        }
        return "";
    }

    /** null for a missing, blank or "null" text. */
    static String nonBlank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s) ? null : s;
    }

    static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b;
    }

    // ---- answer shapes

    JSONObject login(User u) {
        JSONObject m = new JSONObject(true);
        m.put("userId", u.id);
        m.put("token", u.token);
        m.put("userName", u.name);
        m.put("phoneNo", u.phone == null ? "" : u.phone);
        m.put("isCircleCreateor", isCreator(u.id) ? "1" : "0");
        m.put("isSys", isSys(u.id) ? "1" : "0");
        m.put("headPhoto", u.head);
        return m;
    }

    /** UserInfo: id is the user's id. */
    JSONObject userInfo(User u, Integer viewer, Set<Integer> stars) {
        JSONObject m = new JSONObject(true);
        m.put("id", u.id);
        m.put("userId", u.id);
        m.put("userName", u.name);
        m.put("headPhoto", u.head);
        m.put("bgPhoto", u.bg);
        m.put("opusCount", opusCount(u.id));
        m.put("fansCount", fansCount(u.id));
        m.put("follow", follows(viewer, u.id));
        m.put("weekStar", stars.contains(u.id));
        m.put("isCircleCreateor", isCreator(u.id) ? 1 : 0);
        return m;
    }

    JSONObject indexPhoto(Work w, Integer viewer) {
        User u = user(w.userId);
        JSONObject m = new JSONObject(true);
        m.put("id", w.id);
        m.put("type", w.type);
        m.put("photoTitle", w.title);
        m.put("photoMiniPath", styled(w.cover));
        m.put("photoCount", w.photos.size());
        m.put("isPrivate", w.isPrivate);
        m.put("isLock", w.isLock);
        m.put("circleTop", w.circleTop);
        m.put("address", w.address);
        m.put("resultLevel", award(w));
        m.put("userId", w.userId);
        m.put("userName", u.name);
        m.put("headPhoto", u.head);
        m.put("opusCount", opusCount(w.userId));
        m.put("like", viewer != null && w.likes.containsKey(viewer));
        m.put("likeCount", w.likes.size());
        m.put("commentCount", commentCount(w.id));
        m.put("pageView", w.pageView);
        m.put("createTime", fmt(w.created));
        return m;
    }

    JSONObject nsPhoto(Work w) {
        User u = user(w.userId);
        JSONObject m = new JSONObject(true);
        m.put("id", w.id);
        m.put("photoTitle", w.title);
        m.put("photoMiniPath", styled(w.cover));
        m.put("headPhoto", u.head);
        m.put("userName", u.name);
        m.put("opusCount", opusCount(w.userId));
        m.put("commentCount", commentCount(w.id));
        m.put("pageView", w.pageView);
        m.put("createTime", fmt(w.created));
        m.put("recommend", w.recommend);
        m.put("tags", join(w.tags, w.diyTags));
        return m;
    }

    /** Photos are shown in the display style; the app's "image_style" setting asks for the original instead. */
    static String styled(String url) {
        return url == null || url.isEmpty() ? url : url + "!style_1";
    }

    static JSONObject photo(Photo p) {
        JSONObject m = new JSONObject(true);
        m.put("photoMiniPath", styled(p.path));
        m.put("desc", p.desc == null ? "" : p.desc);
        m.put("title", p.title == null ? "" : p.title);
        if (p.model != null) m.put("modelNo", p.model);
        if (p.exposure != null) m.put("exposure", p.exposure);
        if (p.focal != null) m.put("focal", p.focal);
        m.put("cover", p.cover);
        return m;
    }

    JSONObject circle(Circle c, Integer viewer) {
        User owner = user(c.ownerId);
        int role = role(c, viewer), activities = 0;
        for (Act a : acts.values()) if (Integer.valueOf(c.id).equals(a.circleId)) activities++;
        JSONObject m = new JSONObject(true);
        m.put("circleId", c.id);
        m.put("circleName", c.name);
        m.put("descInfo", c.desc);
        m.put("circleImg", c.img);
        m.put("memberCount", c.members.size());
        m.put("photoCount", photoCount(c));
        m.put("activityCount", activities);
        m.put("ownerUserId", c.ownerId);
        m.put("ownerUserHeadImg", owner.head);
        m.put("ownerUserName", owner.name);
        m.put("address", c.address);
        m.put("tags", c.tags);
        m.put("member", role > 0);
        if (role > 0) m.put("circleRoleType", role);
        m.put("pageView", c.pageView);
        m.put("privilegeStatus", c.privilege);
        if (role > 0) m.put("memberStatus", 1);
        else for (JoinApply j : c.applies) if (j.status == 0 && viewer != null && j.userId == viewer) m.put("memberStatus", 0);
        m.put("canEditName", role == 1 && !c.renamed);
        m.put("createTime", fmt(c.created));
        return m;
    }

    JSONObject activity(Act a) {
        User owner = user(a.ownerId);
        Apply org = sysApplies.get(a.ownerId);
        JSONObject m = new JSONObject(true);
        m.put("id", a.id);
        m.put("title", a.title);
        m.put("startTime", a.start);
        m.put("endTime", a.end);
        m.put("host", a.host);
        m.put("coOrganized", a.coOrganized);
        m.put("address", a.address);
        m.put("isOfficial", org != null && org.status == 1 && org.type != 3 ? 1 : 0);
        m.put("photoPath", a.cover);
        m.put("activityStatus", status(a));
        if (a.circleId != null) m.put("circleId", a.circleId);
        m.put("opusCount", actWorks(a).size());
        m.put("ownerUserName", owner.name);
        m.put("createTime", fmt(a.created));
        return m;
    }

    JSONObject comment(Comment c, Integer viewer) {
        User u = user(c.userId);
        List<Comment> replies = replies(c.id);
        JSONObject m = new JSONObject(true);
        m.put("id", c.id);
        m.put("objectId", c.workId);
        m.put("userId", c.userId);
        m.put("userName", u.name);
        m.put("headPhoto", u.head);
        m.put("content", c.content);
        m.put("createTime", fmt(c.created));
        m.put("likeCount", c.likes.size());
        m.put("like", viewer != null && c.likes.contains(viewer));
        m.put("replyCount", replies.size());
        Comment last = replies.isEmpty() ? null : replies.get(0);
        m.put("replyContent", last == null ? "" : last.content);
        m.put("replyUserName", last == null ? "" : name(last.userId));
        return m;
    }

    /** Replies of a comment, newest first. */
    List<Comment> replies(int parentId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (!c.deleted && c.parentId == parentId && parentId != 0) out.add(c);
        out.sort(newest(c -> c.created));
        return out;
    }

    /** StatisticsInfo: a like or comment on a work, by `actor`. */
    JSONObject stat(Work w, int actor, String content, long time) {
        JSONObject m = new JSONObject(true);
        m.put("photoId", w.id);
        m.put("photoType", w.type);
        m.put("photoCount", w.photos.size());
        m.put("photoPath", w.cover);
        m.put("photoTitle", w.title);
        m.put("createUserName", name(actor));
        m.put("content", content);
        m.put("createTime", fmt(time));
        return m;
    }

    /** Follow: id is the other user's; fans = they follow `owner`, follow = `owner` follows them. */
    JSONObject follow(User other, int owner) {
        JSONObject m = new JSONObject(true);
        m.put("id", other.id);
        m.put("userName", other.name);
        m.put("headPhoto", other.head);
        m.put("fansCount", fansCount(other.id));
        m.put("fans", follows(other.id, owner));
        m.put("follow", follows(owner, other.id));
        return m;
    }

    JSONObject msg(Msg g, Integer viewer) {
        JSONObject m = new JSONObject(true);
        m.put("id", g.id);
        m.put("type", g.type);
        m.put("content", g.content);
        m.put("createTime", fmt(g.created));
        m.put("readStatus", unread(g, viewer) ? 0 : 1);
        if (g.objectId != null) m.put("objectId", g.objectId);
        if (g.fromId != null) {
            m.put("fromUserId", g.fromId);
            m.put("fromUserName", name(g.fromId));
        }
        if (g.type == ACTIVITY) {
            Act a = acts.get(g.objectId);
            m.put("activityPhotoPath", a == null ? "" : a.cover);
            m.put("title", a == null ? "" : a.title);
        }
        return m;
    }

    JSONObject wallet(Order o, boolean income) {
        Work w = works.get(o.workId);
        JSONObject m = new JSONObject(true);
        m.put("recordNo", o.no);
        m.put("pettyCreateTime", fmt(o.created));
        m.put("cost", money(o.cost));
        m.put("userName", name(income ? o.fromId : o.toId));
        m.put("title", w == null ? "" : w.title);
        m.put("objectId", o.workId);
        return m;
    }
}
