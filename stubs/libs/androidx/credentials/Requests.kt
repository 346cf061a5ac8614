// Stand-in for androidx.credentials' requests, response and credential (see CredentialManager.kt).
package androidx.credentials

import android.os.Bundle

abstract class CredentialOption {
    /** The provider's answer to this option: a credential, or null when it has none. */
    internal abstract fun answer(): Credential?
}

class GetCredentialRequest private constructor(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = ArrayList<CredentialOption>()
        fun addCredentialOption(credentialOption: CredentialOption) = apply { options += credentialOption }
        fun build() = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

open class Credential(val type: String, val data: Bundle)

class ClearCredentialStateRequest
