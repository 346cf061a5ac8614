/*
 * Receives a chosen MusicSource and taps on other-player info.
 */
package com.weldetro.smartset.mvp.music.music_source

interface MusicSourceClickListener {

    fun onMusicSourceChangeListener(source: MusicSource)

    fun onOtherPlayerInfoClickListener()
}
