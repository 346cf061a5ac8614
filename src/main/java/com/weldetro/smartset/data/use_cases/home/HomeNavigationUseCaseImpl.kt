package com.weldetro.smartset.data.use_cases.home

/**
 * Private to this file, so only code in this file can use this log tag.
 */
private const val TAG = "ConnectionFragmentUseCaseImpl"
