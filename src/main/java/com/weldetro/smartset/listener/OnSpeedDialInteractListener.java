package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.phone.Contact;

/**
 * Drives the speed dial list from its host screen.
 */
public interface OnSpeedDialInteractListener {
    void onChangeQuickAccessNumber();
    void onSetContactAfterOrientationChange(Contact contact);
    void onSetNewContactsListFromSearchQuery(String newText);
    void onSetPrimaryContactsList();
}
