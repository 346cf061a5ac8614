package com.weldetro.smartset.utils.analytics

private const val SEND_ERROR_DELAY = 5000L
