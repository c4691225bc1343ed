// Loads stubs/backend/seed.json into the backend stand-in: its "steps" go through the same handlers as requests
// ("call": "<site|app|circle|be>/<endpoint>" plus params); only what has no endpoint is set directly (sign-in
// background, tag dict, ads, recommended NS works). "@img:#rrggbb[:WxH]" becomes a generated image's
// URL, "@code:<phone>" the last SMS code issued for that phone.
package backend;

import backend.BackendServer.Res;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class Seed {
    private final BackendServer b;
    private final Store st;

    Seed(BackendServer b) {
        this.b = b;
        this.st = b.st;
    }

    void load(File f) {
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            synchronized (st) {
                for (Map.Entry<String, Object> e : ((JSONObject) expand(seed.getJSONObject("loginBg"))).entrySet())
                    st.loginBg.put(e.getKey(), String.valueOf(e.getValue()));
                for (Map.Entry<String, Object> e : seed.getJSONObject("dict").entrySet())
                    st.dict.put(e.getKey(), ((JSONArray) e.getValue()).toJavaList(String.class));
                for (Object step : seed.getJSONArray("steps")) step((JSONObject) step);
                for (Object ad : seed.getJSONArray("ads")) st.ads.add((JSONObject) expand(ad));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + f + ": " + e, e);
        }
    }

    private void step(JSONObject s) throws Exception {
        if (s.containsKey("call")) {
            String[] c = s.getString("call").split("/", 2);
            String host = c[0].equals("site") ? BackendServer.SITE : c[0].equals("app") ? BackendServer.APP
                    : c[0].equals("circle") ? BackendServer.CIRCLE : BackendServer.USER;
            JSONObject p = (JSONObject) expand(s);
            p.remove("call");
            Res res = b.call(host, "/api/" + c[1], p);
            if (!"200".equals(res.code)) throw new IllegalStateException("step failed (" + res.code + "): " + s);
        } else if (s.containsKey("reviewCircleApply")) {
            st.reviewCircleApply(s.getIntValue("reviewCircleApply"), s.getBooleanValue("pass"));
        } else if (s.containsKey("reviewSysApply")) {
            st.reviewSysApply(s.getIntValue("reviewSysApply"), s.getBooleanValue("pass"));
        } else if (s.containsKey("recommend")) {
            for (Object id : s.getJSONArray("recommend")) st.works.get(id).recommend = true;
        }
    }

    private Object expand(Object o) {
        if (o instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) out.put(e.getKey(), expand(e.getValue()));
            return out;
        }
        if (o instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object x : (JSONArray) o) out.add(expand(x));
            return out;
        }
        if (o instanceof String && ((String) o).startsWith("@img:")) {
            String[] a = ((String) o).substring(5).split(":");
            String[] wh = (a.length > 1 ? a[1] : "640x480").split("x");
            return b.image(a[0], Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }
        if (o instanceof String && ((String) o).startsWith("@code:")) return b.lastCode(((String) o).substring(6));
        return o;
    }
}
