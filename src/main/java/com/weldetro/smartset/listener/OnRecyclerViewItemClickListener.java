package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.phone.Contact;

/**
 * A contact row was tapped.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(Contact contact);
}
