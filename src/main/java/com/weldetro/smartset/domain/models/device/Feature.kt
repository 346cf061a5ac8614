/*
 * Lists device features, each tagged with a text value.
 */
package com.weldetro.smartset.domain.models.device

enum class Feature(val stringValue: String = "") {
    DMC_BOOST("dmc_boost"),
    VOIP_BOOST("voip"),
    BLUETOOTH_BOOST("bluetooth_boost"),
    /**
     * UNKNOWN passes no argument, so it takes the constructor default.
     */
    UNKNOWN();
}
