/*
 * Handler callback that, for message code 1 carrying a Dialog, adds the dialog window's decor view
 * to the owner DialogManager's view stack as a dialog view.
 */
package com.bosch.myspin.serversdk;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.bosch.myspin.serversdk.service.client.Type;

public final class DialogDecorHandler implements Handler.Callback {

    public final DialogManager owner;

    public DialogDecorHandler(final DialogManager owner) {
        this.owner = owner;
    }


    @Override
    public final boolean handleMessage(final Message msg) {
        if (msg.what == 1) {
            Dialog dialog = (Dialog) msg.obj;
            final Window window = dialog.getWindow();
            // A dialog without a window yields false, so the message counts as unhandled.
            if (window != null) {
                View wnd = window.getDecorView();
                owner.viewStack.add(wnd, Type.DIALOG_VIEW);
                return true;
            }
        }
        return false;
    }

}
