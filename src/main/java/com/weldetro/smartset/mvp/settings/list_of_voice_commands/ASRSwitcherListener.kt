/*
 * Contract through which an ASR switch change, as a nullable Operation, reaches its implementer.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import com.weldetro.smartset.base.operations.Operation

interface ASRSwitcherListener {
    fun asrSwitcherChange(operation: Operation?)
}
