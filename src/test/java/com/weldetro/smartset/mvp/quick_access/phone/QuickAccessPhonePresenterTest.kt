/*
 * Checks when the quick-access phone presenter locks speed dial behind a paid-feature unlock. The
 * test writes the unit type, the paid-features record and the speed-dial number into the
 * process-wide `Device` services, then triggers a tap on the presenter. A dynamic proxy for the
 * view records which view methods the tap calls. The after-hook detaches the view, puts back the
 * three values captured when the instance was built, and stops Koin.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PaidFeaturesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.start.AndroidProcessRunner
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidProcessRunner::class)
class QuickAccessPhonePresenterTest {

    /**
     * These are read when JUnit constructs the test instance, before any test writes, so `restore`
     * can return the process to these values.
     */
    private val typeBefore = Device.deviceConfigsService.deviceType
    private val featuresBefore = Device.paidFeaturesConfigService.paidFeatures
    private val numberBefore = Device.speedDialService.speedDialNumber
    private val calls = mutableListOf<String>()
    private val presenter = QuickAccessPhonePresenter()

    @After
    fun restore() {
        presenter.detachView()
        Device.deviceConfigsService.deviceType = typeBefore
        Device.paidFeaturesConfigService.paidFeatures = featuresBefore
        Device.speedDialService.speedDialNumber = numberBefore
        stopKoin()
    }

    /** What a tap on speed dial does on a unit of [type] whose paid-features record holds [bits]. */
    private fun tapWith(type: DeviceType, bits: Int): List<String> {
        Device.deviceConfigsService.deviceType = type
        // The record is parsed from raw parameter bytes: the paid-features config id, then the
        // feature bits as one byte, then a zero.
        Device.paidFeaturesConfigService.paidFeatures =
            PaidFeaturesConfigParam(listOf(ConfigType.CAIP_CFG_PARAM_PAID_FEATURES.id, bits.toByte(), 0)).paidFeatures
        // The log is cleared per tap so that each assertion sees only that tap's view calls.
        calls.clear()
        presenter.speedDialClicked()
        return calls.toList()
    }

    @Test
    fun speedDialIsLockedOnlyOnACustomUnitWhoseReportLacksItsBit() {
        Device.speedDialService.speedDialNumber = null
        // The proxy answers every view call with null and only logs the method's name.
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IQuickAccessPhoneView::class.java)) { _, m, _ ->
            calls += m.name; null
        } as IQuickAccessPhoneView)

        // Speed dial is bit 2: every other feature does not unlock it.
        assertEquals(listOf("showUnlockFeatureDialog"), tapWith(DeviceType.packtalkCustom, 0xFB))
        // 0xFB is binary 11111011, every bit except bit 2, and still locks speed dial. 0x04 is bit
        // 2 alone and unlocks it. On a `packtalkORV` unit even 0x00 opens speed dial.
        assertEquals(listOf("startSpeedDialActivity"), tapWith(DeviceType.packtalkCustom, 0x04))
        assertEquals(listOf("startSpeedDialActivity"), tapWith(DeviceType.packtalkORV, 0x00))
    }
}
