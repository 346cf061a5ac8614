package com.weldetro.smartset.listener;

/**
 * The reset-all-channels sheet was confirmed.
 */
public interface OnResetAllChannelsClickListener {
    void onResetAllChannelsClick();
}
