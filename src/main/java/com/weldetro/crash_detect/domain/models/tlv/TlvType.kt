/*
 * TlvType maps each record kind to its integer tag code; codes are grouped in separate ranges
 * rather than numbered in sequence.
 */
package com.weldetro.crash_detect.domain.models.tlv

enum class TlvType(val value: Int) {
    LOCATION(0x01),
    ACCELEROMETER(0x02),
    GYROSCOPE(0x03),
    ACTIVITY_CONTEXT(0x04),
    ORIENTATION(0x05),
    STEP_COUNTER(0x06),
    TIMESTAMP(0x07),
    CARDO_DEVICE_DEPRECATED(0x10),
    CARDO_DEVICE(0x11),
    ACCIDENT(0x20),
    CRASH_DETECTION_VERSION(0x30),
    SAMPLE_RATE(0x31),
    PARAM(0x32),
    DATE(0x33),
    /**
     * 0xFF is the highest value one unsigned byte can hold.
     */
    UNKNOWN(0xFF);
}
