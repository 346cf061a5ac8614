/*
 * Supplies a keyboard's content: main, shift, alt and digit layouts as string arrays, a map of
 * special keys from string to string, and the locale they belong to.
 */
package com.bosch.myspin.keyboardlib;

import java.util.HashMap;
import java.util.Locale;

public interface KeyboardConfig {
    String[] getStringArrayKeyboardLayoutMain();
    String[] getStringArrayKeyboardLayoutShift();
    String[] getStringArrayKeyboardLayoutAlt();
    String[] getStringArrayKeyboardLayoutDigits();
    HashMap<String, String> getSpecialKeysDictionary();
    Locale getLocale();
}
