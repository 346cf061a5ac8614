package com.weldetro.start

import com.weldetro.backend.BackendServer

/** The world outside the phone for the start command: the backend's seeded state, pushes and links. */
class StartWorld(private val backend: BackendServer) {

    fun command(line: String, screen: ActivityStack): Boolean = false
}
