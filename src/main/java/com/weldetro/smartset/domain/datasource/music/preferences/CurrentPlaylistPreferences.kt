/*
 * Holds two readable and writable Long playlist ids: currentPlaylistId and recordsPlaylistId.
 */
package com.weldetro.smartset.domain.datasource.music.preferences

interface CurrentPlaylistPreferences {

    var currentPlaylistId: Long

    var recordsPlaylistId: Long

}
