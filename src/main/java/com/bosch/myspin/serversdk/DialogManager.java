package com.bosch.myspin.serversdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.bosch.myspin.serversdk.uielements.keyboardinterface.KeyboardRegister;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the dialogs shown while connected and forwards their show and dismiss events
 * to the registered listeners.
 */
public final class DialogManager implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Logging TAG for this class
     */
    public static final Logger.LogComponent log = Logger.LogComponent.UI;

    /**
     * Registry of dialog windows, keyed by the dialog's hash code.
     */
    public LazyHolder transformation;

    /**
     * Dismiss/Show callbacks on Dialogs and corresponding Dialogs.
     */
    public final ArrayList<DialogListenerRef> listeners = new ArrayList<>();
    /**
     * Dialogs that have been shown and not yet dismissed.
     */
    public final ArrayList<Dialog> dialogs = new ArrayList<>();

    public FeatureController controller;
    public int fixedWidth;
    public int fixedHeight;
    public ViewManager viewStack;

    /**
     * Handler for dialog window messages.
     */
    public final Handler handler = new Handler(new DialogDecorHandler(this));

    /**
     * When false, makeDialogVisible does nothing, and show and dismiss leave the keyboard, view
     * stack and window registry alone. Listeners are still notified and the dialogs list is still
     * kept.
     */
    public boolean enabled;

    /**
     * Makes a Dialog window visible.
     *
     * @param dialog to be displayed on app side
     */
    public final void makeDialogVisible(final Dialog dialog) {
        if (dialog == null || !enabled) {
            return;
        }

        // A shown dialog cannot be cancelled with the back key.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setVisibility(View.VISIBLE);
        }

        // Registered under hashCode; onDismiss removes the same key.
        transformation.register(dialog.getWindow(), dialog.hashCode());

        // let the handler process the dialog window
        Message msg = handler.obtainMessage(1);
        msg.obj = dialog;
        handler.sendMessage(msg);
    }


    /**
     * Registers this manager as show and dismiss listener of a dialog that is about to be shown.
     * @param dialog the newly created dialog, that is now about to be shown
     */
    public final void registerDialog(final Dialog dialog) {
		// This manager replaces the dialog's own show and dismiss listeners. Other listeners are
		// reached only through entries in listeners.
		dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);

        // A tracked dialog is made visible at once. A new one is hidden, unless GONE, until onShow
        // makes it visible.
        if (dialogs.contains(dialog)) {
            // the dialog is already known
            makeDialogVisible(dialog);
        } else {
            Window window = dialog.getWindow();
            // hide a new dialog until it is shown
            if(window != null && window.getDecorView().getVisibility() != View.GONE)
                window.getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (!(dialog instanceof Dialog))
            return;
        Dialog me = (Dialog) dialog;
        // Removed before callbacks run, so they see the dialog as no longer tracked.
        dialogs.remove(me);

        // find all callbacks for the associated dialog
        List<DialogListenerRef> callbacks = new ArrayList<>();
        for (DialogListenerRef dialogFragmentListenerRef : listeners) {
            if (me.equals(dialogFragmentListenerRef.dialogRef.get())) {
                callbacks.add(dialogFragmentListenerRef);
            }
        }

        // notify all callbacks of the dialog being dismissed
        for (DialogListenerRef callback : callbacks) {
            DialogInterface.OnDismissListener listener = callback.dismissListenerRef.get();
            if (listener != null) {
                listener.onDismiss(me);
            }
        }

        // Keyboard cleanup needs a live connection. View stack and window registry cleanup only
        // needs enabled.
        if (enabled) {
            // When enabled, controller must be a MySpinControllerHolder, or this cast throws.
            ConnectionManager2 connectionManager = ((MySpinControllerHolder) controller).controller;
            if (connectionManager.connectionState.get() == ConnectionState2.MYSPIN_CONNECTED) {
                KeyboardHandler keyboardHandler;
                keyboardHandler = connectionManager.components.getKeyboardHandler();
                Logger.logDebug(KeyboardHandler.logComponent, "KeyboardHandler/onDialogHide()");
                keyboardHandler.dialog = null;
                keyboardHandler.removeDialog();
            }

            Window window = me.getWindow();
            if (window != null) {
                View decor = window.getDecorView();

                this.viewStack.unregisterView(decor.getRootView());
            }

            transformation.registeredWindows.remove(dialog.hashCode());
        }
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        if (!(dialog instanceof Dialog))
            return;

        Dialog me = (Dialog) dialog;

        // Made visible before tracking, so a dialog first seen here still becomes visible.
        makeDialogVisible(me);

        // onShow may fire more than once; the dialog is added only once.
        if (!dialogs.contains(me)) {
            dialogs.add(me);
        }

        if (enabled) {
            ConnectionManager2 connectionManager = ((MySpinControllerHolder) controller).controller;
            if (connectionManager.connectionState.get() == ConnectionState2.MYSPIN_CONNECTED) {
                KeyboardHandler keyboardHandler;
                keyboardHandler = connectionManager.components.getKeyboardHandler();
                Logger.logDebug(KeyboardHandler.logComponent, String.format("KeyboardHandler/onDialogShow(%s)", me));
                // Without an activity, the dialog is not handed to the keyboard handler.
                if (keyboardHandler.activity != null) {
                    keyboardHandler.dialog = me;
                    keyboardHandler.addDialog();
                } else {
                    Logger.logWarning(KeyboardHandler.logComponent, "onDialogShow/ dialog not added cause activity wasn't resumed");
                }
            }

            // Whenever a dialog shows while enabled, a hide request goes to the keyboard register.
            KeyboardRegister.getInstance().onHideRequest();
        }

        // find all callbacks for the associated dialog
        List<DialogListenerRef> callbacks = new ArrayList<>();
        for (DialogListenerRef dialogFragmentListenerRef : listeners) {
            if (me.equals(dialogFragmentListenerRef.dialogRef.get())) {
                callbacks.add(dialogFragmentListenerRef);
            }
        }

        // notify all callbacks of dialog being visible now
        for (DialogListenerRef callback : callbacks) {
            DialogInterface.OnShowListener listener = callback.showListenerRef.get();
            if (listener != null) {
                listener.onShow(me);
            }
        }
    }
}
