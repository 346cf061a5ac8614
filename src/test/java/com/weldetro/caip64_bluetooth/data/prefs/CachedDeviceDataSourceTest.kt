/*
 * Checks that CachedDeviceDataSource keeps the last connected device beyond a single instance. A
 * save through one instance is read back by a new one, and saving null makes later reads return
 * null. Each step builds a fresh data source on the same Robolectric context, so only stored state
 * links them.
 */
package com.weldetro.caip64_bluetooth.data.prefs

import android.app.Application
import com.weldetro.caip64_bluetooth.models.CachedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachedDeviceDataSourceTest {

    @Test
    fun lastConnectedHeadsetSurvivesANewDataSourceAndClears() {
        val context = RuntimeEnvironment.getApplication()
        val device = CachedDevice(supportsOnlyBleConnection = true, address = "00:11:22:33:44:55")
        CachedDeviceDataSource(context).saveConnected(device)

        assertEquals(device, CachedDeviceDataSource(context).getLastConnected())

        CachedDeviceDataSource(context).saveConnected(null)
        assertNull(CachedDeviceDataSource(context).getLastConnected())
    }
}
