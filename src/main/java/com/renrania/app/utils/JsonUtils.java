/*
 * Thin wrappers over fastjson for turning an object into JSON text and JSON text back into a bean,
 * a list or a map.
 */
package com.renrania.app.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        // Blank input and the literal text "null" both give null before fastjson is called;
        // malformed JSON still throws from fastjson.
        if (StringUtils.isBlank(json) || "null".equals(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json) || "null".equals(json)) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    public static Map<String, Object> toMap(String json) {
        if (StringUtils.isBlank(json) || "null".equals(json)) {
            return null;
        }
        // The returned JSONObject is itself a Map<String, Object>, so it is handed back without
        // copying.
        return JSON.parseObject(json);
    }
}
