package com.weldetro.headset.sim

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for a CAIP64 unit's firmware (stubs/headset): a small state (serial, name, speed dial,
 * activation, firmware, language, config records, riders, battery, radio and music state) that
 * answers the app's frames and applies its commands. Every answer is computed from the app's bytes
 * and this state, in the unit's wire format: one frame per BLE notification, `[opcode, payload…]`.
 *
 * Use: `headset.responder = Caip64Unit(headset)::answer`, or [attach].
 */
class Caip64Unit(private val headset: SimulatedHeadset) {

    // ------------------------------------------------------------------ state
    @Volatile var version = 0x40
    @Volatile var serial = "PT0001234567"
    @Volatile var name = "Sim Headset"
    @Volatile var speedDial = "+15550100"
    @Volatile var activated = true
    /** CAIP64 language code (0 English US … 12 Korean). */
    @Volatile var language = 1
    @Volatile var rdsEnabled = true
    /** Voice recognition's end-detect threshold (record 0x81; 250 low … 50 high sensitivity). */
    @Volatile var asrThreshold = 150
    /** Intercom mode: mesh (DMC) when true, else Bluetooth intercom. */
    @Volatile var meshMode = false
    @Volatile var supportedLanguages = listOf(0, 1, 2, 3, 4, 5)
    @Volatile var firmware = Triple(4, 1, 7)
    @Volatile var batteryPercent = 80
    @Volatile var charging = false
    @Volatile var fmOn = false
    @Volatile var musicPlaying = false
    /** Music shared with the rider on channel A (the unit's music-sharing service, 0x69). */
    @Volatile var musicSharing = false
    /** FM presets in kHz / 10 (8750 = 87.5 MHz); six slots. */
    val presets = mutableListOf(8750, 9010, 9520, 10030, 10450, 10790)
    @Volatile var frequency = 8750
    @Volatile var preset = 0
    /** FM mode while on: 1 playing, 2/3 scanning forward/backward, 4 auto-tuning. */
    @Volatile var fmMode = 1
    /** Mobile call: state (0 idle, 1 establishing, 2 active) and direction (2 outgoing), the number dialled. */
    @Volatile var callState = 0
    @Volatile var callDirection = 0
    @Volatile var dialled: String? = null
    /** The number the phone dialled last (redial calls it again). */
    @Volatile var lastDialled: String? = null
    /** The mobile call bridged to the mesh group (the unit's mobile-bridge service, 0x65). */
    @Volatile var mobileBridge = false
    /** Paid features the unit reports in record 0x86 (bit 0 music sharing … 2 speed dial … 6 eco mode); null: no such record. */
    @Volatile var paidFeatures: Int? = null
    /** Stations the unit receives (kHz / 10), found by scan and auto-tune. */
    val stations = mutableListOf(8830, 9170, 9450, 9880, 10120, 10260, 10570)
    /** Riders who joined the mesh group while it was pairing (member ids 1, 2 …). */
    val meshRiders: MutableList<String> = CopyOnWriteArrayList()
    /** Riders paired on channels A, B, C: channel (1 A … 3 C) to name. */
    val riders = linkedMapOf<Int, String>()
    /** Mesh group: role (0 none, 1 member, 2 master), the group's id mask and size. */
    @Volatile var groupRole = 0
    @Volatile var groupMask = 0
    @Volatile var groupUnits = 0
    /** The group's talk muted (reported as group state 2), and the group bridged to the rider on channel A. */
    @Volatile var groupMuted = false
    @Volatile var icBridge = false
    /** Private chat: the member chosen (its id, 0 none) and whether the chat is on. */
    @Volatile var privateChatMember = 0
    @Volatile var privateChatActive = false
    /** A rider nearby in pairing mode (its name): the next channel pairing pairs it. */
    @Volatile var riderInPairing: String? = null
    /** Channels (1 A … 3 C) in an intercom call. */
    val activeChannels: MutableSet<Int> = java.util.concurrent.CopyOnWriteArraySet()
    /** Agnostic and specific service maps the unit offers (the app asks for a subset). */
    @Volatile var agnosticServices = 0xFF
    @Volatile var specificServices = 0xFFFF
    @Volatile var subscribed = false
    /** The two capability bytes of record 0x82 (0x80 in the first: automatic volume; 0x20 in the second: updates over the air). */
    @Volatile var capabilities = 0xFF to 0xFE
    /** Record 0x87's first capability byte (bit 0 advanced controls, bit 2 auto on/off): the Packtalk models (serial PT, PC, PP) have both. */
    val capabilities2 get() = if (serial.take(2) in listOf("PT", "PC", "PP")) 0x05 else 0x00
    /** The unit's microphone muted (by its button or by the phone's mic state). */
    @Volatile var micMuted = false
    /** Mesh groups made so far: each new group gets its own id mask. */
    @Volatile var groupsMade = 0

    /** Bike accessory (D-Fly) link: connected, model (1 Di2, 2 STEPS), and per channel 1-4 its short, double, long press action ids. */
    @Volatile var bikeAccessoryConnected = false
    @Volatile var bikeAccessoryModel = 1
    val bikeActions: MutableList<Int> = CopyOnWriteArrayList(List(12) { 0 })
    /** Crash detection as the app sets it: enabled, ride started, the accident state it reports, SOS alerts raised. */
    @Volatile var crashDetectionEnabled = false
    @Volatile var crashDetectionStarted = false
    @Volatile var accidentState = 0
    @Volatile var sosAlerts = 0

    /** Ride-data collection as the app sets it (0 off, 1 on), and the rides the unit recorded. */
    @Volatile var dataCollection = 0
    /** Per ride, its counters in packages 0, 1, 2 (value i at record offset i + 2). */
    val rides: MutableList<List<IntArray>> = CopyOnWriteArrayList()

    /** Control events (`30 EH EL …`) the unit received, in order. */
    val events: MutableList<Int> = CopyOnWriteArrayList()

    fun attach(): Caip64Unit {
        headset.responder = ::answer
        headset.gaiaResponder = ::answerGaia
        return this
    }

    // ------------------------------------------------------------------ config records

    /** Record sizes by config id, as the unit lays them out (id byte included). */
    private val recordSizes = mapOf(
        0x00 to 4, 0x01 to 2, 0x02 to 7, 0x03 to 7, 0x04 to 9, 0x05 to 3, 0x06 to 4, 0x07 to 3,
        0x80 to 14, 0x81 to 5, 0x82 to 3, 0x83 to 2, 0x86 to 3,
    )

    /** Records stored as set by the app, by id; the rest are built from the state. */
    private val stored = mutableMapOf<Int, ByteArray>()

    fun record(id: Int): ByteArray? = stored[id] ?: when (id) {
        0x00 -> bytes(0x00, (language shl 4) or (if (rdsEnabled) 1 else 0), 0x00, if (meshMode) 0x40 else 0x00)
        0x01 -> bytes(0x01, 0x00)
        0x02 -> bytes(0x02, 0x00, 0x55, 0x55, 0x55, 0x55, 0x50)
        0x03 -> bytes(0x03, 0x00, 0x40, 0x00, firmware.first, 0x00, firmware.second)
        0x04 -> bytes(0x04, 0x00, 0x41, 0x00, firmware.first, 0x00, firmware.second, 0x00, firmware.third)
        0x05 -> supportedLanguages.fold(0) { mask, l -> mask or (1 shl l) }.let { bytes(0x05, it shr 8, it and 0xFF) }
        0x06 -> bytes(0x06, 0x00, 0x00, 0x00)
        0x07 -> bytes(0x07, 0x00, 64)
        0x80 -> ByteArray(14).also { r ->
            r[0] = 0x80.toByte()
            presets.take(6).forEachIndexed { i, f ->
                r[2 + 2 * i] = (f shr 8).toByte()
                r[3 + 2 * i] = f.toByte()
            }
        }
        0x81 -> bytes(0x81, asrThreshold shr 8, asrThreshold and 0xFF, 0, 0)
        0x82 -> bytes(0x82, capabilities.first, capabilities.second)
        0x83 -> bytes(0x83, 0x00)
        // Equalizer profiles (a bitmap: 16-31 in bytes 1-2, 0-15 in bytes 3-4): once an accessory is activated (record 0x83, bit 7), its own 0-3 and the JBL ones 16-19; none before.
        0x84 -> if (record(0x83)!![1].toInt() and 0x80 != 0) bytes(0x84, 0x00, 0x0F, 0x00, 0x0F) else null
        0x86 -> paidFeatures?.let { bytes(0x86, it, 0x00) }
        0x87 -> bytes(0x87, capabilities2, 0x00, 0x00)
        else -> null
    }

    /** Records of the ids asked for (unknown ids are left out), split so each frame fits the MTU. */
    private fun configFrames(ids: List<Int>): List<ByteArray> {
        val maxPayload = maxOf(20, headset.mtu - 3) - 2
        val frames = mutableListOf<ByteArray>()
        var current = mutableListOf<Byte>()
        for (record in ids.mapNotNull { record(it) }) {
            if (current.size + record.size > maxPayload) {
                frames += bytes(0x40, current.size) + current.toByteArray()
                current = mutableListOf()
            }
            current.addAll(record.toList())
        }
        if (current.isNotEmpty()) frames += bytes(0x40, current.size) + current.toByteArray()
        return frames
    }

    /** Applies the records of a set-param frame (`10 size records…`) and answers with them. */
    private fun setParams(frame: ByteArray): List<ByteArray> {
        val changed = mutableListOf<Int>()
        var i = 2
        while (i < frame.size) {
            val id = frame[i].toInt() and 0xFF
            val size = recordSizes[id] ?: break
            if (i + size > frame.size) break
            val record = frame.copyOfRange(i, i + size)
            when (id) {
                0x00 -> {
                    language = (record[1].toInt() shr 4) and 0x0F
                    rdsEnabled = record[1].toInt() and 1 == 1
                    meshMode = record[3].toInt() and 0x40 != 0
                    stored[id] = record
                }
                0x80 -> {
                    for (slot in 0 until 6) {
                        presets[slot] = ((record[2 + 2 * slot].toInt() and 0xFF) shl 8) or (record[3 + 2 * slot].toInt() and 0xFF)
                    }
                }
                0x81 -> asrThreshold = ((record[1].toInt() and 0xFF) shl 8) or (record[2].toInt() and 0xFF)
                // An activated accessory unlocks its profiles, which the unit reports with it.
                0x83 -> { stored[id] = record; changed += 0x84 }
                else -> stored[id] = record
            }
            changed += id
            i += size
        }
        return configFrames(changed)
    }

    // ------------------------------------------------------------------ service updates

    fun stateFrame(): ByteArray = bytes(
        0x50,
        if (musicPlaying) 2 else 0,
        callState, callDirection,
        if (fmOn) fmMode else 0,
        frequency shr 8, frequency and 0xFF,
        preset,
        if (groupMuted) 2 else 0,
    )

    /** Group header: member id, id mask (2, low byte first), units, channel, version, maximum units, role (1 creator). */
    fun groupHeaderFrame(): ByteArray =
        bytes(0x60, 0, groupMask and 0xFF, groupMask shr 8, groupUnits, 0, 1, 15, if (groupRole == 2) 1 else 0)

    /**
     * Group info (`D5 call-id(4) capabilities(4) creator-address(6) 3x-channel 2x-channel note-id size`): the call id
     * opens with the id mask, high byte first; capabilities hold the group state (0 none, 1 this unit alone, 3 grouped),
     * private chat (0x10) and the maximum units; the creator's address is this unit's, low byte first, when it made the group.
     */
    fun groupInfoFrame(): ByteArray {
        val state = when {
            groupMask == 0 -> 0
            groupUnits <= 1 -> 1
            else -> 3
        }
        val creator = if (groupRole == 2) addressOnWire() else ByteArray(6)
        return bytes(0xD5, groupMask shr 8, groupMask and 0xFF, 0, 0, if (state == 0) 0 else state or 0x10, 15, 0, 0) + creator + bytes(0, 0, 0, groupUnits)
    }

    /** Members of a group the app sends (`92 address-LAP(3) member-id name-length name`), kept until its header comes. */
    private val sentMembers = mutableMapOf<Int, String>()

    /** The app sends a stored group (`91 member-id mask(2, low byte first) units channel version maximum [role]`): the unit takes it as its group. */
    private fun takeGroup(frame: ByteArray): List<ByteArray> {
        val p = { i: Int -> if (i < frame.size) frame[i].toInt() and 0xFF else 0 }
        leaveGroup()
        groupMask = (p(3) shl 8) or p(2)
        groupUnits = p(4)
        groupRole = if (frame.size > 8 && p(8) == 1) 2 else 1
        meshRiders += sentMembers.filterKeys { it != p(1) }.toSortedMap().values
        sentMembers.clear()
        return if (subscribed) listOf(groupHeaderFrame()) + memberFrames() + topologyFrame() + groupInfoFrame() else emptyList()
    }

    /** A mesh member's data: `61 address-LAP(3) member-id name-length name`. */
    fun memberFrame(id: Int, name: String): ByteArray = bytes(0x61, 0x00, 0x0A, id, id, name.length) + name.toByteArray()

    /** The group's member reports: this unit (member 0, its own address) and each rider who joined. */
    private fun memberFrames(): List<ByteArray> =
        listOf(bytes(0x61, *headset.address.split(":").takeLast(3).map { it.toInt(16) }.toIntArray(), 0, name.length) + name.toByteArray()) +
            meshRiders.mapIndexed { i, rider -> memberFrame(i + 1, rider) }

    /** Members in range (`62 mask(2) version`): every rider of the group. */
    fun topologyFrame(): ByteArray = meshRiders.indices.fold(0) { mask, i -> mask or (1 shl (i + 1)) }.let { bytes(0x62, it shr 8, it and 0xFF, 1) }

    /** Private chat (`64 state active-mask(2) configured-mask(2)`, state 2 active). */
    fun privateChatFrame(): ByteArray {
        val chosen = if (privateChatMember == 0) 0 else 1 shl privateChatMember
        val active = if (privateChatActive) chosen else 0
        return bytes(0x64, if (privateChatActive) 2 else 0, active shr 8, active and 0xFF, chosen shr 8, chosen and 0xFF)
    }

    /** The app's private-chat command (`93 member-mask(2) parameter`: 0 choose, 1 start, 2 stop); a zero mask keeps the chosen member. */
    private fun privateChat(mask: Int, parameter: Int): List<ByteArray> {
        val member = (1..15).firstOrNull { mask and (1 shl it) != 0 && it <= meshRiders.size }
        if (member != null) privateChatMember = member
        privateChatActive = when (parameter) {
            1 -> privateChatMember != 0
            2 -> false
            else -> privateChatActive
        }
        return if (subscribed) listOf(privateChatFrame()) else emptyList()
    }

    /** A rider joins the group being paired: the unit reports a new member. */
    fun riderJoins(name: String) {
        meshRiders += name
        if (subscribed) headset.send(bytes(0x63, (groupRole shl 6) or 0x03))
    }

    fun batteryFrame(): ByteArray = bytes(0x51, (if (charging) 0x80 else 0) or (batteryPercent and 0x7F), 0)

    /** Reports the current battery to the app (as a unit does when the level changes). */
    fun reportBattery() {
        if (subscribed) headset.send(batteryFrame())
    }

    /** The bike accessory links to (or leaves) the unit, which reports it with its action table. */
    fun linkBikeAccessory(connected: Boolean = true) {
        bikeAccessoryConnected = connected
        if (subscribed) headset.send(bytes(0xF3, if (connected) 1 else 0, bikeAccessoryModel, *bikeActions.toIntArray()))
    }

    // ------------------------------------------------------------------ the app's frames

    fun answer(frame: ByteArray): List<ByteArray> {
        if (frame.isEmpty()) return emptyList()
        val p = { i: Int -> if (i < frame.size) frame[i].toInt() and 0xFF else 0 }
        return when (p(0)) {
            0x03 -> listOf(bytes(version))
            0x83 -> riders.keys.map(::riderFrame)
            0x05 -> listOf(bytes(0x44, if (activated) 1 else 0))
            0x02 -> listOf(bytes(0x43, serial.length) + serial.toByteArray() + addressOnWire())
            0x04 -> listOf(bytes(0x42, name.length) + name.toByteArray())
            0x01 -> listOf(bytes(0x41, speedDial.length) + speedDial.toByteArray())
            0x00 -> configFrames((0 until p(1)).map { p(2 + it) })
            0x10 -> setParams(frame)
            0x11 -> {
                speedDial = String(frame, 2, minOf(p(1), frame.size - 2))
                listOf(bytes(0x41, speedDial.length) + speedDial.toByteArray())
            }
            0x12 -> {
                name = String(frame, 2, minOf(p(1), frame.size - 2))
                listOf(bytes(0x42, name.length) + name.toByteArray())
            }
            0x22 -> {
                subscribed = true
                listOf(
                    bytes(0x22, p(1) and agnosticServices, (specificServices shr 8) and p(2), specificServices and p(3)),
                    stateFrame(),
                    batteryFrame(),
                ) + (if (groupMask != 0) listOf(groupHeaderFrame()) + memberFrames() + topologyFrame() + groupInfoFrame() else emptyList()) +
                    // The intercom calls the unit holds (kept over a link drop).
                    if (activeChannels.isNotEmpty()) listOf(channelStates()) else emptyList()
            }
            0x92 -> emptyList<ByteArray>().also { if (frame.size > 5) sentMembers[p(4)] = String(frame, 6, minOf(p(5), frame.size - 6)) }
            0x91 -> takeGroup(frame)
            0x93 -> privateChat((p(1) shl 8) or p(2), if (frame.size > 3) p(3) else 0)
            0x30 -> control((p(1) shl 8) or p(2), frame.copyOfRange(minOf(4, frame.size), frame.size))
            // The phone's VoIP call state (`C0 action type protocol`): the unit reports it back as its own (`C0 action`).
            0xC0 -> listOf(bytes(0xC0, p(1)))
            // The phone's mic state (`C4 state`): the unit sets its microphone and acknowledges it (`C5 state`).
            0xC4 -> listOf(bytes(0xC5, p(1))).also { micMuted = p(1) == 1 }
            // The intercom type the app selects (`C1 type`): the unit acknowledges it (`D1 C1 OK`).
            0xC1 -> listOf(bytes(0xD1, 0xC1, 0x00, 0x00))
            0xA2 -> listOf(bytes(0xA3))
            0xF1 -> {
                for (i in 0 until minOf(12, frame.size - 1)) bikeActions[i] = p(1 + i)
                listOf(bytes(0xF4, *bikeActions.toIntArray()))
            }
            0xF2 -> listOf(bytes(0xF4, *bikeActions.toIntArray()))
            0x07 -> listOf(bytes(0x46, dataCollection))
            0x13 -> listOf(bytes(0x46, p(1))).also { dataCollection = p(1) }
            0x70 -> listOf(bytes(0x71, rides.size, if (rides.isEmpty()) 0 else ridePackageSizes.size))
            0x72 -> rides.getOrNull(p(1) - 1)?.let { ride -> ride.getOrNull(p(2))?.let { listOf(ridePackage(p(1), p(2), it)) } }.orEmpty()
            0xB0 -> listOf(bytes(0xB1, p(1))).also { crashDetectionEnabled = p(1) == 1 }
            0xB2 -> listOf(bytes(0xB3, p(1))).also { crashDetectionStarted = p(1) == 1 }
            0xBA -> listOf(bytes(0xBB, p(1))).also { accidentState = p(1) }
            0xBC -> listOf(bytes(0xBE, p(1), p(2), p(3)))
            0xBD -> listOf(bytes(0xBF)).also { sosAlerts++ }
            0xD1 -> emptyList<ByteArray>().also { if (p(1) == 0xC0 && frame.size > 4) voipAcks += p(4) }
            else -> emptyList()
        }
    }

    // ------------------------------------------------------------------ VoIP group call

    /** The app's acknowledgements of the unit's VoIP requests, in order (0 no groups, 1 call started, 2 call ended). */
    val voipAcks: MutableList<Int> = CopyOnWriteArrayList()

    /** The rider presses the VoIP button: the unit asks the phone to start (or stop) the group call (`C2 action`). */
    fun pressVoip(start: Boolean) = headset.send(bytes(0xC2, if (start) 1 else 0))

    /** The rider presses the mute button: the unit reports its microphone state (`C4 state`). */
    fun pressMute(muted: Boolean) {
        micMuted = muted
        headset.send(bytes(0xC4, if (muted) 1 else 0))
    }

    private fun control(event: Int, extra: ByteArray): List<ByteArray> {
        events += event
        when (event) {
            0x0002 -> {
                activated = true
                return listOf(bytes(0x44, 1))
            }
            0x2000 -> {
                fmOn = true
                fmMode = 1
                when (extra.size) {
                    1 -> {
                        preset = (extra[0].toInt() and 0xFF).coerceIn(1, 6)
                        frequency = presets[preset - 1]
                    }
                    2 -> tune(((extra[0].toInt() and 0xFF) shl 8) or (extra[1].toInt() and 0xFF))
                }
            }
            0x2001 -> fmOn = false
            0x2004, 0x2005 -> if (fmOn) {
                fmMode = if (event == 0x2004) 2 else 3
                val next = if (event == 0x2004) stations.filter { it > frequency }.minOrNull() ?: stations.min()
                    else stations.filter { it < frequency }.maxOrNull() ?: stations.max()
                tune(next)
            }
            0x2009 -> fmMode = 1
            0x2006 -> {
                fmOn = true
                fmMode = 4
                val found = stations.take(6)
                for (slot in 0 until 6) presets[slot] = found.getOrElse(slot) { 0 }
                tune(found.first())
                val tuning = stateFrame()
                fmMode = 1
                return if (subscribed) listOf(tuning) + configFrames(listOf(0x80)) + listOf(stateFrame()) else emptyList()
            }
            0x2008 -> if (extra.size >= 2) tune(((extra[0].toInt() and 0xFF) shl 8) or (extra[1].toInt() and 0xFF))
            0x2370 -> if (musicPlaying) {
                musicPlaying = false
                fmOn = true
                fmMode = 1
            } else if (fmOn) {
                fmOn = false
                musicPlaying = true
            }
            0x2002, 0x2003 -> if (fmOn) {
                val step = if (event == 0x2003) 10 else -10
                frequency = (frequency + step).coerceIn(8750, 10800)
            }
            0x2007 -> if (extra.isNotEmpty()) {
                preset = (extra[0].toInt() and 0xFF).coerceIn(1, 6)
                frequency = presets[preset - 1]
                fmOn = true
            }
            0x2100, 0x2101, 0x2104 -> {
                if (event != 0x2104) groupRole = if (event == 0x2101) 2 else 1
                return if (subscribed) listOf(bytes(0x63, (groupRole shl 6) or 0x01)) else emptyList()
            }
            0x2103 -> {
                if (groupMask == 0) {
                    groupMask = 0x3CA1 + 0x0111 * groupsMade++
                    groupUnits = 1 + meshRiders.size
                }
                // Grouping ends: a start event without a role (the unit's grouping is idle again).
                return if (subscribed) listOf(bytes(0x63, 0x01), groupHeaderFrame()) + memberFrames() + topologyFrame() + groupInfoFrame() else emptyList()
            }
            0x2102 -> {
                leaveGroup()
                return if (subscribed) listOf(bytes(0x63, 0x00), groupHeaderFrame(), groupInfoFrame()) else emptyList()
            }
            0x2201 -> if (groupMask != 0) groupMuted = extra.firstOrNull()?.toInt() == 1
            0x2202 -> {
                icBridge = groupMask != 0 && 1 in riders && extra.firstOrNull()?.toInt() == 1
                return if (subscribed) listOf(bytes(0x5F, if (icBridge) 1 else 0)) else emptyList()
            }
            0x4000, 0x4001, 0x4005 -> if (callState == 0) {
                dialled = when (event) {
                    0x4001 -> lastDialled ?: return emptyList()
                    0x4005 -> speedDial.ifEmpty { return emptyList() }
                    else -> null
                }
                dialled?.let { lastDialled = it }
                callState = if (event == 0x4000) 1 else 2
                callDirection = 2
            }
            0x4004 -> {
                callState = 0
                callDirection = 0
                dialled = null
            }
            in 0x2250..0x225E -> return if (subscribed) intercom(event) else emptyList()
            0x2200 -> {
                // The unit bridges a mobile call to its mesh group only (extra: 1 bridge, 0 end the bridge).
                mobileBridge = extra.firstOrNull()?.toInt() == 1 && groupMask != 0 && callState != 0
                return if (subscribed) listOf(bytes(0x65, if (mobileBridge) 1 else 0)) else emptyList()
            }
            0x4040 -> musicPlaying = !musicPlaying
            0x2300, 0x2301 -> {
                musicSharing = event == 0x2300
                return if (subscribed) listOf(bytes(0x69, if (musicSharing) 1 else 0)) else emptyList()
            }
            0x4041 -> musicPlaying = false
            0x0555 -> {
                resetToFactory()
                restart()
                return emptyList()
            }
            else -> return emptyList()
        }
        return if (subscribed) listOf(stateFrame()) else emptyList()
    }

    /** Factory settings: default name, language and radio, no speed dial, riders or mesh group; activation, accessories and firmware stay. */
    private fun resetToFactory() {
        stored.keys.retainAll(setOf(0x83))
        name = "Sim Headset"
        speedDial = ""
        language = 1
        rdsEnabled = true
        asrThreshold = 150
        meshMode = false
        fmOn = false
        musicPlaying = false
        musicSharing = false
        presets.indices.forEach { presets[it] = listOf(8750, 9010, 9520, 10030, 10450, 10790)[it] }
        frequency = 8750
        preset = 0
        riders.clear()
        activeChannels.clear()
        leaveGroup()
        micMuted = false
    }

    /** The unit leaves its mesh group (none afterwards). */
    private fun leaveGroup() {
        groupRole = 0
        groupMask = 0
        groupUnits = 0
        meshRiders.clear()
        groupMuted = false
        icBridge = false
        privateChatMember = 0
        privateChatActive = false
    }

    /** The unit restarts: its links drop, and the phone connects to it again. */
    private fun restart() = dropPhoneLink(gaia = true)

    /** The phone's link drops (with [gaia], its GAIA link too), and the phone connects to it again. */
    private fun dropPhoneLink(gaia: Boolean = false) = Thread {
        Thread.sleep(200)
        if (gaia) headset.gaia.drop()
        headset.dropBle()
    }.apply { isDaemon = true }.start()

    /** Tunes to [station]; the preset holding it becomes the current one (0 when none does). */
    private fun tune(station: Int) {
        frequency = station
        preset = presets.indexOf(station) + 1
    }

    /** A paired rider's record (`A1 channel address(6) name`); a channel without a rider has an empty address. */
    fun riderFrame(channel: Int): ByteArray = riders[channel]?.let {
        bytes(0xA1, channel, 0x00, 0x0A, 0x9B, 0x00, 0x00, channel + 1) + it.toByteArray()
    } ?: bytes(0xA1, channel, 0, 0, 0, 0, 0, 0, 0)

    /** Channel states (`67 00 A B C`: 0 idle, 2 in a call) and the intercom module state (`68 state`). */
    private fun channelStates(): ByteArray = bytes(0x67, 0, *(1..3).map { if (it in activeChannels) 2 else 0 }.toIntArray())

    private fun moduleState(state: Int) = bytes(0x68, state)

    /** Bluetooth intercom events (0x2250 …): calls on channels A-C, pairing, conference, reset. */
    private fun intercom(event: Int): List<ByteArray> = when (event) {
        in 0x2250..0x2252 -> {
            val channel = event - 0x2250 + 1
            if (channel in riders) {
                activeChannels += channel
                listOf(channelStates(), moduleState(2))
            } else listOf(bytes(0x67, channel, 1))
        }
        in 0x2253..0x2256 -> {
            if (event == 0x2256) activeChannels.clear() else activeChannels -= event - 0x2253 + 1
            listOf(channelStates(), moduleState(if (activeChannels.isEmpty()) 0 else 2))
        }
        in 0x2257..0x2259 -> {
            val channel = event - 0x2257 + 1
            val rider = riderInPairing
            if (rider == null) listOf(moduleState(1)) else {
                riders[channel] = rider
                riderInPairing = null
                listOf(moduleState(1), riderFrame(channel), moduleState(0))
            }
        }
        0x225A -> listOf(moduleState(1))
        0x225B -> listOf(moduleState(0))
        0x225C -> {
            activeChannels += riders.keys
            // Disconnect before conference: the unit drops the phone's link, which connects again.
            dropPhoneLink()
            listOf(bytes(0x53, 2), channelStates(), moduleState(3))
        }
        0x225D -> {
            activeChannels.clear()
            listOf(channelStates(), moduleState(0))
        }
        0x225E -> {
            val cleared = riders.keys.toList()
            riders.clear()
            activeChannels.clear()
            listOf(bytes(0x53, 4), moduleState(4)) + cleared.map(::riderFrame) + moduleState(0)
        }
        else -> emptyList()
    }

    /** Frame sizes of ride packages 0, 1, 2 as the unit lays them out (`73+n ride counters…`). */
    private val ridePackageSizes = listOf(42, 42, 33)

    /** Package [n] of ride [ride] (1-based), its counters zero-padded to the package's size. */
    private fun ridePackage(ride: Int, n: Int, counters: IntArray) =
        ByteArray(ridePackageSizes[n]).also { f ->
            f[0] = (0x73 + n).toByte()
            f[1] = ride.toByte()
            counters.take(f.size - 2).forEachIndexed { i, c -> f[2 + i] = c.toByte() }
        }

    // ------------------------------------------------------------------ firmware upgrade (GAIA link)

    /** The image being received, and the last one installed. */
    private var image = java.io.ByteArrayOutputStream()
    @Volatile var installedImage: ByteArray? = null
    /** Bytes the unit asks for at a time. */
    @Volatile var blockSize = 256
    /** A status other than 0 refuses the upgrade at its start (the unit is busy, battery low …). */
    @Volatile var upgradeStartStatus = 0

    /** GAIA frames `[vendor(2), command(2), payload…]`; upgrade packets `[opcode, length(2), data…]`. */
    fun answerGaia(frame: ByteArray): List<ByteArray> {
        if (frame.size < 4) return emptyList()
        val command = ((frame[2].toInt() and 0xFF) shl 8) or (frame[3].toInt() and 0xFF)
        val ack = bytes(frame[0].toInt(), frame[1].toInt(), (command shr 8) or 0x80, command and 0xFF, 0)
        if (command != 0x0642 || frame.size < 7) {
            if (command == 0x0640) image = java.io.ByteArrayOutputStream()
            return listOf(ack)
        }
        val data = frame.copyOfRange(7, frame.size)
        val reply: List<ByteArray> = when (frame[4].toInt() and 0xFF) {
            0x01 -> listOf(vmu(0x02, upgradeStartStatus))
            0x15 -> listOf(dataBytesRequest())
            0x04 -> {
                image.write(data, 1, data.size - 1)
                when {
                    data[0].toInt() == 1 -> listOf(vmu(0x0B))
                    image.size() % blockSize == 0 -> listOf(dataBytesRequest())
                    else -> emptyList()
                }
            }
            0x0C -> if (data.firstOrNull()?.toInt() == 0) listOf(vmu(0x0F)) else emptyList()
            0x10 -> if (data.firstOrNull()?.toInt() == 0) {
                install(image.toByteArray())
                restart()
                listOf(vmu(0x12))
            } else emptyList()
            0x07 -> listOf(vmu(0x08))
            else -> emptyList()
        }
        return listOf(ack) + reply
    }

    /** Language codes (0 …) by the key an image names its language with. */
    private val languageKeys = listOf("en_US", "en_GB", "es", "fr", "de", "it", "pt", "nl", "ru", "ja", "zh", "he", "ko")

    /**
     * Installs an image: one that opens with its header line (`FWIMG language major.minor`) sets the
     * unit's language and version, the rest of it being the image; any other is the next minor version.
     */
    private fun install(received: ByteArray) {
        val header = String(received, 0, minOf(64, received.size), Charsets.ISO_8859_1).substringBefore('\n')
        val fields = header.split(' ')
        if (fields.size == 3 && fields[0] == "FWIMG" && fields[1] in languageKeys) {
            installedImage = received.copyOfRange(header.length + 1, received.size)
            language = languageKeys.indexOf(fields[1])
            stored[0x00]?.let { it[1] = ((language shl 4) or (it[1].toInt() and 0x0F)).toByte() }
            val (major, minor) = fields[2].split('.').map(String::toInt)
            firmware = Triple(major, minor, 0)
        } else {
            installedImage = received
            firmware = firmware.copy(second = firmware.second + 1)
        }
    }

    private fun dataBytesRequest(): ByteArray {
        val offset = image.size()
        return vmu(0x03, blockSize shr 24, blockSize shr 16, blockSize shr 8, blockSize, offset shr 24, offset shr 16, offset shr 8, offset)
    }

    /** An upgrade packet sent to the app as a GAIA event. */
    private fun vmu(opcode: Int, vararg data: Int) =
        bytes(0x00, 0x0A, 0x40, 0x03, 0x12, opcode, data.size shr 8, data.size and 0xFF) + bytes(*data)

    /** The unit's Bluetooth address, low byte first. */
    private fun addressOnWire() = headset.address.split(":").map { it.toInt(16).toByte() }.reversed().toByteArray()

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }
}
