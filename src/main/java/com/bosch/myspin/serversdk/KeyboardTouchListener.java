package com.bosch.myspin.serversdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.bosch.myspin.keyboardlib.uielements.keyboardinterface.KeyboardExtension;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Class which implements {@link android.view.View.OnTouchListener OnTouchListener}
 * to provide touch handling of EditText attached to it and set the focus to it in case of
 * touch event.
 * Cursor position in EditText will be also updated depending on touch event position.
 */
public final class KeyboardTouchListener implements View.OnTouchListener {

    /**
     * Current window.
     */
    public final Window window;

    public final KeyboardHandler keyboardHandler;

    /**
     * Instantiates a new KeyboardTouchListener.
     */
    public KeyboardTouchListener(KeyboardHandler keyboardHandler, Window window) {
        this.keyboardHandler = keyboardHandler;
        this.window = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (window == null) {
            // it is possible to get an touch event with no window to use it (the activity is in background and the keyboard is already hidden)
            // no further action should be done with such an event
            Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/checkChildForEditText, onTouch, keyboard has been already dismissed from the activity, touch event will not be further processed.");
            // Returning false leaves the touch unconsumed.
            return false;
        }

        if (view.isFocusableInTouchMode()) {
            // focus touched view
            view.requestFocus();

            // touched view may be an EditText
            if (event.getAction() == MotionEvent.ACTION_UP && view instanceof EditText) {
                // set KeyboardHandler's EditText reference
                keyboardHandler.currentEditText = (EditText) view;
                Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/show keyboard on touch");
                // show keyboard
                keyboardHandler.showKeyboard();

            }
        } else {
            // A view that cannot take focus in touch mode hides the keyboard instead.
            keyboardHandler.hideKeyboard();
        }

        // Moves the cursor to the touch point on every event, including moves. getLayout() is null
        // before layout, and no offset can be computed then.
        if (keyboardHandler.currentEditText != null && keyboardHandler.currentEditText.getLayout() != null) {
            int index = keyboardHandler.currentEditText.getOffsetForPosition(event.getX(), event.getY());

            // if current EditText is in "bidi" mode
            CharSequence editTextCharSequence = keyboardHandler.currentEditText.getText();
            if (index < editTextCharSequence.length() && index > 0 && editTextCharSequence.toString().charAt(index-1) == '\u202a') {
                index = Math.min(index + 3, editTextCharSequence.length());
            }

            KeyboardExtension keyboardExtension = keyboardHandler.keyboardExtension;
            if (keyboardExtension != null) {
                // Any fly-in is removed before the selection changes.
                keyboardExtension.removeFlyin();
            }
            keyboardHandler.currentEditText.setSelection(index);
        }

        // Forwards the event to a touch listener registered for this view. Its result is ignored
        // and the event is always reported as consumed.
        View.OnTouchListener l = (View.OnTouchListener) ListenerRegistry.getInstance().viewListeners.get(view);
        if (l != null) {
            l.onTouch(view, event);
        }
        return true;
    }
}
