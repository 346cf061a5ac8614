package com.bosch.myspin.serversdk;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * This class attaches the keyboard touch and focus listeners to an EditText found in the view
 * hierarchy.
 */
public final class EditTextTouchListenerAttacher implements ViewProcessor {
    public final KeyboardHandler keyboardHandler;

    public EditTextTouchListenerAttacher(KeyboardHandler keyboardHandler) {
        this.keyboardHandler = keyboardHandler;
    }

    @Override
    public void process(final View view) {
        // Only EditText views get listeners; other views are left untouched.
        if (view instanceof EditText) {
            // if a window is available use it, otherwise fall back to the dialog's or the
            // activity's window
            Window window = keyboardHandler.window;
            // Window order: the handler's own window, then the dialog's, then the activity's. If
            // none exists, null is passed on and the touch listener ignores touches.
            if (window == null && keyboardHandler.dialog != null) {
                window = keyboardHandler.dialog.getWindow();
            } else if (window == null && keyboardHandler.activity != null) {
                window = keyboardHandler.activity.getWindow();
            }
            KeyboardTouchListener keyboardTouchListener =
                    new KeyboardTouchListener(keyboardHandler, window);
            // Replaces any touch and focus listeners already set on the view.
            view.setOnTouchListener(keyboardTouchListener);
            KeyboardFocusListener keyboardFocusListener =
                    new KeyboardFocusListener(keyboardHandler);
            view.setOnFocusChangeListener(keyboardFocusListener);
        }
    }

}
