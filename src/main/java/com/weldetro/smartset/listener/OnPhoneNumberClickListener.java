package com.weldetro.smartset.listener;

/**
 * Actions on the phone number row at an index.
 */
public interface OnPhoneNumberClickListener {
    void onCallClickListener(int index);
    void onPhoneNumberThreeDotsClickListener(int index);
    void onSetPhoneNumberClickListener(int index);
}
