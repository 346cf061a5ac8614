/*
 * Opens and closes the soft keyboard through InputMethodManager. Both methods do nothing when the
 * service is missing.
 */
package com.weldetro.smartset.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    /**
     * Opens the soft keyboard for whichever view has the focus.
     */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Only an activity can report a focused view, so any other context falls through to
            // toggleSoftInput.
            View focusedView = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
            if (focusedView != null) {
                inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // toggleSoftInput flips the keyboard's state, so if the keyboard is already
                // showing, this call hides it.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Any view attached to the same window supplies the token. The flags value 0 asks for
            // no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
