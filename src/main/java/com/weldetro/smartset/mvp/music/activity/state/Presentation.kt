/*
 * The four presentations that the portrait and landscape state pairs mirror.
 */
package com.weldetro.smartset.mvp.music.activity.state

enum class Presentation {
    NO_MEDIA,
    PLAYER,
    PLAYLIST,
    SOURCE
}
