/*
 * Single callback whose implementer opens its music source activity.
 */
package com.weldetro.smartset.mvp.music

interface SpotifyMusicSourceChooserListener {
    fun openMusicSourceActivity()
}
