/*
 * Preparation stages, with a lookup that turns a received ordinal back into a stage.
 */
package com.weldetro.smartset.services.audio.enums.responses.state

enum class PreparationState {
    IDLE,
    STARTED,
    PREPARED;

    companion object {
        /**
         * Scans the entries in order and returns the first one whose ordinal matches; 2 gives
         * PREPARED, while 3 or any negative value gives null.
         */
        fun fromInt(ordinal: Int): PreparationState? {
            var result: PreparationState? = null

            for (state in values()) {
                if (state.ordinal == ordinal) {
                    result = state
                    break
                }
            }

            return result
        }
    }
}
