package com.bosch.myspin.serversdk;

import android.view.View;
import android.widget.EditText;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Shows, hides or moves the keyboard on focus changes, then forwards the event to any listener the
 * application registered for the same view.
 */
public final class KeyboardFocusListener implements View.OnFocusChangeListener {

    public final KeyboardHandler keyboardHandler;

    public KeyboardFocusListener(final KeyboardHandler keyboardHandler) {
        this.keyboardHandler = keyboardHandler;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Check if the keyboard is already dismissed for this activity
        if(keyboardHandler.getKeyboardActivity() == null) {
            Logger.logDebug(KeyboardHandler.logComponent,
                    "MySpinOnFocusChangeListener/onFocusChange, Keyboard for this activity has already been dismissed, this focus change event will not be handled.");
            return;
        }

        // In touch mode, gaining focus shows the keyboard only for an EditText. Losing focus on
        // any view hides it.
        if(view.isInTouchMode()) {
            if(hasFocus) {
                if (view instanceof EditText) {
                    keyboardHandler.focusedEditText = (EditText) view;
                    Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/onFocusChangeshow keyboard on focus");
                    keyboardHandler.showKeyboard();
                }
            } else {
                keyboardHandler.hideKeyboard();
            }
        } else { //NOT IN TOUCH MODE
            // Outside touch mode, the keyboard is acted on only when focus moves to a different
            // EditText while a keyboard exists and focus control mode is on. Other focus changes
            // leave the keyboard as is.
            if(hasFocus) {
                Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/isKeyboardVisible");
                if(keyboardHandler.keyboard != null && keyboardHandler.focusControlMode && view instanceof EditText
                        && keyboardHandler.focusedEditText != null && keyboardHandler.focusedEditText != view) {
                    // semantically: user switched between to textfields

                    // if there is a currently focused edit text field already but it is not the same anymore
                    // then let's update the keyboard so it moves along with this edit text field.
                    Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/onFocusChange currently in focus control mode, detected that currently focused edit text field has changed, therefore will request keyboard update logic");
                    // The focused field is replaced before hide and show, so showKeyboard works
                    // with the new field.
                    keyboardHandler.focusedEditText = (EditText) view;

                    // request keyboard update logic
                    keyboardHandler.hideKeyboard();
                    keyboardHandler.showKeyboard();
                }
            }
        }

        // now let's see if application set a custom focus change listener for this view
        View.OnFocusChangeListener listener = (View.OnFocusChangeListener) ListenerRegistry.getInstance().focusChangeListeners.get(view);
        // This is skipped when the keyboard activity is null, because of the early return, so the
        // application's listener then gets no call either.
        if (listener != null) {
            Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/onFocusChange, Delegating call to registered onFocusChangeListener");
            listener.onFocusChange(view, hasFocus);
        }
    }

}
