package com.weldetro.smartset.utils.remote_config.data

/**
 * These defaults stand until remote config overwrites them. The initial window of 8 starts two
 * packets below the maximum of 10.
 */
class OTAUConfig {
    // The MTU (Maximum Transmission Unit) size used for OTA upgrades.
    var mtuSize:Int = 64

    // The ICW (Initial Credit Window) size: number of packets that the sender can send initially.
    var icwSize:Int = 8

    // The MCW (Maximum Credit Window) size: maximum number of packets the sender can send.
    var mcwSize:Int = 10

    // The time duration to wait for the response that the Gaia Layer will be active or out of reset
    var gaiaNotRespondingTimeout:Int = 150

    override fun toString(): String {
        return "OTAUConfig(mtuSize=$mtuSize, icwSize=$icwSize, mcwSize=$mcwSize, gaiaNotRespondingTimeout=$gaiaNotRespondingTimeout)"
    }


}
