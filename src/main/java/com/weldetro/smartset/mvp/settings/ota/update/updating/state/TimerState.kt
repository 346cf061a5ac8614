/*
 * Models a timer's lifecycle as three singleton states that a when expression can match
 * exhaustively.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating.state

sealed class TimerState {
    object Initial : TimerState()
    object Started : TimerState()
    object Stopped : TimerState()
}
