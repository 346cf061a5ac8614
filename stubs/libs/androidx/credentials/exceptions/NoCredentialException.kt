// Stand-in for androidx.credentials' NoCredentialException (see ../CredentialManager.kt).
package androidx.credentials.exceptions

class NoCredentialException(message: CharSequence? = null) : Exception(message?.toString())
