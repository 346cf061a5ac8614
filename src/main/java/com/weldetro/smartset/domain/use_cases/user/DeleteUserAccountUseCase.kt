/*
 * Declares an operation that deletes the user's account and returns Unit or an Error.
 */
package com.weldetro.smartset.domain.use_cases.user

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

interface DeleteUserAccountUseCase {
    suspend fun execute(): Result<Unit, Error>
}
