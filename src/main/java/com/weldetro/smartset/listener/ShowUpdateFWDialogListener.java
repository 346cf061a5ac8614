package com.weldetro.smartset.listener;

/**
 * Implemented by the screen that shows the firmware update popup when a push asks for it.
 */
public interface ShowUpdateFWDialogListener {
    void handleShowingFWUpdatePopup();
}
