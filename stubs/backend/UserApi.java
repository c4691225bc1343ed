// Accounts, SMS codes, profiles, settings, follows, likes, user lists, wallet and applications of the backend stand-in.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Act;
import backend.Store.Apply;
import backend.Store.Circle;
import backend.Store.Comment;
import backend.Store.Member;
import backend.Store.Order;
import backend.Store.User;
import backend.Store.Work;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.SITE;
import static backend.BackendServer.USER;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer s) {
        Store st = s.st;

        // ---- sign-in and registration (api.photo-site.example)
        s.on(SITE, "findLoginBg", r -> ok(st.loginBg));
        s.on(SITE, "sendCode", r -> {
            String raw = r.s("phoneNo"), phone = Store.phoneKey(raw);
            if (phone == null || phone.isEmpty()) return fail("-1");
            User u = st.byPhone(phone);
            int t = r.i("templateId", 0);
            if ((t == 1 || t == 4) && u != null) return fail("-5");
            if (t == 2 && u == null) return fail("-3");
            List<Long> times = st.codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
            long now = System.currentTimeMillis();
            times.removeIf(x -> now - x > 3600 * 1000L);
            if (times.size() >= 10) return fail("-4");
            times.add(now);
            String code = String.format("%06d", st.rnd.nextInt(1000000));
            st.codes.put(phone, code);
            System.out.println("[backend] SMS code for " + raw + ": " + code);
            return ok(); // the code goes by SMS only; the calls that take it check it here
        });
        s.on(SITE, "userLogin", r -> {
            User u = st.byPhone(Store.phoneKey(r.s("phoneNo")));
            String pwd = r.s("password") != null ? r.s("password") : r.s("pwd");
            return u != null && u.pwd != null && u.pwd.equals(pwd) ? ok(st.login(u)) : fail("-1");
        });
        s.on(SITE, "userLoginByCode", r -> {
            String phone = Store.phoneKey(r.s("phoneNo"));
            User u = st.byPhone(phone);
            return u != null && st.codeOk(phone, r.s("code")) ? ok(st.login(u)) : fail("-1");
        });
        s.on(SITE, "findUserByOpenId", r -> {
            User u = r.s("openId") != null ? st.byThirdParty(1, r.s("openId")) : r.s("weiboUid") != null ? st.byThirdParty(2, r.s("weiboUid")) : null;
            return u == null ? fail("-1") : ok(st.login(u));
        });
        s.on(SITE, "userRegisterForOther", r -> {
            String phone = Store.phoneKey(r.s("phoneNo")), uid = r.s("uid");
            int type = r.i("regType", 0);
            if (!st.codeOk(phone, r.s("code")) || uid == null || (type != 1 && type != 2)) return fail("-1");
            User u = st.byPhone(phone);
            if (u == null) return fail("-3");
            User other = st.byThirdParty(type, uid);
            if (other != null && other != u) return fail("-5");
            if (type == 1) u.openId = uid;
            else u.weiboUid = uid;
            return ok(st.login(u));
        });
        s.on(SITE, "userRegister", r -> {
            String phone = Store.phoneKey(r.s("phoneNo")), pwd = r.s("password") != null ? r.s("password") : r.s("pwd");
            if (phone == null || pwd == null || !st.codeOk(phone, r.s("code"))) return fail("-1");
            if (st.byPhone(phone) != null) return fail("-5");
            JSONObject reg = r.s("regData") != null && r.s("regData").trim().startsWith("{") ? JSON.parseObject(r.s("regData")) : new JSONObject();
            int type = r.i("regType", reg.getIntValue("regType"));
            String uid = r.s("uid") != null ? r.s("uid") : type == 1 && reg.getString("openid") != null ? reg.getString("openid") : reg.getString("uid");
            String openId = r.s("openId") != null ? r.s("openId") : type == 1 ? uid : null;
            String weiboUid = r.s("weiboUid") != null ? r.s("weiboUid") : type == 2 ? uid : null;
            if ((openId != null && st.byThirdParty(1, openId) != null) || (weiboUid != null && st.byThirdParty(2, weiboUid) != null)) return fail("-5");
            String area = r.s("areaCode") != null ? r.s("areaCode") : r.s("phoneNo").trim().contains(" ") ? r.s("phoneNo").trim().split(" ")[0] : "+86";
            User u = addUser(st, phone, area, pwd, r.s("userName") != null ? r.s("userName") : r.s("nickName"));
            if (openId != null) u.openId = openId;
            if (weiboUid != null) u.weiboUid = weiboUid;
            return ok(st.login(u));
        });
        s.on(SITE, "updateUserPwd", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            if (u == null) return fail("-1");
            if (!u.pwd.equals(r.s("pwd"))) return fail("-7");
            if (r.s("newPwd") == null) return fail("-1");
            u.pwd = r.s("newPwd");
            return ok();
        });
        s.on(SITE, "updateUserPwdByPhoneNo", r -> {
            String phone = Store.phoneKey(r.s("phoneNo"));
            User u = st.byPhone(phone);
            if (u == null) return fail("-3");
            if (!st.codeOk(phone, r.s("code")) || r.s("pwd") == null) return fail("-1");
            u.pwd = r.s("pwd");
            return ok();
        });

        // ---- profile and settings (backend.example); currentUserId is the profile's owner
        s.on(USER, "findUserInfoById", r -> {
            User u = st.user(r.id("currentUserId"));
            if (u == null) return fail("-1");
            User viewer = st.byToken(r.token);
            if (viewer != u) u.pageView++;
            Apply sys = st.sysApplies.get(u.id);
            JSONObject m = st.userInfo(u, viewer == null ? null : viewer.id, st.weekStars());
            m.put("address", u.address);
            m.put("introduction", u.intro);
            m.put("followCount", st.following.containsKey(u.id) ? st.following.get(u.id).size() : 0);
            m.put("pageView", u.pageView);
            m.put("msCount", st.unread(u.id));
            m.put("isSys", st.isSys(u.id) ? "1" : "0");
            m.put("sysApplyStatus", sys == null ? 0 : sys.status);
            m.put("walletAmount", Store.money(u.balance));
            m.put("isCircleCreateor", st.isCreator(u.id) ? "1" : "0");
            m.put("gender", u.gender == 1 ? "男" : u.gender == 2 ? "女" : "");
            m.put("birthday", u.birthday);
            m.put("phoneNo", u.phone == null ? "" : u.phone);
            m.put("areaCode", u.area);
            m.put("openId", u.openId);
            m.put("weiboUid", u.weiboUid);
            return ok(m);
        });
        s.on(USER, "updateUserInfo", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            if (u == null) return fail("-1");
            String phone = Store.phoneKey(r.s("phoneNo"));
            if (phone != null && !phone.equals(u.phone)) {
                if (!st.codeOk(phone, r.s("code"))) return fail("-1");
                if (st.byPhone(phone) != null) return fail("-5");
            }
            String open = r.s("openId"), wb = r.s("weiboUid");
            if (open != null && st.byThirdParty(1, open) != null && st.byThirdParty(1, open) != u) return fail("-5");
            if (wb != null && st.byThirdParty(2, wb) != null && st.byThirdParty(2, wb) != u) return fail("-5");
            if (phone != null) u.phone = phone;
            if (open != null) u.openId = open;
            if (wb != null) u.weiboUid = wb;
            if (r.s("userName") != null) u.name = r.s("userName");
            if (r.s("introduction") != null) u.intro = r.s("introduction");
            if (r.s("loadingPage") != null) u.bg = r.s("loadingPage");
            if (r.s("headPhoto") != null) u.head = r.s("headPhoto");
            if (r.s("birthday") != null) u.birthday = r.s("birthday");
            if (r.s("address") != null) u.address = r.s("address");
            String g = r.s("gender");
            if (g != null) u.gender = "男".equals(g) ? 1 : "女".equals(g) ? 2 : r.i("gender", u.gender);
            return ok();
        });
        s.on(USER, "editUserSetting", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            if (u == null || r.s("key") == null) return fail("-1");
            Object v = r.p.get("value");
            u.settings.put(r.s("key"), v == null ? "" : v instanceof String ? (String) v : BackendServer.json(v));
            return ok();
        });
        s.on(USER, "findUserSetting", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            if (u == null || r.s("key") == null) return fail("-1");
            String v = u.settings.get(r.s("key"));
            return ok(v == null ? "" : v);
        });

        // ---- photographer / organisation application
        s.on(USER, "addSysApply", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            Integer type = r.id("type");
            if (u == null || type == null || type < 1 || type > 3) return fail("-1");
            Apply a = new Apply();
            a.userId = u.id;
            a.type = type;
            a.form = new JSONObject(r.p);
            st.now(); // each record takes its tick of the clock
            st.sysApplies.put(u.id, a);
            return ok();
        });
        s.on(USER, "findSysApplyStatus", r -> {
            Apply a = st.sysApplies.get(r.id("userId", "currentUserId"));
            JSONObject m = new JSONObject(true);
            m.put("status", a == null ? 0 : a.status);
            m.put("type", a == null ? 0 : a.type);
            return ok(m);
        });

        // ---- users: discovery and search (type 4 on this host)
        s.on(USER, "discoveryUser", r -> {
            Integer viewer = r.id("currentUserId");
            Set<Integer> stars = st.weekStars();
            List<User> list = new ArrayList<>();
            for (User u : st.users.values()) if (!u.equals(st.user(viewer))) list.add(u);
            List<JSONObject> out = userInfos(st, list, viewer, stars);
            out.sort(Comparator.<JSONObject>comparingInt(o -> o.getBooleanValue("weekStar") ? 0 : 1)
                    .thenComparingInt(o -> -o.getIntValue("fansCount")).thenComparingInt(o -> -o.getIntValue("opusCount")));
            return page(out, r);
        });
        s.on(USER, "searchByType", r -> {
            if (r.i("type", 4) != 4) return fail("-1");
            Integer viewer = r.id("currentUserId");
            String kw = r.s("keyWord");
            List<User> list = new ArrayList<>();
            for (User u : st.users.values()) if (kw == null || u.name.contains(kw.trim())) list.add(u);
            return page(userInfos(st, list, viewer, st.weekStars()), r);
        });

        // ---- follows and likes
        s.on(USER, "addUserFollow", r -> {
            User me = st.user(r.id("userId", "currentUserId")), other = st.user(r.id("followUserId"));
            if (me == null || other == null || me == other) return fail("-1");
            Map<Integer, Long> m = st.following.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
            if (!m.containsKey(other.id)) {
                m.put(other.id, st.now());
                st.notify(other.id, Store.FOLLOW, me.id, me.id, me.name + " 关注了你");
            }
            return ok();
        });
        s.on(USER, "delUserFollow", r -> {
            Map<Integer, Long> m = st.following.get(r.id("userId", "currentUserId"));
            Integer other = r.id("followUserId");
            if (m == null || other == null || m.remove(other) == null) return fail("-1");
            return ok();
        });
        s.on(USER, "findMyFollowById", r -> {
            User owner = st.user(r.id("currentUserId"));
            if (owner == null) return fail("-1");
            Map<Integer, Long> f = st.following.get(owner.id);
            List<Map.Entry<Integer, Long>> es = f == null ? new ArrayList<>() : new ArrayList<>(f.entrySet());
            es.sort(Store.newest(Map.Entry::getValue));
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : es) out.add(st.follow(st.user(e.getKey()), owner.id));
            return page(out, r);
        });
        s.on(USER, "findFansById", r -> {
            User owner = st.user(r.id("currentUserId"));
            if (owner == null) return fail("-1");
            List<Map.Entry<Integer, Long>> es = new ArrayList<>();
            for (Map.Entry<Integer, Map<Integer, Long>> e : st.following.entrySet()) {
                Long t = e.getValue().get(owner.id);
                if (t != null) es.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey(), t));
            }
            es.sort(Store.newest(Map.Entry::getValue));
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : es) out.add(st.follow(st.user(e.getKey()), owner.id));
            return page(out, r);
        });
        s.on(USER, "addUserLike", r -> {
            User me = st.user(r.id("userId", "currentUserId"));
            Work w = st.work(r.id("objectId"));
            if (me == null || w == null) return fail("-1");
            if (w.likes.remove(me.id) == null) {
                w.likes.put(me.id, st.now());
                st.notify(w.userId, Store.LIKE, me.id, w.id, me.name + " 赞了你的作品「" + w.title + "」");
            }
            return ok();
        });
        s.on(USER, "findMyLike", r -> {
            Integer me = r.id("userId", "currentUserId");
            boolean received = r.i("type", 1) == 1;
            List<Object[]> rows = new ArrayList<>();
            for (Work w : st.works.values()) {
                if (w.deleted) continue;
                for (Map.Entry<Integer, Long> e : w.likes.entrySet()) {
                    if (received ? Integer.valueOf(w.userId).equals(me) && !e.getKey().equals(me) : e.getKey().equals(me))
                        rows.add(new Object[]{w, received ? e.getKey() : w.userId, e.getValue()});
                }
            }
            return page(stats(st, rows), r);
        });

        // ---- a user's works, circles, activities (currentUserId = owner; in findUserPhotos userId = viewer)
        s.on(USER, "findUserPhotos", r -> {
            Integer owner = r.id("currentUserId"), viewer = r.id("userId");
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(viewer)) if (Integer.valueOf(w.userId).equals(owner) && w.type != 11) list.add(w);
            sortWorks(list, r.i("orderType", 1), false);
            return page(PhotoApi.indexPhotos(st, list, viewer), r);
        });
        s.on(USER, "findUserNSPhotos", r -> {
            Integer owner = r.id("currentUserId");
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(null)) if (Integer.valueOf(w.userId).equals(owner) && w.type == 11) list.add(w);
            list.sort(Store.newest(w -> w.created));
            List<JSONObject> out = new ArrayList<>();
            for (Work w : list) out.add(st.nsPhoto(w));
            return page(out, r);
        });
        s.on(USER, "findCircleByUser", r -> {
            Integer owner = r.id("currentUserId");
            List<Circle> list = new ArrayList<>();
            for (Circle c : st.circles.values()) if (st.role(c, owner) > 0) list.add(c);
            list.sort((a, b) -> {
                Member x = a.members.get(owner), y = b.members.get(owner);
                return x.role != y.role ? x.role - y.role : Long.compare(y.joined, x.joined);
            });
            List<JSONObject> out = new ArrayList<>();
            for (Circle c : list) out.add(st.circle(c, owner));
            return page(out, r);
        });
        s.on(USER, "findUserActivity", r -> {
            Integer owner = r.id("currentUserId");
            List<JSONObject> out = new ArrayList<>();
            List<Act> list = new ArrayList<>(st.acts.values());
            list.sort(Store.newest(a -> a.created));
            for (Act a : list) {
                boolean took = false;
                for (Work w : st.actWorks(a)) took |= Integer.valueOf(w.userId).equals(owner);
                if (took || Integer.valueOf(a.ownerId).equals(owner)) out.add(st.activity(a));
            }
            return page(out, r);
        });

        // ---- wallet: paid rewards received / given, withdrawal to a WeChat id
        s.on(USER, "findIncomeRecord", r -> walletList(st, r, true));
        s.on(USER, "findRewardRecords", r -> walletList(st, r, false));
        s.on(USER, "applayWithdrawMoney", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            BigDecimal cost = r.dec("cost");
            if (u == null || cost == null || r.s("wechatNo") == null || cost.compareTo(BigDecimal.valueOf(100)) < 0 || cost.compareTo(u.balance) > 0)
                return fail("-1");
            u.balance = u.balance.subtract(cost);
            st.now(); // each record takes its tick of the clock; nothing reads withdrawals
            return ok();
        });
    }

    static User addUser(Store st, String phone, String area, String pwd, String name) {
        User u = new User();
        u.id = st.nextId(User.class);
        u.phone = phone;
        u.area = area;
        u.pwd = pwd;
        u.name = name != null ? name : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.token = UUID.randomUUID().toString().replace("-", "");
        st.now(); // each record takes its tick of the clock
        st.users.put(u.id, u);
        return u;
    }

    static List<JSONObject> userInfos(Store st, List<User> users, Integer viewer, Set<Integer> stars) {
        List<JSONObject> out = new ArrayList<>();
        for (User u : users) out.add(st.userInfo(u, viewer, stars));
        return out;
    }

    /** Rows of {work, actor id, time}, newest first, as StatisticsInfo. */
    static List<JSONObject> stats(Store st, List<Object[]> rows) {
        rows.sort(Store.newest(o -> (Long) o[2]));
        List<JSONObject> out = new ArrayList<>();
        for (Object[] o : rows) out.add(st.stat((Work) o[0], (Integer) o[1], o.length > 3 ? ((Comment) o[3]).content : "", (Long) o[2]));
        return out;
    }

    /** orderType 2 = most liked first, otherwise newest first; in a circle pinned works lead. */
    static void sortWorks(List<Work> list, int orderType, boolean pinned) {
        list.sort((a, b) -> pinned && a.circleTop != b.circleTop ? b.circleTop - a.circleTop
                : orderType == 2 && a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : Long.compare(b.created, a.created));
    }

    private static Res walletList(Store st, Req r, boolean income) {
        Integer me = r.id("currentUserId", "userId");
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.paid && Integer.valueOf(income ? o.toId : o.fromId).equals(me)) list.add(o);
        list.sort(Store.newest(o -> o.created));
        List<JSONObject> out = new ArrayList<>();
        for (Order o : list) out.add(st.wallet(o, income));
        return page(out, r);
    }
}
