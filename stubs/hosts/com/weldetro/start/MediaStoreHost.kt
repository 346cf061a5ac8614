package com.weldetro.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.Robolectric

/**
 * Host stand-in for the phone's media store (the "media" content provider, absent from Robolectric's
 * phone): one in-memory table of the audio rows a test inserts, with the columns the app's audio
 * queries read. A query takes the caller's selection and sort order; on a ".../<id>" uri it reads
 * that row only. Update and delete act on the row of a ".../<id>" uri. Its media scanner
 * (MediaStore.scanFile) adds a file of the phone's shared storage as a row: its folder is its album.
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

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "scan_file" || arg == null) return null
        val file = File(arg)
        // The shared storage holds the public folders (Robolectric puts them apart from its external storage directory).
        val storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).parentFile!!
        // A file outside the shared storage isn't scanned: no uri.
        if (!file.isFile || !file.absolutePath.startsWith(storage.absolutePath + "/")) return Bundle()
        val row = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Audio.Media.TITLE, file.nameWithoutExtension)
            put(MediaStore.Audio.Media.ALBUM, file.parentFile!!.name)
            put(MediaStore.Audio.Media.RELATIVE_PATH, file.parentFile!!.relativeTo(storage).path + "/")
            put(MediaStore.Audio.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
            put(MediaStore.Audio.Media.SIZE, file.length())
            put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Audio.Media.DATE_MODIFIED, file.lastModified() / 1000)
            put(MediaStore.Audio.Media.DURATION, wavDurationMs(file))
        }
        return Bundle().apply { putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row)) }
    }

    /** A WAV file's length from its header (byte rate, data size); 0 for other files. */
    private fun wavDurationMs(file: File): Long {
        val header = file.inputStream().use { it.readNBytes(44) }
        if (header.size < 44 || String(header, 0, 4) != "RIFF") return 0
        val le = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        return le.getInt(40).toLong() * 1000 / le.getInt(28).coerceAtLeast(1)
    }

    companion object {
        /** Registers a fresh media store for the current test's phone. */
        fun install(): MediaStoreHost = Robolectric.buildContentProvider(MediaStoreHost::class.java).create(MediaStore.AUTHORITY).get()
    }
}
