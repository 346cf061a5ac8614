/*
 * Message bodies for content creation dialogs, in singular and plural forms.
 */
package com.weldetro.smartset.mvp.music.base.dialogs

enum class DialogMessage {

    CONTENT_CREATION_SINGULAR,
    CONTENT_CREATION_PLURAL
}
