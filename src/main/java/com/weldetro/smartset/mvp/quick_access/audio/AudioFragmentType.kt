/*
 * Lists five audio modes, three of them FM or music variants.
 */
package com.weldetro.smartset.mvp.quick_access.audio

enum class AudioFragmentType {
    FM,
    MUSIC,
    MUSIC_ONLY,
    FM_WITHOUT_IC,
    MUSIC_WITHOUT_IC
}
