/*
 * Enumerates three intercom kinds: BLUETOOTH, DMC and VOIP.
 */
package com.pelrorel.voip.core.group.domain

enum class IntercomType {
    BLUETOOTH,
    DMC,
    VOIP,
}
