package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.phone.Contact;

/**
 * Receives the contact chosen for the hot dial slot.
 */
public interface OnSpeedDialActivityResponse {
    void onHotDialReceiveContact(Contact contact);
}
