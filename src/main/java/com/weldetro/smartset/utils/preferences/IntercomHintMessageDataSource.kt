/*
 * Remembers which intercom hint messages have already been shown, with one boolean preference per
 * hint.
 */
package com.weldetro.smartset.utils.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.utils.set

/**
 * Each key holds one hint's flag; it reads false until the matching setter stores true, and no
 * method here resets it.
 */
private const val PREFERENCE_START_CALL = "msg_start_call"
private const val PREFERENCE_START_CONFERENCE = "msg_start_conference"
private const val PREFERENCE_IC_PAIRING = "msg_ic_pairing"
private const val PREFERENCE_ADD_TO_CONFERENCE = "msg_add_to_conference"

class IntercomHintMessageDataSource(private val preferences: SharedPreferences) {

    /**
     * A missing key defaults to false, so on a fresh install every hint reports as not yet shown.
     */
    fun isStartCallMessageShown(): Boolean = preferences.getBoolean(PREFERENCE_START_CALL, false)

    fun setStartCallMessageShown() {
        preferences.set(PREFERENCE_START_CALL, true)

    }

    fun isStartConferenceMessageShown(): Boolean = preferences.getBoolean(PREFERENCE_START_CONFERENCE, false)

    fun setStartConferenceMessageShown() {
        preferences.set(PREFERENCE_START_CONFERENCE, true)
    }

    fun isIcParingMessageShown(): Boolean = preferences.getBoolean(PREFERENCE_IC_PAIRING, false)

    fun setIcParingMessageShown() {
        preferences.set(PREFERENCE_IC_PAIRING, true)
    }

    fun isAddToConferenceMessageShown(): Boolean = preferences.getBoolean(PREFERENCE_ADD_TO_CONFERENCE, false)

    fun setAddToConferenceMessageShown() {
        preferences.set(PREFERENCE_ADD_TO_CONFERENCE, true)
    }
}
