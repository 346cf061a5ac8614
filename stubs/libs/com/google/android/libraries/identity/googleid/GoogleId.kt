// Stand-in for the googleid library's option and credential (see GoogleAccountStandIn.kt): the option
// is answered with the phone's Google account as an ID-token credential.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.Credential
import androidx.credentials.CredentialOption

class GetGoogleIdOption private constructor(val serverClientId: String, val filterByAuthorizedAccounts: Boolean) : CredentialOption() {

    override fun answer(): Credential? = GoogleAccountStandIn.account?.let {
        GoogleIdTokenCredential(it.idToken, it.givenName, it.familyName)
    }

    class Builder {
        private var serverClientId = ""
        private var filterByAuthorizedAccounts = true
        fun setServerClientId(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun setFilterByAuthorizedAccounts(filterByAuthorizedAccounts: Boolean) = apply { this.filterByAuthorizedAccounts = filterByAuthorizedAccounts }
        fun build(): GetGoogleIdOption {
            require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
            return GetGoogleIdOption(serverClientId, filterByAuthorizedAccounts)
        }
    }
}

/**
 * The credential carries only the ID token and the given and family names; the library's
 * credential also carries the account id, display name, profile picture and phone number.
 */
class GoogleIdTokenCredential internal constructor(val idToken: String, val givenName: String?, val familyName: String?) :
    Credential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply {
        putString(ID_TOKEN, idToken)
        putString(GIVEN_NAME, givenName)
        putString(FAMILY_NAME, familyName)
    }) {

    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val ID_TOKEN = "id_token"
        private const val GIVEN_NAME = "given_name"
        private const val FAMILY_NAME = "family_name"

        @JvmStatic
        fun createFrom(data: Bundle) = GoogleIdTokenCredential(
            data.getString(ID_TOKEN) ?: throw IllegalArgumentException("No ID token in the credential data"),
            data.getString(GIVEN_NAME),
            data.getString(FAMILY_NAME),
        )
    }
}
