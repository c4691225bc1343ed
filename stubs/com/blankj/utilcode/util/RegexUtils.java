// Stand-in for utilcode (com.blankj.utilcode.util): whole-input regex match.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean isMatch(String regex, CharSequence input) {
        // Empty input is tested against the pattern here; utilcode returns false for it.
        return input != null && Pattern.matches(regex, input);
    }
}
