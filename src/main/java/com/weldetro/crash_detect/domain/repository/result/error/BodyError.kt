/*
 * BodyError is the open base type for error bodies, holding an optional message.
 */
package com.weldetro.crash_detect.domain.repository.result.error

open class BodyError(
    open val message: String? = null
)
