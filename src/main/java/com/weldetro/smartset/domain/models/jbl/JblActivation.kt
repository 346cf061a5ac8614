/*
 * Nullable, mutable activation key string passed where a Param is expected.
 */
package com.weldetro.smartset.domain.models.jbl

import com.weldetro.smartset.domain.base.Param

data class JblActivation(
    var activationKeyBase64: String?
) : Param
