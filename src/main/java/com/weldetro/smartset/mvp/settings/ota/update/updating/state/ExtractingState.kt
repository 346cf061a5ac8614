/*
 * Lists the outcomes an extraction step can report, with network errors kept separate from other
 * failures.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating.state

enum class ExtractingState {
    NONE,
    EXTRACTED,
    FAILED,
    NETWORK_ERROR
}
