/*
 * Lists the four states a music screen can be in.
 */
package com.dalvivik.proconnect.mvp.music

enum class MusicScreenState {
    PLAYER,
    LIST,
    LANDSCAPE_LIST,
    LANDSCAPE_SOURCE,
}
