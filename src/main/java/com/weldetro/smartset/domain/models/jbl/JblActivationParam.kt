/*
 * Read-only Param carrying activation code, serial number, Double firmware version and isCaip9
 * flag.
 */
package com.weldetro.smartset.domain.models.jbl

import com.weldetro.smartset.domain.base.Param

data class JblActivationParam(
    val isCaip9: Boolean,
    val activationCode: String,
    val serialNumber: String,
    val firmwareVersion: Double
) : Param
