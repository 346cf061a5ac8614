/*
 * Loads the phone's contacts into a flat list of name and number entries and publishes it for
 * observers. fetchContactList runs getContacts on a background coroutine and posts the result to
 * contactsLiveData. getContacts walks the contacts table, reads each contact's phone rows, then
 * cleans and filters the numbers before storing the result in contactList. The returned list, the
 * field and the posted LiveData value are one ArrayList instance, which is replaced on each
 * getContacts call.
 */
package com.weldetro.smartset.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.phone.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ContactsHelper {
    /**
     * Any caller can read it, but only getContacts replaces it. It holds regular-name entries
     * first, followed by entries whose name starts with a special symbol.
     */
    var contactList: ArrayList<Contact> = arrayListOf()
        private set
    val contactsLiveData = MutableLiveData<ArrayList<Contact>>()

    /**
     * Loads only while the LiveData holds no value or an empty list. A load that produced nothing,
     * such as one with a null context, is therefore retried on the next call, while a filled list
     * is kept. postValue is used because the work runs off the main thread.
     */
    fun fetchContactList(context: Context?) {
        if(contactsLiveData.value==null || contactsLiveData.value.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.Default).launch {
                val contactsListAsync =
                    async(Dispatchers.Default) {
                        getContacts(context)
                    }
                val contactList: ArrayList<Contact> = contactsListAsync.await()
                contactsLiveData.postValue(contactList)
            }
        }
    }

    /**
     * Returns an empty list when the context is null, the query returns no cursor or no contacts
     * exist. Contacts arrive sorted by display name with case ignored, and that order carries into
     * each of the two result lists.
     */
    internal fun getContacts(context: Context?): ArrayList<Contact> {

        val phoneList: ArrayList<Contact> = ArrayList()
        val specialSymbolPhoneList: ArrayList<Contact> = ArrayList()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = context?.contentResolver
        if (contentResolver != null) {
            cursor = contentResolver
                .query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    (ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC")
                )
        }
        if ((cursor?.count ?: 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                val contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val contactDisplayName =
                    cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    )
                val hasPhoneNumber =
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                if (hasPhoneNumber > 0) {
                    // The contacts cursor exists only when the resolver does; a failed phone query
                    // skips this contact.
                    val phoneCursor = ContactsUtilities.getContactNumbersCursor(
                        contentResolver!!,
                        contactId
                    ) ?: continue
                    while (phoneCursor.moveToNext()) {
                        // Keeps only digits and '+', so "+1 (555) 123-4567" becomes
                        // "+15551234567". If reading or cleaning a row throws, the rest of this
                        // contact's numbers are skipped, but the phone cursor is still closed
                        // below.
                        val contactNumber: String = try {
                            removeNonDigitsAndPlus(
                                phoneCursor.getString(
                                    phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                )
                            )
                        } catch (e: Exception) {
                            break
                        }
                        // A number already kept under a regular name is dropped. This check looks
                        // only in phoneList, so a number first kept among the special-symbol
                        // entries can still be added again for a regular-name contact.
                        if (ContactsUtilities.searchIsContactNumberDuplicateInContactsList(
                                phoneList,
                                contactNumber
                            )
                        ) continue
                        // Special-symbol entries skip the Bluetooth length check that regular
                        // entries must pass. A name that merely repeats the number is replaced by
                        // the unknown-number string.
                        if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contactDisplayName)) {
                            if (!ContactsUtilities.searchIsContactNumberDuplicateInContactsList(
                                    specialSymbolPhoneList,
                                    contactNumber
                                )
                            ) {
                                if (StringUtils.checkIfContactNameEqualsToPhoneNumber(
                                        contactDisplayName,
                                        contactNumber
                                    )
                                ) {
                                    specialSymbolPhoneList.add(
                                        Contact(
                                            context!!.getString(R.string.phonePhoneNumberUnknown),
                                            contactNumber
                                        )
                                    )
                                } else {
                                    specialSymbolPhoneList.add(
                                        Contact(
                                            contactDisplayName,
                                            contactNumber
                                        )
                                    )
                                }
                            }
                        } else {
                            if (StringUtils.checkIfPhoneNumberLengthIsValidForBluetoothDevice(
                                    contactNumber
                                )
                            ) {
                                phoneList.add(
                                    Contact(
                                        contactDisplayName,
                                        contactNumber
                                    )
                                )
                            }
                        }
                    }
                    phoneCursor.close()
                }
            }
        }
        cursor?.close()
        // Appending to phoneList puts the special-symbol entries after all regular ones.
        // contactList and the returned value are this same list.
        contactList = phoneList
        contactList.addAll(specialSymbolPhoneList)
        return contactList
    }

    /**
     * Java's regex \d matches ASCII digits only. A '+' is kept wherever it appears, not just at
     * the start.
     */
    private fun removeNonDigitsAndPlus(input: String): String {
        val regex = "[^\\d+]".toRegex()
        return regex.replace(input, "")
    }
}
