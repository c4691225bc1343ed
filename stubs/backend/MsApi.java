// Messages, unread counts, reward orders and WeChat pay requests of the backend stand-in. Orders are never marked
// paid here: the pay result goes from WeChat to the real server, which has no stand-in.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Msg;
import backend.Store.Order;
import backend.Store.User;
import backend.Store.Work;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.APP;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class MsApi {
    static final String APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "1900000109", PAY_KEY = "stand-in-pay-key";

    private MsApi() {
    }

    static void register(BackendServer s) {
        Store st = s.st;

        // ---- messages: personal ones (likes, comments, follows, circles, system) and activity broadcasts
        s.on(APP, "getMsNotify", r -> {
            Integer uid = r.id("userId");
            if (st.user(uid) == null) return fail("-1");
            List<Msg> sys = new ArrayList<>(), act = new ArrayList<>();
            for (Msg m : mine(st, uid)) if (st.unread(m, uid)) sys.add(m);
            for (Msg m : broadcasts(st)) if (st.unread(m, uid)) act.add(m);
            JSONObject out = new JSONObject(true);
            out.put("activity", notice(st, act, uid));
            out.put("system", notice(st, sys, uid));
            Res res = ok(out);
            res.total = sys.size() + act.size();
            return res;
        });
        s.on(APP, "getSystemMs", r -> list(st, r, mine(st, r.id("userId")), r.id("userId")));
        s.on(APP, "getActivityMs", r -> {
            User viewer = r.id("userId") != null ? st.user(r.id("userId")) : st.byToken(r.token);
            return list(st, r, broadcasts(st), viewer == null ? null : viewer.id);
        });
        s.on(APP, "settingReaded", r -> {
            Integer uid = r.id("userId");
            List<Integer> ids = ids(r);
            int n = 0;
            for (Msg m : st.msgs) if (m.type != Store.ACTIVITY && Integer.valueOf(m.userId).equals(uid) && ids.contains(m.id)) {
                m.read = true;
                n++;
            }
            return n == 0 ? fail("-1") : ok();
        });
        s.on(APP, "settingActivityMessageReaded", r -> {
            Integer uid = r.id("userId");
            List<Integer> ids = ids(r);
            int n = 0;
            if (st.user(uid) != null) for (Msg m : broadcasts(st)) if (ids.contains(m.id)) {
                m.readBy.add(uid);
                n++;
            }
            return n == 0 ? fail("-1") : ok();
        });
        s.on(APP, "findMsCountByType", r -> {
            Integer uid = r.id("userId");
            if (st.user(uid) == null) return fail("-1");
            int[] n = new int[Store.SYSTEM + 1];
            for (Msg m : st.msgs) if (st.unread(m, uid)) n[m.type]++;
            List<JSONObject> out = new ArrayList<>();
            for (int type = Store.LIKE; type <= Store.SYSTEM; type++) {
                JSONObject o = new JSONObject(true);
                o.put("type", type);
                o.put("count", n[type]);
                out.add(o);
            }
            return ok(out);
        });
        s.on(APP, "findMsCountByUserId", r -> {
            Integer uid = r.id("userId");
            return st.user(uid) == null ? fail("-1") : ok(String.valueOf(st.unread(uid)));
        });
        s.on(APP, "updateMsCount", r -> {
            Integer uid = r.id("userId");
            int type = r.i("type", 0);
            if (st.user(uid) == null) return fail("-1");
            for (Msg m : st.msgs) {
                if (m.type != type) continue;
                if (type == Store.ACTIVITY) m.readBy.add(uid);
                else if (m.userId == uid) m.read = true;
            }
            return ok();
        });

        // ---- rewards
        s.on(APP, "addRewardRecord", r -> {
            User u = st.user(r.id("currentUserId", "userId"));
            Work w = st.work(r.id("objectId"));
            BigDecimal cost = r.dec("cost");
            if (u == null || w == null || w.userId == u.id || cost == null || cost.signum() <= 0 || cost.compareTo(BigDecimal.valueOf(10000)) > 0)
                return fail("-1");
            Order o = new Order();
            o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", st.nextId(Order.class));
            o.fromId = u.id;
            o.toId = w.userId;
            o.workId = w.id;
            o.cost = cost.setScale(2, java.math.RoundingMode.HALF_UP);
            o.created = st.now();
            st.orders.put(o.no, o);
            JSONObject m = new JSONObject();
            m.put("recordNo", o.no);
            return ok(m);
        });
        s.on(APP, "wechatpay/app/toPay", r -> {
            Order o = r.s("recordNo") == null ? null : st.orders.get(r.s("recordNo"));
            if (o == null || o.paid) return fail("-1");
            // In this stub the prepay id is built locally as "wx" plus the order number. The
            // WeChat Pay app flow instead takes the prepay_id from WeChat's unified order API. The
            // parameters signed below therefore carry an id that WeChat never issued.
            if (o.prepayId == null) o.prepayId = "wx" + o.no;
            Map<String, String> m = new TreeMap<>();
            m.put("appid", APP_ID);
            m.put("partnerid", PARTNER_ID);
            m.put("prepayid", o.prepayId);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", Integer.toHexString(st.rnd.nextInt()) + Long.toHexString(System.nanoTime()));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : m.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sign = new StringBuilder();
            for (byte x : md5.digest((b + "key=" + PAY_KEY).getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", x));
            m.put("sign", sign.toString());
            return ok(m);
        });
    }

    /** Books a paid order: the author's balance grows and he is told. Only a test's own call uses it. */
    static void paid(Store st, Order o) {
        if (o.paid) return;
        o.paid = true;
        User to = st.user(o.toId);
        to.balance = to.balance.add(o.cost);
        Work w = st.works.get(o.workId);
        st.notify(o.toId, Store.SYSTEM, o.fromId, o.workId, st.name(o.fromId) + " 打赏了你的作品「" + w.title + "」¥" + Store.money(o.cost));
    }

    private static List<Msg> mine(Store st, Integer uid) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : st.msgs) if (m.type != Store.ACTIVITY && Integer.valueOf(m.userId).equals(uid)) out.add(m);
        out.sort(Store.newest(m -> m.created));
        return out;
    }

    private static List<Msg> broadcasts(Store st) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : st.msgs) if (m.type == Store.ACTIVITY) out.add(m);
        out.sort(Store.newest(m -> m.created));
        return out;
    }

    private static JSONObject notice(Store st, List<Msg> unread, Integer uid) {
        JSONObject o = new JSONObject(true);
        o.put("size", unread.size());
        if (!unread.isEmpty()) o.put("record", st.msg(unread.get(0), uid));
        return o;
    }

    private static Res list(Store st, Req r, List<Msg> msgs, Integer viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (Msg m : msgs) out.add(st.msg(m, viewer));
        return page(out, r);
    }

    private static List<Integer> ids(Req r) {
        List<Integer> out = new ArrayList<>();
        String s = r.s("messageIds");
        if (s != null) for (String x : s.split(",")) {
            try {
                out.add(new BigDecimal(x.trim()).intValue());
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }
}
