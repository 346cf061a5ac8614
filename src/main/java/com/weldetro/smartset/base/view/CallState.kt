/*
 * Call lifecycle states: establishing, active and ended.
 */
package com.weldetro.smartset.base.view

enum class CallState {
    ACTIVE,
    ESTABLISHING,
    END
}
