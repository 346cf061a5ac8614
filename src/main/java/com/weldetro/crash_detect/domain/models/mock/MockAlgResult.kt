/*
 * Result label for the mock algorithm, with lenient parsing from text.
 */
package com.weldetro.crash_detect.domain.models.mock

enum class MockAlgResult {
    UNKNOWN,
    ACCIDENT,
    NOT_ACCIDENT;

    companion object {
        /**
         * valueOf needs an exact, case-sensitive match. So "ACCIDENT" parses, but "accident"
         * returns UNKNOWN instead of throwing.
         */
        fun fromString(value: String): MockAlgResult {
            var result = MockAlgResult.UNKNOWN
            try {
                result = MockAlgResult.valueOf(value)
            } catch (e: IllegalArgumentException) {
                // do nothing
            } catch (e: NullPointerException) {
                // do nothing
            }

            return result
        }
    }
}
