package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.phone.Contact;

/**
 * Told by the phone screen when a quick access slot gets a new contact.
 */
public interface OnPhoneFragmentChangeListenner {
    void onChangeQuickAccessNumber(Contact contact, int position);
}
