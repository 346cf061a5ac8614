/*
 * Keeps a dialog flag, a fragment reference, and an activity result code and intent in a
 * ViewModel, across configuration changes.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.content.Intent
import androidx.lifecycle.ViewModel

class MusicSourceViewModel : ViewModel() {
    var reShowMusicSourceInfoDialog = false
    var currentFragment: MusicSourceFragment? = null
    var resultCode: Int? = null
    var resultIntent: Intent? = null
}
