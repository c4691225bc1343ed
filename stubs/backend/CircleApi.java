// Circles (applications, members, admins, join requests, settings) and activities of the backend stand-in.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Act;
import backend.Store.Apply;
import backend.Store.Circle;
import backend.Store.JoinApply;
import backend.Store.Member;
import backend.Store.Photo;
import backend.Store.User;
import backend.Store.Work;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.CIRCLE;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class CircleApi {
    private CircleApi() {
    }

    static void register(BackendServer s) {
        Store st = s.st;

        // ---- circle lists and search (type 2 circles, type 1 activities on this host)
        s.on(CIRCLE, "findRecommendCircle", r -> {
            Integer viewer = r.id("currentUserId");
            return circles(st, r, Comparator.<Circle>comparingInt(c -> st.role(c, viewer) > 0 ? 1 : 0)
                    .thenComparingInt(c -> -(c.members.size() + st.photoCount(c))));
        });
        s.on(CIRCLE, "findHotCircle", r -> circles(st, r, Comparator.comparingInt(c -> -(c.pageView + c.members.size()))));
        s.on(CIRCLE, "findNewCircle", r -> circles(st, r, Store.newest(c -> c.created)));
        s.on(CIRCLE, "searchByType", r -> {
            String kw = r.s("keyWord") == null ? "" : r.s("keyWord").trim();
            int type = r.i("type", 2);
            if (type == 1) {
                List<Act> list = new ArrayList<>();
                for (Act a : st.acts.values()) if ((a.title + " " + a.descInfo + " " + a.address + " " + a.host + " " + a.tags).contains(kw)) list.add(a);
                return activities(st, r, list);
            }
            if (type != 2) return fail("-1");
            Integer viewer = r.id("currentUserId");
            List<JSONObject> out = new ArrayList<>();
            for (Circle c : st.circles.values()) if ((c.name + " " + c.desc + " " + c.address + " " + c.tags).contains(kw)) out.add(st.circle(c, viewer));
            return page(out, r);
        });

        // ---- one circle
        s.on(CIRCLE, "findCircleById", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null) return fail("-1");
            c.pageView++;
            return ok(st.circle(c, r.id("currentUserId", "userId")));
        });
        s.on(CIRCLE, "findCircleMemberStatus", r -> {
            Circle c = st.circle(r.id("circleId"));
            return c == null ? fail("-1") : ok(st.circle(c, r.id("currentUserId", "userId")));
        });
        s.on(CIRCLE, "findCircleMemberById", r -> members(st, r, r.i("orderType", 1) == 2));
        s.on(CIRCLE, "findCircleManageMemberById", r -> members(st, r, false));
        s.on(CIRCLE, "findCirclePhotos", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null) return fail("-1");
            Integer viewer = r.id("currentUserId");
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(viewer)) if (Integer.valueOf(c.id).equals(w.circleId)) list.add(w);
            UserApi.sortWorks(list, r.i("orderType", 1), true);
            return page(PhotoApi.indexPhotos(st, list, viewer), r);
        });
        s.on(CIRCLE, "findCircleActivity", r -> {
            Integer circleId = r.id("circleId");
            List<Act> list = new ArrayList<>();
            for (Act a : st.acts.values()) if (circleId != null && circleId.equals(a.circleId)) list.add(a);
            list.sort(Store.newest(a -> a.created));
            return activities(st, r, list);
        });

        // ---- creating a circle: an application decided by BackendServer.reviewCircleApply
        s.on(CIRCLE, "applyCircle", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            Apply old = u == null ? null : st.circleApplies.get(u.id);
            if (u == null || r.s("circleName") == null || (old != null && old.status == 3)) return fail("-1");
            Apply a = new Apply();
            a.userId = u.id;
            a.form = new JSONObject(r.p);
            st.now(); // each record takes its tick of the clock
            st.circleApplies.put(u.id, a);
            return ok();
        });
        s.on(CIRCLE, "findCircleApplyStatus", r -> {
            Apply a = st.circleApplies.get(r.id("userId", "currentUserId"));
            JSONObject m = new JSONObject(true);
            m.put("status", a == null ? 0 : a.status);
            m.put("circleName", a == null ? "" : a.form.getString("circleName"));
            if (a != null && a.circleId != null) m.put("circleId", a.circleId);
            return ok(m);
        });

        // ---- membership: open circles take members at once, members-only ones (privilegeStatus 1) by request
        s.on(CIRCLE, "joinCircle", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            Circle c = st.circle(r.id("circleId"));
            if (u == null || c == null) return fail("-1");
            if (st.role(c, u.id) > 0) return ok();
            if (c.privilege == 0) {
                addMember(st, c, u.id);
                return ok();
            }
            for (JoinApply j : c.applies) if (j.userId == u.id && j.status == 0) return ok();
            JoinApply j = new JoinApply();
            j.userId = u.id;
            j.reason = text(r, "applyReason");
            j.created = st.now();
            c.applies.add(j);
            for (Member m : c.members.values())
                if (m.role <= 2) st.notify(m.userId, Store.CIRCLE, u.id, c.id, u.name + " 申请加入国景号「" + c.name + "」");
            return ok();
        });
        s.on(CIRCLE, "quitCircle", r -> {
            Circle c = st.circle(r.id("circleId"));
            Integer me = r.id("userId", "currentUserId");
            if (c == null || st.role(c, me) < 2) return fail("-1");
            c.members.remove(me);
            return ok();
        });
        s.on(CIRCLE, "findCircleMemberApplyList", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null || !st.admin(c, r.id("currentUserId", "userId"))) return fail("-1");
            boolean pending = r.i("type", 1) == 1;
            List<JoinApply> list = new ArrayList<>();
            for (JoinApply j : c.applies) if ((j.status == 0) == pending) list.add(j);
            list.sort(Store.newest(j -> pending ? j.created : j.audited));
            List<JSONObject> out = new ArrayList<>();
            for (JoinApply j : list) {
                User u = st.user(j.userId);
                JSONObject m = new JSONObject(true);
                m.put("userId", u.id);
                m.put("userName", u.name);
                m.put("headPhoto", u.head);
                m.put("opusCount", st.opusCount(u.id));
                m.put("applyReason", j.reason);
                m.put("status", j.status);
                m.put("createTimeStr", Store.fmt(pending ? j.created : j.audited));
                m.put("auditReason", j.auditReason);
                out.add(m);
            }
            return page(out, r);
        });
        s.on(CIRCLE, "findCircleMemberApplyCount", r -> {
            Circle c = st.circle(r.id("circleId"));
            int n = 0;
            if (c != null) for (JoinApply j : c.applies) if (j.status == 0) n++;
            return ok(n == 0 ? "" : String.valueOf(n));
        });
        s.on(CIRCLE, "circleMemberAudit", r -> {
            Circle c = st.circle(r.id("circleId"));
            Integer uid = r.id("auditId");
            int status = r.i("status", 0);
            JoinApply j = null;
            if (c != null) for (JoinApply x : c.applies) if (Integer.valueOf(x.userId).equals(uid) && x.status == 0) j = x;
            if (j == null || (status != 1 && status != 2)) return fail("-1");
            j.status = status;
            j.audited = st.now();
            j.auditReason = text(r, "reason");
            if (status == 1) addMember(st, c, j.userId);
            st.notify(j.userId, Store.CIRCLE, null, c.id, status == 1 ? "您已成功加入国景号「" + c.name + "」"
                    : "您加入国景号「" + c.name + "」的申请未通过：" + j.auditReason);
            return ok();
        });
        s.on(CIRCLE, "modifyCircleAdmin", r -> {
            Circle c = st.circle(r.id("circleId"));
            Integer target = r.id("adminUserId");
            if (c == null || st.role(c, r.id("userId", "currentUserId")) != 1 || st.role(c, target) < 2) return fail("-1");
            Member m = c.members.get(target);
            if (m.role == 3) {
                int admins = 0;
                for (Member x : c.members.values()) if (x.role == 2) admins++;
                if (admins >= 3) return fail("-5");
                m.role = 2;
                st.notify(target, Store.CIRCLE, null, c.id, "您已成为国景号「" + c.name + "」的管理员");
            } else {
                m.role = 3;
            }
            return ok();
        });

        // ---- circle settings
        s.on(CIRCLE, "modifyCircleDesc", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null || !st.admin(c, r.id("userId", "currentUserId")) || r.p.get("descInfo") == null) return fail("-1");
            c.desc = r.p.getString("descInfo");
            return ok();
        });
        s.on(CIRCLE, "modifyCircleName", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null || c.renamed || r.s("circleName") == null) return fail("-1");
            c.name = r.s("circleName").trim();
            c.renamed = true;
            return ok();
        });
        s.on(CIRCLE, "modifyCircleImg", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null || !st.admin(c, r.id("userId", "currentUserId")) || r.s("circleImg") == null) return fail("-1");
            c.img = r.s("circleImg");
            JSONObject m = new JSONObject();
            m.put("circleImg", c.img);
            return ok(m);
        });
        s.on(CIRCLE, "modifyCirclePrivilege", r -> {
            Circle c = st.circle(r.id("circleId"));
            if (c == null || !st.admin(c, r.id("userId", "currentUserId"))) return fail("-1");
            c.privilege = 1 - c.privilege;
            return ok();
        });

        // ---- activities
        s.on(CIRCLE, "discoveryActivity", r -> {
            List<Act> list = new ArrayList<>(st.acts.values());
            int[] rank = {0, 1, 2, 0};
            list.sort(Comparator.<Act>comparingInt(a -> rank[st.status(a)]).thenComparing(Store.newest(a -> a.created)));
            return activities(st, r, list);
        });
        s.on(CIRCLE, "findActivityById", r -> {
            Act a = st.acts.get(r.id("id", "activityId"));
            if (a == null) return fail("-1");
            JSONObject m = st.activity(a);
            m.put("cover", a.cover);
            m.put("modeId", a.modeId);
            m.put("descInfo", a.descInfo);
            m.put("tags", a.tags);
            if (!st.selected(a).isEmpty()) {
                m.put("activityResultId", a.id);
                m.put("activityResultType", 1);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Photo p : a.rows) rows.add(Store.photo(p));
            m.put("photos", rows);
            return ok(m);
        });
        s.on(CIRCLE, "addCircleActivity", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            Integer id = r.id("id"), circleId = r.id("circleId");
            Act a = id == null ? null : st.acts.get(id);
            if (u == null || (id != null && (a == null || !st.manages(a.ownerId, a.circleId, u.id)))) return fail("-1");
            if (a == null && circleId != null && (st.circle(circleId) == null || st.role(st.circle(circleId), u.id) != 1)) return fail("-1");
            String start = date(r.s("startTime")), end = date(r.s("endTime")), title = r.s("title");
            if (a == null && (title == null || start == null || end == null)) return fail("-1");
            if (a != null) {
                start = start == null ? a.start : start;
                end = end == null ? a.end : end;
            }
            if (start == null || end == null || end.compareTo(start) < 0) return fail("-1");
            boolean add = a == null;
            if (add) {
                a = new Act();
                a.id = st.nextId(Act.class);
                a.ownerId = u.id;
                a.circleId = circleId;
                a.created = st.now();
                st.acts.put(a.id, a);
            }
            a.start = start;
            a.end = end;
            if (title != null) a.title = title;
            if (r.i("modeId", 0) > 0) a.modeId = r.i("modeId", 1);
            if (r.p.containsKey("address")) a.address = text(r, "address");
            if (r.p.containsKey("host")) a.host = text(r, "host");
            if (r.p.containsKey("coOrganized")) a.coOrganized = text(r, "coOrganized");
            if (r.p.containsKey("descInfo")) a.descInfo = text(r, "descInfo");
            if (r.s("tags") != null) a.tags = r.s("tags");
            if (r.s("photoPath") != null) a.cover = r.s("photoPath");
            if (r.p.containsKey("photos") || add) {
                a.rows = new ArrayList<>();
                JSONArray arr = r.arr("photos");
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    Photo p = new Photo();
                    p.title = Store.text(o, "title");
                    p.desc = Store.text(o, "photoDesc");
                    p.path = Store.text(o, "photoPath");
                    if (!(p.title + p.desc + p.path).isEmpty()) a.rows.add(p);
                }
            }
            // a broadcast (userId 0, no user's), read already by its author
            if (add) st.notify(0, Store.ACTIVITY, u.id, a.id, "新活动「" + a.title + "」" + a.start + " 至 " + a.end).readBy.add(u.id);
            JSONObject m = new JSONObject();
            m.put("id", a.id);
            return ok(m);
        });
        s.on(CIRCLE, "modifyActivityStatus", r -> {
            Act a = st.acts.get(r.id("activityId"));
            if (a == null || !st.manages(a.ownerId, a.circleId, r.id("userId", "currentUserId"))) return fail("-1");
            a.stopped = r.i("status", 0) == 0;
            return ok();
        });
    }

    private static void addMember(Store st, Circle c, int uid) {
        Member m = new Member();
        m.userId = uid;
        m.role = 3;
        m.joined = st.now();
        c.members.put(uid, m);
        c.applies.removeIf(j -> j.userId == uid && j.status == 0);
    }

    /** "2024-5-1", "2024.05.01" or "2024-05-01 10:00" as "2024-05-01"; null when not a date. */
    private static String date(String s) {
        if (s == null) return null;
        try {
            return LocalDate.parse(s.trim().split(" ")[0].replace(".", "-").replace("/", "-"), DateTimeFormatter.ofPattern("uuuu-M-d")).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String text(Req r, String k) {
        return r.s(k) == null ? "" : r.s(k);
    }

    private static Res circles(Store st, Req r, Comparator<Circle> order) {
        Integer viewer = r.id("currentUserId");
        List<Circle> list = new ArrayList<>(st.circles.values());
        list.sort(order);
        List<JSONObject> out = new ArrayList<>();
        for (Circle c : list) out.add(st.circle(c, viewer));
        return page(out, r);
    }

    private static Res activities(Store st, Req r, List<Act> list) {
        List<JSONObject> out = new ArrayList<>();
        for (Act a : list) out.add(st.activity(a));
        return page(out, r);
    }

    /** Members as UserInfo with circleRoleType: by role then joining time, or newest first. */
    private static Res members(Store st, Req r, boolean newest) {
        Circle c = st.circle(r.id("circleId"));
        if (c == null) return fail("-1");
        Integer viewer = r.id("currentUserId");
        List<Member> list = new ArrayList<>(c.members.values());
        list.sort(newest ? Store.newest(m -> m.joined) : Comparator.<Member>comparingInt(m -> m.role).thenComparingLong(m -> m.joined));
        Set<Integer> stars = st.weekStars();
        List<JSONObject> out = new ArrayList<>();
        for (Member m : list) {
            JSONObject o = st.userInfo(st.user(m.userId), viewer, stars);
            o.put("circleRoleType", m.role);
            o.put("isCircleCreateor", m.role == 1 ? 1 : 0);
            out.add(o);
        }
        return page(out, r);
    }
}
