package com.weldetro.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric

/**
 * Host stand-in for the phone's media store (the "media" content provider, absent from Robolectric's
 * phone): one in-memory table of the audio rows a test inserts, with the columns the app's audio
 * queries read. A query takes the caller's selection and sort order; on a ".../<id>" uri it reads
 * that row only. Update and delete act on the row of a ".../<id>" uri.
 */
class MediaStoreHost : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, title_key TEXT, " +
                "artist TEXT DEFAULT '<unknown>', album TEXT DEFAULT 'Music', album_id INTEGER DEFAULT 0, " +
                "duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, year INTEGER DEFAULT 0, mime_type TEXT, " +
                "track INTEGER DEFAULT 0, date_added INTEGER DEFAULT 0, date_modified INTEGER DEFAULT 0, " +
                "relative_path TEXT DEFAULT 'Music/', is_pending INTEGER DEFAULT 0)"
        )
        return true
    }

    private fun where(uri: Uri, selection: String?, args: Array<out String>?): Pair<String?, Array<String>?> {
        val given = args?.toList()
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection to given?.toTypedArray()
        val own = "_id = ?"
        return (if (selection.isNullOrBlank()) own else "($selection) AND $own") to (given.orEmpty() + id.toString()).toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (sel, args) = where(uri, selection, selectionArgs)
        return db.query("audio", projection?.takeIf { it.isNotEmpty() }, sel, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put(MediaStore.Audio.Media.TITLE_KEY, getAsString(MediaStore.Audio.Media.TITLE)?.lowercase()) }
        return ContentUris.withAppendedId(uri, db.insert("audio", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (sel, args) = where(uri, selection, selectionArgs)
        return db.update("audio", values, sel, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (sel, args) = where(uri, selection, selectionArgs)
        return db.delete("audio", sel, args)
    }

    override fun getType(uri: Uri): String? = null

    companion object {
        /** Registers a fresh media store for the current test's phone. */
        fun install(): MediaStoreHost = Robolectric.buildContentProvider(MediaStoreHost::class.java).create(MediaStore.AUTHORITY).get()
    }
}
