/*
 * Open base for error bodies carried by Error.ResponseError, whose subclasses may override
 * message.
 */
package com.weldetro.smartset.domain.base

open class BodyError(open val message: String? = null)
