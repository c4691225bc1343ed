// Works (photos, albums, NS collections), uploads, comments, home gallery, discovery, search, tags, ads, feedback
// and reports of the backend stand-in.
package backend;

import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Act;
import backend.Store.Comment;
import backend.Store.Photo;
import backend.Store.User;
import backend.Store.Work;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.APP;
import static backend.BackendServer.SITE;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class PhotoApi {
    private PhotoApi() {
    }

    static void register(BackendServer s) {
        Store st = s.st;

        // ---- upload: raw {key: {path, domainPath, Model, Exposure, Focal Length}}, the key being each part's filename
        s.on(APP, "saveBatchPhoto", r -> {
            JSONObject out = new JSONObject(true);
            for (Part f : r.files) {
                String url = s.storeFile(f.data);
                JSONObject o = new JSONObject(true);
                o.put("path", url);
                o.put("domainPath", url);
                o.putAll(BackendServer.exif(f.data));
                out.put(f.filename, o);
            }
            return BackendServer.raw(out.toJSONString());
        });

        // ---- works
        s.on(APP, "photoCollectionDetail", r -> {
            Integer viewer = r.id("currentUserId", "userId");
            Work w = st.work(r.id("photoId", "id"));
            if (w == null || (w.isPrivate == 1 && !Integer.valueOf(w.userId).equals(viewer))) return fail("-1");
            w.pageView++;
            JSONObject m = st.indexPhoto(w, viewer);
            m.put("title", w.title);
            m.put("cover", Store.styled(w.cover));
            m.put("photoDesc", w.desc);
            m.put("tags", w.tags);
            m.put("diyTags", w.diyTags);
            m.put("follow", st.follows(viewer, w.userId));
            m.put("detailCreateTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(w.created));
            if (w.circleId != null) m.put("circleId", w.circleId);
            if (w.activityId != null) m.put("activityId", w.activityId);
            List<JSONObject> photos = new ArrayList<>();
            for (Photo p : w.photos) photos.add(Store.photo(p));
            m.put("photos", photos);
            return ok(m);
        });
        s.on(APP, "addPhotoCollection", r -> save(st, r, null));
        s.on(APP, "editPhotoCollection", r -> {
            Work w = st.work(r.id("id"));
            return w == null ? fail("-1") : save(st, r, w);
        });
        s.on(APP, "deletePhoto", r -> {
            Work w = st.work(r.id("photoId"));
            if (w == null || !st.manages(w.userId, w.circleId, r.id("currentUserId", "userId"))) return fail("-1");
            w.deleted = true;
            return ok();
        });
        s.on(APP, "modifyPhotoCollectionLockStatus", r -> {
            Work w = st.work(r.id("photoCollectionId"));
            if (w == null || !st.manages(w.userId, w.circleId, r.id("currentUserId", "userId"))) return fail("-1");
            w.isLock = 1 - w.isLock;
            return ok();
        });
        s.on(APP, "modifyCollectionPrivateStatus", r -> {
            Work w = st.work(r.id("photoCollectionId"));
            if (w == null) return fail("-1");
            w.isPrivate = 1 - w.isPrivate;
            return ok();
        });
        s.on(APP, "modifyCollectionTopStatus", r -> {
            Work w = st.work(r.id("photoCollectionId"));
            if (w == null || w.circleId == null) return fail("-1");
            w.circleTop = 1 - w.circleTop;
            return ok();
        });

        // ---- lists of works
        s.on(APP, "discoveryPhoto", r -> {
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(null)) if (w.type != 11) list.add(w);
            UserApi.sortWorks(list, 2, false);
            return page(indexPhotos(st, list, r.id("currentUserId")), r);
        });
        s.on(APP, "discoveryNSPhoto", r -> {
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(null)) if (w.type == 11) list.add(w);
            list.sort((a, b) -> a.recommend != b.recommend ? (a.recommend ? -1 : 1) : Long.compare(b.created, a.created));
            List<JSONObject> out = new ArrayList<>();
            for (Work w : list) out.add(st.nsPhoto(w));
            return page(out, r);
        });
        s.on(APP, "findPhotoListByActivity", r -> {
            Act a = st.acts.get(r.id("activityId"));
            if (a == null) return fail("-1");
            return page(indexPhotos(st, r.i("queryType", 1) == 2 ? st.selected(a) : st.actWorks(a), r.id("currentUserId")), r);
        });
        s.on(APP, "searchByType", r -> {
            if (r.i("type", 3) != 3) return fail("-1");
            String kw = r.s("keyWord");
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(null)) {
                String text = w.title + " " + w.desc + " " + w.tags + " " + w.diyTags + " " + w.address + " " + st.name(w.userId);
                if (kw == null || text.contains(kw.trim())) list.add(w);
            }
            UserApi.sortWorks(list, 1, false);
            return page(indexPhotos(st, list, r.id("currentUserId")), r);
        });
        s.on(SITE, "indexGallery", r -> {
            long until = Long.MAX_VALUE;
            String t = r.s("refreshTime");
            if (t != null) {
                t = t.trim();
                if (t.matches("\\d{10}")) until = Long.parseLong(t) * 1000;
                else if (t.matches("\\d{11,}")) until = Long.parseLong(t);
                else {
                    for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                        try {
                            until = new SimpleDateFormat(f).parse(t).getTime() + (f.length() == 10 ? 86399999 : f.length() == 16 ? 59999 : 999);
                            break;
                        } catch (ParseException ignored) {
                            // try the next pattern
                        }
                    }
                }
            }
            List<Work> list = new ArrayList<>();
            for (Work w : st.visible(null)) if (w.created <= until) list.add(w);
            UserApi.sortWorks(list, 1, false);
            // the feed is asked without a user id: the viewer's likes come from the token the app sends
            User viewer = st.byToken(r.token);
            return page(indexPhotos(st, list, viewer == null ? null : viewer.id), r);
        });

        // ---- comments: objectId = work, replyId = the top-level comment replied to
        s.on(SITE, "findCommentList", r -> {
            Integer viewer = r.id("currentUserId");
            Integer objectId = r.id("objectId");
            List<Comment> list = new ArrayList<>();
            for (Comment c : st.comments.values()) if (!c.deleted && c.parentId == 0 && Integer.valueOf(c.workId).equals(objectId)) list.add(c);
            list.sort(Store.newest(c -> c.created));
            return page(comments(st, list, viewer), r);
        });
        s.on(SITE, "findNewReply", r -> {
            Integer id = r.id("replyId");
            return page(comments(st, st.replies(id == null ? 0 : id), r.id("currentUserId")), r);
        });
        s.on(SITE, "findHotReply", r -> {
            Integer id = r.id("replyId");
            List<Comment> list = st.replies(id == null ? 0 : id);
            list.sort((a, b) -> a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : Long.compare(b.created, a.created));
            return page(comments(st, list, r.id("currentUserId")), r);
        });
        s.on(SITE, "addComment", r -> {
            User u = st.user(r.id("userId", "currentUserId"));
            Integer replyId = r.id("replyId");
            Comment parent = replyId == null ? null : st.comments.get(replyId);
            Work w = st.work(parent != null ? Integer.valueOf(parent.workId) : r.id("objectId"));
            String content = r.s("content");
            if (u == null || w == null || content == null || w.isLock == 1 || (replyId != null && (parent == null || parent.deleted)))
                return fail("-1");
            Comment c = new Comment();
            c.id = st.nextId(Comment.class);
            c.workId = w.id;
            c.userId = u.id;
            c.parentId = parent == null ? 0 : parent.parentId != 0 ? parent.parentId : parent.id;
            c.content = content;
            c.created = st.now();
            st.comments.put(c.id, c);
            if (parent == null) st.notify(w.userId, Store.COMMENT, u.id, w.id, u.name + " 评论了你的作品「" + w.title + "」：" + content);
            else st.notify(parent.userId, Store.COMMENT, u.id, w.id, u.name + " 回复了你的评论：" + content);
            JSONObject m = new JSONObject();
            m.put("id", c.id);
            return ok(m);
        });
        s.on(SITE, "addCommentLike", r -> {
            Integer me = r.id("userId", "currentUserId");
            Comment c = st.comments.get(r.id("commentId"));
            if (st.user(me) == null || c == null || c.deleted) return fail("-1");
            if (!c.likes.remove(me)) c.likes.add(me);
            return ok();
        });
        s.on(SITE, "deleteComment", r -> {
            Comment c = st.comments.get(r.id("commentId"));
            if (c == null || c.deleted || !Integer.valueOf(c.userId).equals(r.id("currentUserId", "userId")) || !st.replies(c.id).isEmpty())
                return fail("-1");
            c.deleted = true;
            return ok();
        });
        s.on(SITE, "findMyComment", r -> {
            Integer me = r.id("userId", "currentUserId");
            boolean received = r.i("type", 1) == 1;
            List<Object[]> rows = new ArrayList<>();
            for (Comment c : st.comments.values()) {
                Work w = st.work(c.workId);
                if (c.deleted || w == null) continue;
                if (received ? Integer.valueOf(w.userId).equals(me) && !Integer.valueOf(c.userId).equals(me) : Integer.valueOf(c.userId).equals(me))
                    rows.add(new Object[]{w, c.userId, c.created, c});
            }
            return page(UserApi.stats(st, rows), r);
        });

        // ---- tags, ads, feedback, reports
        s.on(SITE, "findDictByType", r -> {
            List<JSONObject> out = new ArrayList<>();
            List<String> names = st.dict.get(r.s("type"));
            if (names != null) for (String n : names) {
                JSONObject d = new JSONObject(true);
                d.put("id", out.size() + 1);
                d.put("type", r.s("type"));
                d.put("name", n);
                out.add(d);
            }
            Res res = ok(out);
            res.total = out.size();
            return res;
        });
        s.on(SITE, "findADInfos", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : st.ads) if (a.getIntValue("adType") == r.i("type", 1)) out.add(a);
            Res res = ok(out);
            res.total = out.size();
            return res;
        });
        s.on(SITE, "addFeedBack", r -> {
            if (r.s("content") == null) return fail("-1");
            JSONObject f = new JSONObject(true);
            f.put("userId", r.id("currentUserId", "userId"));
            f.put("content", r.s("content"));
            f.put("createTime", Store.fmt(st.now()));
            st.feedback.add(f);
            return ok();
        });
        s.on(SITE, "addTipOff", r -> {
            Work w = st.work(r.id("objectId"));
            if (w == null || r.s("tipOffContent") == null) return fail("-1");
            st.now(); // each record takes its tick of the clock; nothing reads reports
            return ok();
        });
    }

    /** Adds (w == null) or edits a work from CommitPhotoCollection properties and a `photos` CommitPhoto array. */
    private static Res save(Store st, Req r, Work w) {
        User u = st.user(r.id("currentUserId", "createUserId"));
        if (u == null || (w != null && w.userId != u.id)) return fail("-1");
        List<Photo> photos = new ArrayList<>();
        JSONArray arr = r.arr("photos");
        for (int i = 0; i < arr.size(); i++) {
            JSONObject o = arr.getJSONObject(i);
            if (Store.text(o, "photoPath").isEmpty()) continue;
            Photo p = new Photo();
            p.path = o.getString("photoPath");
            p.title = o.getString("title");
            p.desc = o.getString("photoDesc");
            p.cover = o.getIntValue("cover");
            p.model = Store.nonBlank(o.getString("model"));
            p.exposure = Store.nonBlank(o.getString("exposure"));
            p.focal = Store.nonBlank(o.getString("focal"));
            if (w != null) for (Photo old : w.photos) {
                if (old.path.equals(p.path)) {
                    if (p.model == null) p.model = old.model;
                    if (p.exposure == null) p.exposure = old.exposure;
                    if (p.focal == null) p.focal = old.focal;
                }
            }
            photos.add(p);
        }
        if (w == null && photos.isEmpty()) return fail("-1");
        Integer circleId = r.id("circleId"), activityId = r.id("activityId");
        if (circleId != null && st.circle(circleId) == null) return fail("-1");
        if (activityId != null && (w == null || !activityId.equals(w.activityId))) {
            Act a = st.acts.get(activityId);
            if (a == null || st.status(a) != 3) return fail("-1");
        }
        if (w == null) {
            w = new Work();
            w.id = st.nextId(Work.class);
            w.userId = u.id;
            w.created = st.now();
            w.type = photos.size() > 1 ? 10 : 9;
            st.works.put(w.id, w);
        }
        Integer type = r.id("type");
        if (type != null) w.type = type;
        if (!photos.isEmpty()) w.photos = photos;
        if (r.s("collectionTitle") != null) w.title = r.s("collectionTitle");
        if (r.s("startWord") != null) w.desc = r.s("startWord");
        if (r.s("tags") != null) w.tags = r.s("tags");
        if (r.s("diyTags") != null) w.diyTags = r.s("diyTags");
        if (r.s("address") != null) w.address = r.s("address");
        if (r.s("isPrivate") != null) w.isPrivate = r.i("isPrivate", 0) == 1 ? 1 : 0;
        if (circleId != null) w.circleId = circleId;
        if (activityId != null) w.activityId = activityId;
        String cover = r.s("cover");
        if (cover != null && cover.startsWith("http")) w.cover = cover;
        else {
            w.cover = w.photos.get(0).path;
            for (Photo p : w.photos) if (p.cover == 1) w.cover = p.path;
        }
        JSONObject m = new JSONObject();
        m.put("id", w.id);
        return ok(m);
    }

    static List<JSONObject> indexPhotos(Store st, List<Work> list, Integer viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (Work w : list) out.add(st.indexPhoto(w, viewer));
        return out;
    }

    private static List<JSONObject> comments(Store st, List<Comment> list, Integer viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (Comment c : list) out.add(st.comment(c, viewer));
        return out;
    }
}
