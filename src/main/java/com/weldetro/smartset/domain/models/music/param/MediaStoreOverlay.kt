/*
 * Gathers MediaStore column names, the external audio URI and volume names under one object. Most
 * values are copied from MediaStore, but PATH picks its column by SDK level each time it is read.
 * Common.ColumnQuery builds two ready-made exclusion filters with the same fixed match value, one
 * on the album column and one on the path column.
 */
package com.weldetro.smartset.domain.models.music.param

import android.net.Uri
import android.provider.MediaStore

import com.weldetro.smartset.utils.system.Sdk

object MediaStoreOverlay {

    object MediaColumns {
        /**
         * This is a literal string with the same value as MediaStore.MediaColumns.DISPLAY_NAME,
         * which Audio.Media.DISPLAY_NAME below references.
         */
        const val DISPLAY_NAME = "_display_name"
    }

    object Audio {
        object Media {
            /**
             * These can be const because the MediaStore column names are compile-time strings, so
             * their values are inlined at each use.
             */
            const val DATE_ADDED = MediaStore.Audio.Media.DATE_ADDED
            const val SIZE = MediaStore.MediaColumns.SIZE
            const val ALBUM_ID = MediaStore.Audio.Media.ALBUM_ID
            const val TRACK = MediaStore.Audio.Media.TRACK
            const val ALBUM = MediaStore.Audio.Media.ALBUM
            const val ARTIST = MediaStore.Audio.Media.ARTIST
            const val TITLE = MediaStore.Audio.Media.TITLE
            const val DURATION = MediaStore.Audio.Media.DURATION
            const val YEAR = MediaStore.Audio.Media.YEAR
            const val ID = MediaStore.Audio.Media._ID
            const val DATE_MODIFIED = MediaStore.MediaColumns.DATE_MODIFIED
            const val MIME_TYPE = MediaStore.MediaColumns.MIME_TYPE
            /**
             * MediaStore defines this column only from API 29 on.
             */
            const val IS_PENDING = MediaStore.MediaColumns.IS_PENDING
            const val DISPLAY_NAME = MediaStore.MediaColumns.DISPLAY_NAME

            /**
             * This is a plain val, not const, because a Uri object is not a compile-time constant.
             */
            val EXTERNAL_CONTENT_URI: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

            // Column holding the file location; scoped storage exposes only the relative path
            val PATH: String
                get() = if (Sdk.ATLEAST_Q) MediaStore.MediaColumns.RELATIVE_PATH else MediaStore.MediaColumns.DATA
        }
    }

    object Files {
        object FileColumns {
            const val MIME_TYPE = MediaStore.Files.FileColumns.MIME_TYPE
        }
    }

    /**
     * MediaStore.VOLUME_EXTERNAL_PRIMARY holds this same value but is defined only from API 29.
     */
    const val VOLUME_EXTERNAL_PRIMARY = "external_primary"
    const val VOLUME_EXTERNAL = MediaStore.VOLUME_EXTERNAL

    object Common {
        object ColumnQuery {
            /**
             * The full package name is required because this nested object, also called
             * ColumnQuery, hides the data class of that name.
             */
            val COLUMN_EXCLUDE_RECORDS_ALBUM = com.weldetro.smartset.domain.models.music.param.ColumnQuery(
                columnName = MediaStoreOverlay.Audio.Media.ALBUM,
                query = "Cardo Connect Records",
                optional = true,
                exclude = true
            )
            /**
             * PATH is read only once, when this object is first initialized. The filter therefore
             * keeps RELATIVE_PATH on Q and later, and DATA on earlier versions.
             */
            val COLUMN_EXCLUDE_RECORDS_PATH = com.weldetro.smartset.domain.models.music.param.ColumnQuery(
                columnName = MediaStoreOverlay.Audio.Media.PATH,
                query = "Cardo Connect Records",
                optional = true,
                exclude = true
            )
        }
    }

}
