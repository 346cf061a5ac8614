/*
 * Domain parameter carrying just an email, passed where a Param is expected.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.base.Param

data class TokenParam(val email: String) : Param
