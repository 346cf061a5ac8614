/*
 * Implements account deletion by passing the call straight to the registration repository and
 * returning its Result unchanged.
 */
package com.weldetro.smartset.data.use_cases.user

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.domain.use_cases.user.DeleteUserAccountUseCase

internal class DeleteUserAccountUseCaseImpl(
    private val registrationRepository: RegistrationRepository
) : DeleteUserAccountUseCase {
    /**
     * No mapping, retry or error wrapping happens here, so every failure value comes from the
     * repository.
     */
    override suspend fun execute(): Result<Unit, Error> = registrationRepository.deleteAccount()
}
