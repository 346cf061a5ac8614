/*
 * Audio API choices; the order of entries sets their ordinal values.
 */
package com.weldetro.smartset.services.audio.enums

enum class OboeEngine {
    Unspecified,
    OpenSLES,
    AAudio,
}
