package com.weldetro.smartset.domain.intercom

// The third flag is only there to trigger the combine; it does not go into the result.
internal suspend fun nameAndFlag(serialNumber: String?, isConnected: Boolean, unusedFlag: Boolean): Pair<String?, Boolean> =
    serialNumber to isConnected
