/*
 * Error body pairing an Int code with the message BodyError requires.
 */
package com.weldetro.smartset.domain.models.jbl

import com.weldetro.smartset.domain.base.BodyError

data class JblActivationError(
    val code: Int,
    override val message: String
) : BodyError()
