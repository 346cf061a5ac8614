/*
 * Sample-rate choices, with AUTO as the first entry.
 */
package com.weldetro.smartset.services.audio.enums

enum class SampleRateValue {
    AUTO,
    V8kHZ,
    V16kHZ,
    V24kHZ,
    V48kHZ;
}
