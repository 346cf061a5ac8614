/*
 * Three-valued connectivity status: connected, disconnected or unknown.
 */
package com.weldetro.crash_detect.domain.manager.network

enum class NetworkState { CONNECTED, DISCONNECTED, UNKNOWN }
