/*
 * Callback that receives an activity's result code and optional result Intent.
 */
package com.weldetro.smartset.mvp.music

import android.content.Intent

interface SpotifyAuthentificationActivityResult {
    fun onSpotifyActivityResult(resultCode: Int, intent: Intent?)
}
