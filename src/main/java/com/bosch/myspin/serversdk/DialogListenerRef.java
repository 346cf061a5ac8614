/*
 * Holds a dialog and its show and dismiss listeners, each through a WeakReference, so none of them
 * is kept alive by this holder. Readers must expect get() to return null.
 */
package com.bosch.myspin.serversdk;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Container class for managing references to listeners and dialog.
 */
public final class DialogListenerRef {
    /**
     * DialogManager picks the entries for a dialog by comparing this referent with equals.
     */
    public final WeakReference<Dialog> dialogRef;
    public final WeakReference<DialogInterface.OnShowListener> showListenerRef;
    public final WeakReference<DialogInterface.OnDismissListener> dismissListenerRef;

    public DialogListenerRef(final WeakReference<Dialog> dialogRef,
                      final WeakReference<DialogInterface.OnShowListener> showListenerRef,
                      final WeakReference<DialogInterface.OnDismissListener> dismissListenerRef) {
        this.dialogRef = dialogRef;
        this.showListenerRef = showListenerRef;
        this.dismissListenerRef = dismissListenerRef;
    }
}
