/*
 * Collects small helpers: emptiness and blankness tests, dp-to-pixel conversion, a phone number
 * check by area code, object-to-parameter-map conversion through fastjson, and comma joining.
 */
package com.renrania.app.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Blank also counts whitespace-only text, so "  " is blank but not empty.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.75 is 17.5, plus
        // 0.5 gives 18.0, so 18 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 手机号校验: 只能是数字, +86 为 1 开头的 11 位, 其他区号 5-15 位
     */
    public static boolean isPhoneNumberValid(String areaCode, String phone, Context context) {
        // After trimming, only the digits 0-9 may remain, so a number with inner spaces or dashes
        // fails.
        if (isBlank(phone) || !phone.trim().matches("\\d+")) {
            return false;
        }
        phone = phone.trim();
        // Area codes "+86", "86" and " +86" all become "86"; a null code falls to the 5 to 15
        // digit rule.
        String code = areaCode == null ? "" : areaCode.replace("+", "").trim();
        if ("86".equals(code)) {
            return phone.length() == 11 && phone.startsWith("1");
        }
        return phone.length() >= 5 && phone.length() <= 15;
    }

    /**
     * 对象转参数 map(不含 null 属性)
     */
    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj != null) {
            // Round-trips through JSON text, so null properties are dropped by fastjson's default
            // output and nested objects come back as JSONObject or JSONArray values.
            map.putAll(JSON.parseObject(JSON.toJSONString(obj)));
        }
        return map;
    }

    /**
     * 用 "," 拼接
     */
    public static String toString(List list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                // A comma goes before each element after the first; a null list gives an empty
                // string, and a null element is written as "null".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
