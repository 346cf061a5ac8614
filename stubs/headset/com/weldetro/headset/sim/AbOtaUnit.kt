package com.weldetro.headset.sim

import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream

/**
 * Stand-in for the update side of the units that take their image over the OTA GATT service
 * (stubs/headset): it reports its series, version and pair state, receives the image packets, checks
 * their sum, installs the image and restarts (its link drops and comes back), after which it
 * reports the version of the installed image.
 *
 * Use: `AbOtaUnit(headset).attach()`.
 */
class AbOtaUnit(private val headset: SimulatedHeadset) {

    @Volatile var series = "CB020"
    @Volatile var version = "1.2.0"
    /** The version a newly installed image carries: the next minor version by default. */
    @Volatile var versionOfImage: (ByteArray) -> String = { _ ->
        version.split(".").let { "${it[0]}.${it[1].toInt() + 1}.0" }
    }
    @Volatile var isPair = true
    @Volatile var pairConnected = true
    @Volatile var batteryLow = false

    private val images = mutableMapOf<Int, ByteArrayOutputStream>()
    private var current = 0
    private var expectedSize = 0
    /** The images installed by the last update, by index. */
    @Volatile var installed: Map<Int, ByteArray> = emptyMap()

    fun attach(): AbOtaUnit {
        headset.otaResponder = ::answer
        return this
    }

    fun answer(frame: ByteArray): List<ByteArray> {
        if (frame.size < 3 || frame[0] != 0x3F.toByte()) return emptyList()
        val p = { i: Int -> if (i < frame.size) frame[i].toInt() and 0xFF else 0 }
        val word = { i: Int -> (p(i) shl 24) or (p(i + 1) shl 16) or (p(i + 2) shl 8) or p(i + 3) }
        if (p(1) == 0x24) {
            return when (p(2)) {
                0x01 -> listOf(bytes(0x3F, 0x24, 0x01, series.length) + series.toByteArray())
                0x02 -> listOf(bytes(0x3F, 0x24, 0x02, version.length) + version.toByteArray())
                else -> emptyList()
            }
        }
        if (p(1) != 0x30) return emptyList()
        return when (p(2)) {
            0x01 -> {
                val v = version.split(".").map { it.toInt() }
                listOf(bytes(0x3F, 0x30, 0x01, (v[0] shl 4) or v[1], v.getOrElse(2) { 0 } shl 4))
            }
            0x02 -> listOf(bytes(0x3F, 0x30, 0x02, if (isPair) 1 else 0, if (pairConnected) 1 else 0, 1))
            0x03 -> {
                current = p(3)
                expectedSize = word(4)
                images[current] = ByteArrayOutputStream()
                listOf(bytes(0x3F, 0x30, 0x03, if (batteryLow) 8 else 0))
            }
            0x04 -> {
                val image = images[current] ?: return emptyList()
                if (word(3) == image.size()) image.write(frame, 7, frame.size - 7)
                emptyList()
            }
            0x05 -> {
                val image = images[current]?.toByteArray() ?: ByteArray(0)
                val sum = image.fold(0L) { s, b -> (s + (b.toInt() and 0xFF)) and 0xFFFFFFFFL }
                if (image.size != expectedSize || sum.toInt() != word(3)) {
                    listOf(bytes(0x3F, 0x30, 0x05, 11))
                } else {
                    if (current == images.keys.max() && (series != "CB021" || images.size == 2)) restart()
                    listOf(bytes(0x3F, 0x30, 0x05, 0))
                }
            }
            else -> emptyList()
        }
    }

    /** Installs the received images and restarts: the link drops, then the unit is back. */
    private fun restart() {
        installed = images.mapValues { it.value.toByteArray() }
        val newVersion = versionOfImage(installed.values.first())
        Thread {
            Thread.sleep(100)
            headset.ota.drop()
            Handler(Looper.getMainLooper()).post { headset.broadcastAclDisconnected() }
            Thread.sleep(100)
            version = newVersion
            Handler(Looper.getMainLooper()).post { headset.broadcastAclConnected() }
        }.apply { isDaemon = true }.start()
    }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }
}
