/*
 * Maps language codes given as hex strings "0x01" to "0x0c" onto short language names and checks
 * whether a code and a name match. Both methods hold the same twelve pairs, so adding or changing
 * a language means editing both tables in step. Comparisons use TextUtils.equals, which is exact
 * and case-sensitive and accepts null.
 */
package com.evtebex.ota.utils;

import android.text.TextUtils;

public class LanguageUtils {
    /**
     * Only the lowercase forms match: "0x0a" gives "ko" but "0x0A", "0xa" or null all fall through
     * to the empty string.
     */
    public static String langHexToStr(String langHex) {
        if (TextUtils.equals(langHex, "0x01")) {
            return "en_us";
        } else if (TextUtils.equals(langHex, "0x02")) {
            return "sp";
        } else if (TextUtils.equals(langHex, "0x03")) {
            return "it";
        } else if (TextUtils.equals(langHex, "0x04")) {
            return "fr";
        } else if (TextUtils.equals(langHex, "0x05")) {
            return "de";
        } else if (TextUtils.equals(langHex, "0x06")) {
            return "pt";
        } else if (TextUtils.equals(langHex, "0x07")) {
            return "ru";
        } else if (TextUtils.equals(langHex, "0x08")) {
            return "ja";
        } else if (TextUtils.equals(langHex, "0x09")) {
            return "ch";
        } else if (TextUtils.equals(langHex, "0x0a")) {
            return "ko";
        } else if (TextUtils.equals(langHex, "0x0b")) {
            return "he";
        } else if (TextUtils.equals(langHex, "0x0c")) {
            return "en_uk";
        }
        return "";
    }

    /**
     * True only when the code and name form one of the listed pairs; unlike comparing against
     * langHexToStr's output, an unknown code with an empty name still gives false.
     */
    public static boolean isSameLang(String langHex, String langStr) {
        if (TextUtils.equals(langHex, "0x01") && TextUtils.equals(langStr, "en_us")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x02") && TextUtils.equals(langStr, "sp")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x03") && TextUtils.equals(langStr, "it")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x04") && TextUtils.equals(langStr, "fr")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x05") && TextUtils.equals(langStr, "de")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x06") && TextUtils.equals(langStr, "pt")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x07") && TextUtils.equals(langStr, "ru")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x08") && TextUtils.equals(langStr, "ja")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x09") && TextUtils.equals(langStr, "ch")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x0a") && TextUtils.equals(langStr, "ko")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x0b") && TextUtils.equals(langStr, "he")) {
            return true;
        }
        if (TextUtils.equals(langHex, "0x0c") && TextUtils.equals(langStr, "en_uk")) {
            return true;
        }
        // Reached for any unknown code, any mismatched pair, or null in either argument.
        return false;
    }
}
