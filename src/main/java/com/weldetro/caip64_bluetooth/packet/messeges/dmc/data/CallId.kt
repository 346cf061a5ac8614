/*
 * Wraps an unsigned 32-bit call identifier as its own type, usually stored as a plain UInt at
 * runtime.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

@JvmInline
value class CallId(val value: UInt)
