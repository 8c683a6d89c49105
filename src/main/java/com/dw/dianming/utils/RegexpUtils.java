/*
 * Whole-string regex checks; each call compiles its pattern anew and uses matches(), so a partial
 * match fails.
 */
package com.dw.dianming.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexpUtils {

    public static final boolean isWifiSSID(String wifiSSID) {
        // Exactly '#' plus 17 letters, digits or underscores, 18 characters in total.
        String rule = "(#)\\w{17}";
        return getMatcherRs(rule, wifiSSID);
    }

    public static final boolean isMobileNO(String mobiles) {
        String rule = "^1[0-9]{10}$";
        return getMatcherRs(rule, mobiles);
    }

    private static boolean getMatcherRs(String rule, String str) {
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(str);
        return m.matches();
    }

}
