package com.weldetro.start

/** The phone's state and what it hands the app (start command). */
class StartPhone(private val screen: ActivityStack) {

    fun command(line: String): Boolean = false
}
