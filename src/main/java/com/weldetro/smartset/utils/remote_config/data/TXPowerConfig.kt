package com.weldetro.smartset.utils.remote_config.data

/**
 * With the help of it, we can choose which countries can access max TX power.
 */
data class TXPowerConfig(
    var maxPowerAreas: Array<String> = arrayOf("US", "US-PR", "PR", "US-GU", "GU", "US-AS", "AS")
)
