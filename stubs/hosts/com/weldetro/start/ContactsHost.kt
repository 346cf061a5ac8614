package com.weldetro.start

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

/**
 * Host stand-in for the phone's contacts (the "com.android.contacts" content provider, absent from
 * Robolectric's phone): contacts with their phone numbers, in memory, as a test adds them. It
 * answers the queries the app makes: the contacts (".../contacts"), a contact's numbers
 * (".../data/phones", selection by contact_id), and the name of a number (".../phone_lookup/<number>").
 */
class ContactsHost : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER DEFAULT 1)")
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, display_name TEXT)")
        return true
    }

    /** Adds a contact with one phone number. */
    fun add(name: String, number: String) {
        val id = db.insert("contacts", null, ContentValues().apply { put("display_name", name) })
        db.insert("phones", null, ContentValues().apply { put("contact_id", id); put("data1", number); put("display_name", name) })
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val columns = projection?.takeIf { it.isNotEmpty() }
        val args = selectionArgs?.map { it }?.toTypedArray()
        return when (uri.pathSegments.firstOrNull()) {
            "contacts" -> db.query("contacts", columns, selection, args, null, null, sortOrder)
            "data" -> db.query("phones", columns, selection, args, null, null, sortOrder)
            "phone_lookup" -> db.query("phones", columns, "data1 = ?", arrayOf(uri.lastPathSegment.orEmpty()), null, null, null)
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        /** Registers fresh contacts for the current test's phone. */
        fun install(): ContactsHost = Robolectric.buildContentProvider(ContactsHost::class.java).create(ContactsContract.AUTHORITY).get()
    }
}
