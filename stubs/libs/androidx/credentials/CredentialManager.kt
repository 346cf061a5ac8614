// Stand-in for androidx.credentials' CredentialManager (served, but its answers come from a provider
// in Google Play services, which this phone lacks): each requested option is asked for its credential
// in turn, as the provider on a phone answers it (see googleid/GoogleAccountStandIn.kt); with no
// answer the request fails with NoCredentialException.
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.NoCredentialException

class CredentialManager private constructor() {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val credential = request.credentialOptions.firstNotNullOfOrNull { it.answer() }
            ?: throw NoCredentialException("No credentials available")
        return GetCredentialResponse(credential)
    }

    /** The providers keep no sign-in state for the app, so there is nothing to clear. */
    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {}

    companion object {
        @JvmStatic fun create(context: Context) = CredentialManager()
    }
}
