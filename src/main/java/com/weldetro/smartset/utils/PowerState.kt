/*
 * Lists one normal power state and four low states, split by left, right or both.
 */
package com.weldetro.smartset.utils

enum class PowerState {
    NORMAL,
    LOW,
    LOW_LEFT,
    LOW_RIGHT,
    LOW_BOTH
}
