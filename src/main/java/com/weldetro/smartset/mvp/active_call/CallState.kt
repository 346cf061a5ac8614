/*
 * Holds one call's state and direction together; either value may be null.
 */
package com.weldetro.smartset.mvp.active_call

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState

data class CallState(val state: MobileCallState?, val direction: MobileCallDirection?)
