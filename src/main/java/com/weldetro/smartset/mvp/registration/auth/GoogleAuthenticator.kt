/*
 * Signs in through Credential Manager with a Google ID option and turns the returned credential
 * into an Authentication. Success or failure is reported through one CompletableDeferred field.
 * authenticateAsync builds the request and awaits getCredential. It then checks the credential
 * type and completes the deferred via completeWithAccount or completeWithError, and any exception
 * also ends in completeWithError. The deferred is created once per instance, and complete only
 * takes effect the first time. So later calls on the same instance still run getCredential but
 * return the first outcome.
 */
package com.weldetro.smartset.mvp.registration.auth

import android.content.Context
import android.util.Log

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

import com.weldetro.smartset.R
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GoogleAuthenticator(override val context: Context) : Authenticator, KoinComponent {
    private val authenticationCompletable =
        CompletableDeferred<Result<Authentication, Error>>()

    private val credentialManager: CredentialManager by inject()

    private val googleIdOption: GetGoogleIdOption by lazy {
        GetGoogleIdOption
            .Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(context.getString(R.string.default_web_client_id))
            .build()
    }

    override suspend fun authenticateAsync(): Deferred<Result<out Authentication, out Error>> {
        try {
            val getCredentialRequest = GetCredentialRequest
                .Builder()
                .addCredentialOption(googleIdOption)
                .build()

            val response: GetCredentialResponse = credentialManager.getCredential(
                context = context,
                request = getCredentialRequest
            )

            val credential = response.credential
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                val googleIdTokenCredential =
                    GoogleIdTokenCredential.createFrom(credential.data)
                completeWithAccount(googleIdTokenCredential)
            } else {
                Log.d(TAG, "wrong credential type - ${credential.type}")
                completeWithError()
            }
        } catch (e: Exception) {
            completeWithError()
        }

        return authenticationCompletable
    }

    override suspend fun signOut() {
        credentialManager.clearCredentialState(ClearCredentialStateRequest())
    }

    private fun completeWithAccount(account: GoogleIdTokenCredential) {
        // An empty ID token counts as failure: ifEmpty runs the block only then, and return skips
        // building the Authentication.
        account.idToken.ifEmpty {
            authenticationCompletable.complete(Result.Failure(Error.NotFoundError))
            return
        }

        val authentication = Authentication(
            account.idToken,
            account.givenName ?: "",
            account.familyName ?: ""
        )
        authenticationCompletable.complete(Result.Success(authentication))
    }

    private fun completeWithError() {
        authenticationCompletable.complete(Result.Failure(Error.NotFoundError))
    }
}

internal const val TAG = "GoogleAuthenticator"
