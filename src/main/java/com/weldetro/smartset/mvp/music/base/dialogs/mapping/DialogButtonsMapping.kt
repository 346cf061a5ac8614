/*
 * Maps each positive-button label to its Android string resource id; the when has no else branch,
 * so a new constant fails to compile until it is mapped here.
 */
package com.weldetro.smartset.mvp.music.base.dialogs.mapping

import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.music.base.dialogs.DialogButtonText

val DialogButtonText.intRes: Int
    get() = when (this) {
        DialogButtonText.CREATION_CONFIRMATION_POSITIVE_SINGULAR -> R.string.musicPlaylistAddToPlaylistButtonAddFile
        DialogButtonText.CREATION_CONFIRMATION_POSITIVE_PLURAL -> R.string.musicPlaylistAddToPlaylistButtonAddFilePlural
    }
