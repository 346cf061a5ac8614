/*
 * Checks `isNewVersionAvailable()` on a `DeviceConfigsService` whose unit version and latest
 * firmware version are set directly by `offered()`.
 */
package com.weldetro.smartset.device.services.configs

import android.app.Application
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConfigsServiceTest {

    private fun offered(unit: FirmwareVersion, latest: FirmwareVersion) =
        DeviceConfigsService().apply { publicHSVersion = unit; latestFWVersion = latest }.isNewVersionAvailable()

    @Test
    fun anUpdateIsOfferedOnlyForANewerVersionThatIsOpenToOta() {
        // Case by case: 4.1 to 4.2 gives true; 3.9 to 4.0 gives true; equal versions give false;
        // an older latest version gives false; and a newer one with `isEnableByOTA` false gives
        // false.
        assertEquals(listOf(true, true, false, false, false), listOf(
            offered(FirmwareVersion(4, 1), FirmwareVersion(4, 2)),
            offered(FirmwareVersion(3, 9), FirmwareVersion(4, 0)),  // the major number decides first
            offered(FirmwareVersion(4, 2), FirmwareVersion(4, 2)),
            offered(FirmwareVersion(4, 3), FirmwareVersion(4, 2)),
            offered(FirmwareVersion(4, 1), FirmwareVersion(4, 2).apply { isEnableByOTA = false }),
        ))
    }
}
