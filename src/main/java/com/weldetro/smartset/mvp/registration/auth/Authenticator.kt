/*
 * Sign-in contract: it yields an Authentication or Error through a Deferred and also offers
 * sign-out, using a Context.
 */
package com.weldetro.smartset.mvp.registration.auth

import android.content.Context

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

import kotlinx.coroutines.Deferred

interface Authenticator {

    val context: Context

    suspend fun authenticateAsync(): Deferred<Result<out Authentication, out Error>>

    suspend fun signOut()
}
