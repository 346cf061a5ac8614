/*
 * Two flags, where inProcess is true only after start and before end.
 */
package com.weldetro.smartset.mvp.home.uidata

class GracePeriod {
    var isStarted: Boolean = false
    var isEnded: Boolean = false

    val inProcess
        get() = isStarted && !isEnded
}
