/*
 * Enumerates three service mode states: AUTO, MANUAL and OFF.
 */
package com.weldetro.smartset.mvp.home.uidata

 enum class CDServiceModeStatus {
    AUTO,
    MANUAL,
    OFF,
}
