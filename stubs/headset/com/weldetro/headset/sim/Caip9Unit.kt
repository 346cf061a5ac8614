package com.weldetro.headset.sim

/**
 * Stand-in for a CAIP9 unit's firmware (stubs/headset), spoken over RFCOMM: frames are
 * `[version, length, opcode, payload…, 0x00]`, settings travel as records `[type, length,
 * payload…]`, services as `[version, length, 0x82, serviceId, 0x00, data…, 0x00]`. The unit answers
 * from its own state (type, serial, firmware, language, name, battery, radio, sharing, call, mesh
 * group) and applies what the app sets. Events travel as opcode 0x20 with `[group, event, 0x00]`;
 * the unit applies them to its state and reports the state service (0x00) with its module records.
 *
 * Use: `headset.responder = Caip9Unit(headset)::answer`, or [attach].
 */
class Caip9Unit(private val headset: SimulatedHeadset) {

    @Volatile var version = 9
    /** Model code of the settings' hsType record (16 is a Packtalk). */
    @Volatile var deviceType = 16
    @Volatile var serial = "PT1234567890"
    @Volatile var firmware = 6 to 2
    /** Language byte of the settings (0x00 English US, 0x28 French …). */
    @Volatile var language = 0x00
    /** Language bytes the unit offers (the settings' languageList record). */
    @Volatile var languages = listOf(0x00, 0x14, 0x28, 0x3C)
    @Volatile var rds = true
    /**
     * The other settings the unit keeps, as record payloads by type: VOX sensitivity (3: 0 medium,
     * 1 low, 2 high), FM region (8: 1 worldwide, 2 Japan), audio priority (11: 0 intercom, 1 audio
     * source), parallel audio (20: 1 on), and any other type the app writes.
     */
    val settings: MutableMap<Int, IntArray> = java.util.concurrent.ConcurrentHashMap(defaultSettings())
    @Volatile var name = "Sim Packtalk"
    /** Battery level as the unit reports it: 0, 1, 3, 5, 7 or 9. */
    @Volatile var batteryLevel = 7
    @Volatile var registeredServices: List<Int> = emptyList()

    /** Headset state byte of the state service (3 connected, 6 active call with SCO …). */
    @Volatile var hsState = 3
    /** FM record's active mode: 0 off, 1 on, 2/3 scanning up/down, 4 autotune. */
    @Volatile var fmMode = 0
    /** Frequency in hundredths of MHz. */
    @Volatile var fmFrequency = 10250
    @Volatile var fmStation = 0
    /** Stations the unit receives (hundredths of MHz), found by seek. */
    val stations = mutableListOf(8830, 9170, 9450, 9880, 10120, 10260, 10570)
    @Volatile var fmSharing = false
    @Volatile var musicSharing = false
    @Volatile var callActive = false
    /** DMC record's mode: 1 mesh (DMC), 0 legacy Bluetooth intercom. */
    @Volatile var dmcMode = 1
    /** DMC record's state: 0 ready, 1 talk, 2 mute. */
    @Volatile var dmcState = 0
    @Volatile var bridgeOn = false
    /** Active grouping: 0 idle, 1 member, 2 master. */
    @Volatile var grouping = 0
    /** Private chat (the DMC unicast record): active, and the member chosen for it (0 none). */
    @Volatile var privateChatActive = false
    @Volatile var privateChatMember = 0
    /**
     * What the unit has (the settings' PPF record, four masks): byte 0 unicast (bit 4) and bridge
     * (bit 3), both active-low; byte 2 FM (7), FM sharing (6), channels A-C (5-3), music sharing
     * (2), conference (0); byte 3 DMC (4).
     */
    @Volatile var features = listOf(0x00, 0x00, 0xFD, 0x10)
    /** Units a mesh group can hold (the PPF record's fifth byte). */
    @Volatile var maxUnits = 15

    fun attach(): Caip9Unit {
        headset.responder = ::answer
        return this
    }

    /** Settings records by type index. */
    fun settingsRecord(type: Int): ByteArray? = when (type) {
        5 -> record(5, if (rds) 1 else 0)
        7 -> record(7, language)
        16 -> record(16, deviceType)
        17 -> record(17, *serial.toByteArray().map { it.toInt() }.toIntArray())
        21 -> record(21, *languages.toIntArray())
        22 -> record(22, *features.toIntArray(), maxUnits)
        23 -> record(23, 0, firmware.first, 0, firmware.second)
        else -> settings[type]?.let { record(type, *it) }
    }

    private val fixedTypes = listOf(16, 17, 21, 22, 23)

    private fun defaultSettings() = mapOf(3 to intArrayOf(0), 8 to intArrayOf(1), 11 to intArrayOf(1), 20 to intArrayOf(0))

    fun answer(frame: ByteArray): List<ByteArray> {
        if (frame.isEmpty()) return emptyList()
        // The version request is the one frame the app sends unframed (03 00 00).
        if (frame[0].toInt() == 0x03 && frame.size == 3) return listOf(frame(0x03, 0x00))
        if (frame.size < 3) return emptyList()
        val payload = frame.copyOfRange(3, 3 + ((frame[1].toInt() and 0xFF) - 1).coerceIn(0, frame.size - 3))
        return when (frame[2].toInt() and 0xFF) {
            0x03 -> listOf(frame(0x03, 0x00))
            0x01 -> {
                // Pairs of (type, 0); none means every setting.
                val asked = if (payload.isEmpty()) listOf(5, 7) + fixedTypes + settings.keys else payload.indices.step(2).map { payload[it].toInt() and 0xFF }
                val records = asked.mapNotNull { settingsRecord(it) }.fold(ByteArray(0)) { a, r -> a + r }
                listOf(frame(0x01, *records.map { it.toInt() }.toIntArray()))
            }
            0x02 -> {
                // Records [type, length, payload]: each stored, then its settings-changed message.
                val records = records(payload)
                if (records.isEmpty() || records.any { it.first in fixedTypes }) return emptyList()
                records.map { (type, value) ->
                    when (type) {
                        5 -> rds = value.firstOrNull() == 1
                        7 -> language = value.firstOrNull() ?: 0
                        else -> settings[type] = value
                    }
                    frame(0x02, type)
                }
            }
            0x10 -> {
                registeredServices = payload.map { it.toInt() and 0xFF }
                registeredServices.mapNotNull { service(it) }
            }
            0x23 -> {
                name = String(payload).trimEnd('\u0000')
                listOfNotNull(service(0x15))
            }
            0x20 -> if (event(payload.getOrNull(0)?.toInt()?.and(0xFF), payload.getOrNull(1)?.toInt()?.and(0xFF),
                    payload.drop(3).map { it.toInt() and 0xFF })) {
                listOfNotNull(service(0x00))
            } else emptyList()
            else -> emptyList()
        }
    }

    /** Applies the event of [group] (with its [params]) to the unit's state; false when the unit does not know it. */
    fun event(group: Int?, event: Int?, params: List<Int> = emptyList()): Boolean {
        when (group to event) {
            0x00 to 0x02 -> fmMode = 1
            0x00 to 0x03 -> { fmMode = 0; fmSharing = false }
            0x00 to 0x08 -> fmMode = 2
            0x00 to 0x67 -> fmMode = 3
            0x00 to 0x09 -> if (fmMode > 1) fmMode = 1
            0x00 to 0x0A -> fmMode = 4
            // Seek up (0x07) or down (0x06): the next station in that direction, round the band.
            0x00 to 0x07, 0x00 to 0x06 -> if (fmMode != 0) {
                fmFrequency = if (event == 0x07) stations.filter { it > fmFrequency }.minOrNull() ?: stations.min()
                    else stations.filter { it < fmFrequency }.maxOrNull() ?: stations.max()
                fmStation = 0
            }
            0x00 to 0x0B -> if (fmMode != 0) fmSharing = !fmSharing
            0x00 to 0x0C -> fmMode = if (fmMode == 0) 1 else 0
            // Tune: [0, frequency high byte, low byte] in hundredths of MHz.
            0x00 to 0xB9 -> if (params.size < 3) return false else { fmFrequency = params[1] shl 8 or params[2]; fmStation = 0 }
            0x00 to 0x30 -> grouping = 2
            0x00 to 0x31 -> grouping = 1
            0x00 to 0x32 -> grouping = 0
            0x00 to 0x33 -> { grouping = 0; dmcState = 0; bridgeOn = false }
            0x00 to 0x34 -> dmcState = if (dmcState == 2) 0 else 2
            0x00 to 0x35 -> bridgeOn = !bridgeOn
            0x00 to 0x36 -> dmcMode = 1 - dmcMode
            0x00 to 0x40 -> reset()
            0x60 to 0x07, 0x60 to 0x08 -> { callActive = false; hsState = 3 }
            0x60 to 0x09, 0x60 to 0x0A, 0x60 to 0x0B -> { callActive = true; hsState = 6 }
            0x60 to 0x97 -> musicSharing = !musicSharing
            else -> return false
        }
        return true
    }

    private fun reset() {
        language = 0x00
        rds = true
        settings.clear()
        settings.putAll(defaultSettings())
        name = "Sim Packtalk"
        hsState = 3
        fmMode = 0
        fmFrequency = 10250
        fmStation = 0
        fmSharing = false
        musicSharing = false
        callActive = false
        dmcMode = 1
        dmcState = 0
        bridgeOn = false
        grouping = 0
        privateChatActive = false
        privateChatMember = 0
    }

    /** The state service's data: headset state, a reserved byte, then module records. */
    private fun stateData(): IntArray = intArrayOf(hsState, 0x00) +
        record(0x01, if (callActive) 1 else 0, 0).toInts() +
        record(0x06, if (musicSharing) 1 else 0).toInts() +
        record(0x07, fmStation, 0, fmFrequency shr 8 and 0xFF, fmFrequency and 0xFF, fmMode).toInts() +
        record(0x08, dmcMode, dmcState).toInts() +
        unicastRecord().toInts() +
        record(0x0A, if (bridgeOn) 1 else 0).toInts() +
        record(0x0B, if (fmSharing) 1 else 0).toInts() +
        record(0x0C, grouping).toInts()

    /** DMC unicast: status (1 active), the active member's mask (2), 3 reserved bytes, the chosen member's mask (2). */
    private fun unicastRecord(): ByteArray {
        val chosen = if (privateChatMember == 0) 0 else 1 shl privateChatMember
        val active = if (privateChatActive) chosen else 0
        return record(0x09, if (privateChatActive) 1 else 0, active shr 8, active and 0xFF, 0, 0, 0, chosen shr 8, chosen and 0xFF)
    }

    /** The records `[type, length, payload…]` of [data], as (type, payload). */
    private fun records(data: ByteArray): List<Pair<Int, IntArray>> {
        val records = ArrayList<Pair<Int, IntArray>>()
        var at = 0
        while (at + 1 < data.size) {
            val end = at + 2 + (data[at + 1].toInt() and 0xFF)
            if (end > data.size) break
            records += (data[at].toInt() and 0xFF) to data.copyOfRange(at + 2, end).toInts()
            at = end
        }
        return records
    }

    private fun ByteArray.toInts() = IntArray(size) { this[it].toInt() and 0xFF }

    /** The service message of [id] with the unit's current data, when the app registered it. */
    fun service(id: Int): ByteArray? {
        if (id !in registeredServices) return null
        return when (id) {
            0x00 -> frame(0x82, 0x00, 0x00, *stateData())
            0x01 -> frame(0x82, 0x01, 0x00, batteryLevel)
            0x15 -> frame(0x82, 0x15, 0x00, 0x00, *name.toByteArray().map { it.toInt() }.toIntArray())
            else -> null
        }
    }

    /** Sends a service update, as the unit does when its data changes. */
    fun report(id: Int) {
        service(id)?.let { headset.send(it) }
    }

    private fun record(type: Int, vararg data: Int) = byteArrayOf(type.toByte(), data.size.toByte()) +
        ByteArray(data.size) { data[it].toByte() }

    private fun frame(opcode: Int, vararg data: Int): ByteArray =
        byteArrayOf(version.toByte(), (data.size + 1).toByte(), opcode.toByte()) +
            ByteArray(data.size) { data[it].toByte() } + byteArrayOf(0)
}
