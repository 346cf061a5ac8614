package com.weldetro.smartset.mvp.registration

private const val COUNT_DOWN_INTERVAL = 1_000L

/**
 * 60 ticks of 1,000 ms, giving 60,000 ms.
 */
private const val SECONDS_60 = COUNT_DOWN_INTERVAL * 60

const val EXTRA_IS_SIGNUP = "extra.is_signup"
