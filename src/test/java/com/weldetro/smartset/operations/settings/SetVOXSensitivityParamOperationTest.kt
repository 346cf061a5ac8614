/*
 * Checks the VOX sensitivity slider on both protocols. SetVOXSensitivityParamOperation encodes
 * each position 0 to 2, the result is parsed back into a Sensitivity, and Status maps it back to
 * the same position. On CAIP9 the operation must also finish once a matching report arrives.
 * Device.caipType and the user config are global, so they are saved when the instance is built and
 * restored after each test, and Koin is stopped.
 */
package com.weldetro.smartset.operations.settings

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConfigParameters
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.mvp.settings.audio_settings.Status
import com.weldetro.start.AndroidProcessRunner
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidProcessRunner::class)
class SetVOXSensitivityParamOperationTest {

    private val userConfigBefore = Device.deviceConfigsService.userConfigParam
    private val caipBefore = Device.caipType

    @After
    fun restore() {
        Device.deviceConfigsService.userConfigParam = userConfigBefore
        Device.caipType = caipBefore
        stopKoin()
    }

    /** True when [op], run as the queue runs it, ends on the unit's report of [level]. */
    private fun endsOnReport(op: SetVOXSensitivityParamOperation, level: Sensitivity): Boolean {
        // run() goes on its own thread because it waits for the unit's answer. The 30 s timeout
        // keeps the timeout from ending it within the 2 s the test waits.
        val runner = thread { op.setupTimeout(30_000); op.run() }
        while (runner.state != Thread.State.WAITING) Thread.sleep(5) // sent; waiting for the answer
        op.onChanged(DeviceConfigsService().apply { voxSensitivity = level })
        runner.join(2_000)
        // A thread still alive after 2 s means the report did not end the operation.
        // onOperationError releases it, and the helper returns false.
        return !runner.isAlive.also { waiting -> if (waiting) op.onOperationError() }
    }

    @Test
    fun sliderPositionReachesTheUnitAsItsLevelEndsOnItsReportAndTheReportSetsTheSamePosition() {
        Device.caipType = CAIPType.CAIP9
        for ((position, level) in listOf(Sensitivity.LOW, Sensitivity.MEDIUM, Sensitivity.HIGH).withIndex()) {
            val op = SetVOXSensitivityParamOperation(position)
            val records = (op.getPacketToSendCAIP9() as SetSettings).payloadData.toByteArray()
            val caip9 = HeadsetConfigsHelper(byteArrayOf(9, 0, 1) + records + byteArrayOf(0)).voxSensitivityConfig.sensitivity
            assertEquals("CAIP9 $position", level, caip9)
            assertEquals(position, Status.from9(caip9.sensitivityIndex9.toInt())!!.value)
            assertTrue("CAIP9 $position still waits for $caip9", endsOnReport(op, caip9))

            // French, high microphone sensitivity, AGC off.
            Device.deviceConfigsService.userConfigParam = UserConfigParam(listOf<Byte>(0x00, 0x30, 0x40, 0x00))
            val sent = SetVOXSensitivityParamOperation(position).getPacketToSendCAIP64().byteArrayToSend()
            // The packet's first byte is replaced by 0x40 before UpdateConfigParameters parses it.
            // Exactly one UserConfigParam must come out, since single() throws otherwise.
            val caip64 = UpdateConfigParameters(listOf(0x40.toByte()) + sent.drop(1)).parametersList
                .filterIsInstance<UserConfigParam>().single().microphoneSensetivity!!
            assertEquals("CAIP64 $position", level, caip64)
            assertEquals(position, Status.from64(caip64.sensitivityIndex64.toInt())!!.value)
        }
    }
}
