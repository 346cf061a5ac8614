/*
 * Defines the two roles, member or master, used in pairing.
 */
package com.dalvivik.proconnect.operations.intercom.pairing

enum class DMCPairType {
    MEMBER,
    MASTER
}
