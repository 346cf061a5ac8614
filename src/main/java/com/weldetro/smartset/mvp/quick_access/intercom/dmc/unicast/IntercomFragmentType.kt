/*
 * Kinds of intercom screen: DMC boost, public mesh, VoIP and Bluetooth.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

enum class IntercomFragmentType {
    DMC_BOOST,
    PUBLIC_MESH,
    VOIP,
    BLUETOOTH
}
