/*
 * Music sources, each with an integer index; from returns the constant with that index, or null
 * for an unknown value such as 3.
 */
package com.weldetro.smartset.mvp.music.music_source

enum class MusicSource (val index: Int) {
    MUSIC_PLAYER(0),
    SPOTIFY(1),
    THIRD_PART(2);

    companion object {
	fun from(index: Int) = MusicSource.values().firstOrNull { it.index == index }
    }
}
