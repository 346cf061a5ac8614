package com.weldetro.start

import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.SimulatedHeadset

/** The rider's unit for the start command: the simulated headset of the chosen model, and its side of things. */
class StartUnit(model: String?) {

    val headset = SimulatedHeadset().installOnPhone().startBlePeripheral().also { Caip64Unit(it).attach() }

    fun command(line: String): Boolean = false
}
