/*
 * Marks demo mode as on or off, with no further data.
 */
package com.weldetro.smartset.domain.models.crash_detection

sealed class DemoModeUIData {
    object Off : DemoModeUIData()
    object On : DemoModeUIData()
}
