package com.weldetro.bluetooth.packet.messeges.services;

/**
 * The state of a DMC unicast (private chat).
 */
public enum Status {
    IDLE,
    ACTIVE
}
