/*
 * Checks that OTAUpgradeService refuses an image just under 100 KiB and reports it only through
 * the callback. A dynamic proxy implements IOTAUServiceCallback and turns every callback into one
 * text entry, so the final assertion covers every callback the service made, not just the failure.
 */
package com.evtebex.ota

import android.app.Application
import android.bluetooth.BluetoothManager
import com.weldetro.otau_service.IOTAUServiceCallback
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OTAUpgradeServiceFileCheckTest {

    @Test
    fun anImageUnder100KiBIsRefusedBeforeAnyConnection() {
        val app: Application = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        // Each call is recorded as its method name followed by its arguments. An UpgradeError
        // argument is written by its name and any other argument by toString. The handler returns
        // null, which fits callbacks that have no result.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IOTAUServiceCallback::class.java)) { _, m, args ->
            calls += m.name + args.orEmpty().joinToString(prefix = " ") { (it as? UpgradeError)?.name ?: "$it" }; null
        } as IOTAUServiceCallback
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")
        // 100 * 1024 - 1 = 102399 bytes, one byte below 100 KiB.
        val small = File(app.cacheDir, "small.bin").apply { writeBytes(ByteArray(100 * 1024 - 1)) }
        val service = OTAUpgradeService.getInstance(app)!!
        try {
            service.startUpgrade(device, small, "1.3.0", "", delegate)
        } finally {
            // Runs in finally, so the service from getInstance is torn down even when startUpgrade
            // throws.
            service.destroyService()
        }
        // The list must hold exactly this one entry, so no connection-state, stage or percentage
        // callback may come before the failure.
        assertEquals(listOf("onUpgradeFailed checksumError"), calls)
    }
}
