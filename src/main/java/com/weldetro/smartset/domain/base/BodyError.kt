package com.weldetro.smartset.domain.base

/**
 * The message may be null when the body carries none.
 */
class BodyError(val message: String? = null)
