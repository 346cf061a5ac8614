@file:JvmName("DmcGroupMemberListKt")

package com.weldetro.caip64_bluetooth.packet.messeges.dmc

/**
 * Size in bytes of one member address. It is private to this file.
 */
private const val MEMBER_ID_SIZE = 6
