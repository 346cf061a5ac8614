/*
 * Kinds of confirmation; ride completion is the only value.
 */
package com.weldetro.crash_detect.domain.models

enum class Confirmation {
    RIDE_COMPLETION
}
