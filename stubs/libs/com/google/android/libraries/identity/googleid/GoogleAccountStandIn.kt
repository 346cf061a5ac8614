// Stand-in for the Google account on the phone and Google Play services' sign-in provider (the host
// behind androidx.credentials and the googleid library): no account is signed in until a test or the
// start command calls signInAs with an ID token the backend stand-in issued (its googleIdToken).
package com.google.android.libraries.identity.googleid

object GoogleAccountStandIn {

    internal class Account(val idToken: String, val givenName: String?, val familyName: String?)

    @Volatile internal var account: Account? = null
        private set

    /** Host side: the phone's Google account, whose ID token the sign-in hands the app. */
    @JvmStatic
    @JvmOverloads
    fun signInAs(idToken: String, givenName: String? = null, familyName: String? = null) {
        account = Account(idToken, givenName, familyName)
    }

    /** Host side: no Google account on the phone. */
    @JvmStatic
    fun signOut() {
        account = null
    }
}
