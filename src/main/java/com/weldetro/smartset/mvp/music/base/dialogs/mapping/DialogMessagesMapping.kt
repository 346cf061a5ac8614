/*
 * Resolves each DialogMessage to the string resource id of its text; as with the button mapping, a
 * new constant must get a branch here before the code compiles.
 */
package com.weldetro.smartset.mvp.music.base.dialogs.mapping

import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.music.base.dialogs.DialogMessage

val DialogMessage.intRes: Int
    get() = when (this) {
        DialogMessage.CONTENT_CREATION_SINGULAR -> R.string.musicPlaylistAddToPlaylistDialogDescription
        DialogMessage.CONTENT_CREATION_PLURAL -> R.string.musicPlaylistAddToPlaylistDialogDescriptionPlural
    }
