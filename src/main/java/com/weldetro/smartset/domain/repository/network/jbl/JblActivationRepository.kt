/*
 * Declares one suspending call that turns activation parameters into either a JblActivation or an
 * Error inside Result.
 */
package com.weldetro.smartset.domain.repository.network.jbl

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.jbl.JblActivation
import com.weldetro.smartset.domain.models.jbl.JblActivationParam

interface JblActivationRepository {
    suspend fun activateJblProfiles(jblActivationParam: JblActivationParam): Result<JblActivation, Error>
}
