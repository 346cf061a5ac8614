/*
 * Result of the rename check: Error if the name is taken, otherwise Rename.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

sealed class RenameDialogNavigation {
    object Rename : RenameDialogNavigation()
    object Error : RenameDialogNavigation()
}
