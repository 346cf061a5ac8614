/*
 * Helpers for contact and phone-number data: searching in-memory Contact lists, querying the
 * Contacts provider by contact id or by number, resolving display names and starting calls. The
 * list helpers compare numbers as exact strings, so they depend on numbers that were cleaned the
 * same way, as ContactsHelper does. Lookups that read the provider fall back to the raw number
 * when no name is found. The cursors they open are closed before returning, except the one from
 * getContactNumbersCursor, which its caller must close.
 */
package com.weldetro.smartset.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.mvp.quick_access.phone.PhoneNumber
import com.weldetro.smartset.mvp.quick_access.phone.PhoneNumberType
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import java.util.Locale

object ContactsUtilities {
    val SPECIAL_SHARP_CHARACTER = '#'
    val MAXIMUM_NUMBER_LENGTH = 18

    private val PLUS_NUMBER_REGEX = "[+][0-9]+".toRegex()
    private val NUMBER_REGEX = "[0-9]+".toRegex()
    /**
     * Exact string comparison; the first match wins. A null or empty number never matches.
     */
    fun findContactByNumber(contactsList: List<Contact>, number: String?): Contact? {
        if (number.isNullOrEmpty()) return null

        contactsList.forEach {
            if (it.number == number) {
                return it
            }
        }
        return null
    }

    /**
     * The id is bound as a selection argument rather than spliced into the SQL. The result may be
     * null, and the caller owns and closes the cursor.
     */
    fun getContactNumbersCursor(contentResolver: ContentResolver, id: String): Cursor? {
        return contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(id),
            null
        )
    }

    /**
     * Uses exact, case-sensitive equality in a linear scan, so "+15551234567" and "15551234567"
     * count as different numbers.
     */
    fun searchIsContactNumberDuplicateInContactsList(
        contactsList: List<Contact>,
        number: String
    ): Boolean {
        contactsList.forEach {
            val phoneListItem: Contact = it
            if (phoneListItem.number == number) {
                return true
            }
        }
        return false
    }

    /**
     * The words are joined with single spaces and trimmed, so ["john","sm"] becomes "john sm" and
     * matches "John Smith". A contact matches if its lowercased name contains the lowercased
     * filter, or if its lowercased name or number contains the uppercased filter. That second test
     * can only hit when the filter has no cased letters, such as digits. An empty query matches
     * every contact. Input order is kept, and repeats by Contact equality are dropped.
     */
    fun getSearchQueryContacts(parentList: List<Contact>, query: Array<String>): List<Contact> {
        val newList: ArrayList<Contact> = ArrayList()
        val filter = StringBuilder()
        query.forEach {
            val item = it
            filter.append(item).append(" ")
        }
        for (contact in parentList) {
            if (!contact.name.lowercase(Locale.getDefault())
                    .contains(filter.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
            ) {
                if (!contact.name.lowercase(Locale.getDefault())
                        .contains(filter.toString().uppercase(Locale.getDefault()).trim { it <= ' ' })
                ) {
                    if (!contact.number.lowercase(Locale.getDefault())
                            .contains(filter.toString().uppercase(Locale.getDefault()).trim { it <= ' ' })
                    ) continue
                }
            }

            if (!newList.contains(contact)) {
                newList.add(contact)
            }
        }
        return newList
    }

    /**
     * Splits on runs of whitespace, dropping trailing empty pieces but keeping a leading one, so "
     * ab  cd " gives ["", "ab", "cd"]. Empty or all-whitespace input gives an empty array. The
     * leading empty piece is harmless to getSearchQueryContacts, which trims its joined filter.
     */
    fun getAllStringDividedByWhiteSpaceInStringsArray(stringWithWhiteSpaces: String): Array<String> {
        val regex = Regex("\\s+")
        val words = stringWithWhiteSpaces.split(regex)
        if (words.isNotEmpty()) {
            for (i in words.indices.reversed()) {
                if (words[i].isNotEmpty()) {
                    return words.subList(0, i + 1).toTypedArray()
                }
            }
        }
        return emptyList<String>().toTypedArray()
    }

    /**
     * Falls back to the number itself when it is empty, nothing matches, the name column is
     * missing or its value is null. Only the first matching row is read, and use closes the
     * cursor.
     */
    fun getContactDisplayNameByNumber(context: Context, number: String): String {
        var name: String = number
        val uri: Uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        if (number.isNotEmpty()) {
            context.contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME
                ), null, null, null
            )?.use { cursor ->
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    name = ContactsUtilities.getStringOrDefault(
                        cursor,
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        number
                    )
                }
            }
        }
        return name
    }

    fun callContact(activity: Activity, number: String?) {
        // The non-short-circuit and evaluates the permission check even when the number is null or
        // empty. The number goes into the tel: URI as given, without the '#' encoding that
        // callToNumber applies.
        if (!number.isNullOrEmpty() and
            (PermissionsUtils.checkPermission(
                activity,
                PermissionType.CALL_NUMBER
            ))
        ) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$number")
            activity.startActivity(intent)
        }
    }

    /**
     * Matches the whole string: only digits, or one leading '+' followed by digits. "", "+" and
     * "12-34" all fail.
     */
    fun checkIfStringIsPlainNumber(str: String): Boolean {
        return str.matches(NUMBER_REGEX) or str.matches(PLUS_NUMBER_REGEX)
    }

    /**
     * Returns null when there is no match, or when the matched name is null.
     */
    fun getContactName(phoneNumber: String, context: Context): String? {
        val cr: ContentResolver = context.contentResolver
        val uri: Uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )
        val projection: Array<String> = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        var contactName: String? = null
        val cursor: Cursor? = cr.query(uri, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0)
            }
            cursor.close()
        }
        return contactName
    }

    fun checkIsContactHotDialContact(number: String): Boolean {
        return number == Device.speedDialService.speedDialNumber
    }

    fun checkIsContactFavoriteContact(context: Context, number: String): Boolean {
        // Checks the three stored contact slots, numbered 1 to 3, for an exact number match.
        return (1..3).any { SharedPreferenceUtils.getSharedPreferencesContact(context, it).number == number }
    }

    /**
     * Returns a NONE entry with a null number and name when the context is null or the number is
     * empty. Otherwise the name is the contact's name if READ_CONTACTS is granted and a match
     * exists, and the number itself in every other case.
     */
    fun getPhoneNumberByNumberString(
        context: Context?,
        number: String?,
        type: PhoneNumberType
    ): PhoneNumber {
        if (context == null || number.isNullOrEmpty()) {
            return PhoneNumber(PhoneNumberType.NONE, null, null)
        }

        val phoneNumber: PhoneNumber

        if (PermissionsUtils.checkPermission(context, PermissionType.READ_CONTACTS)) {
            val phoneNumberContactName = getContactName(number, context) ?: number
            phoneNumber = PhoneNumber(type, number, phoneNumberContactName)
        } else {
            phoneNumber = PhoneNumber(type, number, number)
        }
        return phoneNumber
    }
    /**
     * ACTION_CALL places the call directly, so without the CALL_PHONE permission startActivity
     * throws a SecurityException. Unlike callContact, this method checks nothing first.
     */
    fun callToNumber(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_CALL, makeCallableUri(number)))
    }

    /**
     * getColumnIndex returns -1 for a missing column, which yields defValue, as a null value does.
     */
    private fun getStringOrDefault(cursor: Cursor, columnName: String, defValue: String): String {
        val columnIndex = cursor.getColumnIndex(columnName)
        return (if (columnIndex != -1) cursor.getString(columnIndex) else null) ?: defValue
    }

    /**
     * A bare '#' would begin a URI fragment and cut the rest off the number, so it is
     * percent-encoded: "*100#" becomes "tel:*100%23".
     */
    private fun makeCallableUri(number: String): Uri {
        val sb = StringBuilder()
        for (ch in number.toCharArray()) {
            if (ch == SPECIAL_SHARP_CHARACTER) {
                sb.append(Uri.encode(SPECIAL_SHARP_CHARACTER.toString()))
            } else {
                sb.append(ch)
            }
        }

        return Uri.parse("tel:$sb")
    }
}
