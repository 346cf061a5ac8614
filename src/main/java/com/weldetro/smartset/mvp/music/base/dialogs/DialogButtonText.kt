/*
 * Positive-button labels for creation confirmation dialogs, in singular and plural forms.
 */
package com.weldetro.smartset.mvp.music.base.dialogs

enum class DialogButtonText {
    CREATION_CONFIRMATION_POSITIVE_SINGULAR,
    CREATION_CONFIRMATION_POSITIVE_PLURAL
}
