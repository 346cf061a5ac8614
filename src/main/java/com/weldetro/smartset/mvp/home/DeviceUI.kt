/*
 * Enumerates nine named states; no data or behaviour is attached.
 */
package com.weldetro.smartset.mvp.home

enum class DeviceUI {
    FULL,
    WITHOUT_IC,
    WITHOUT_IC_AND_FM,
    PACKTALK_SKI,
    WITH_IC_WITHOUT_FM,
    OUT_OF_DATE,
    NOT_SUPPORTED,
    DISCONNECTED,
    CONNECTING
}
