/*
 * Tracks three separate loading flags for the contact-choosing screen.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.model

data class ProgressContact(
        val isFetchingContacts: Boolean = false,
        val isFetchingMsgProviderConfig: Boolean = false,
        val isSavingContact: Boolean = false
) {
    /**
     * True while any one flag is set; every flag defaults to false.
     */
    fun isInProgress(): Boolean = isFetchingContacts || isFetchingMsgProviderConfig || isSavingContact
}
