/*
 * Runs a suspend action in the fragment's lifecycle scope. If the action throws
 * RecoverableSecurityException, it asks the user for access through the exception's intent sender.
 * When the user returns RESULT_OK, it runs the same stored action again. Any other exception is
 * only logged.
 */
package com.weldetro.smartset.mvp.voice_recording

import android.app.Activity
import android.app.RecoverableSecurityException
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

private val TAG = ActionAuthenticator::class.java.toString()

class ActionAuthenticator(private val fragment: Fragment) {

    private var action: (suspend () -> Unit)? = null

    // Retries the pending action once the user has granted access
    private val recoverableSecurityExceptionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            tryAction(action)
        }
    }

    fun tryAction(action: (suspend () -> Unit)?) {
        // Stores the action so the result callback can retry it; a later call replaces any pending
        // one, and a null action does nothing.
        this.action = action

        fragment.lifecycleScope.launch {
            try {
                this@ActionAuthenticator.action?.invoke()
            } catch (e: RecoverableSecurityException) {
                val request = IntentSenderRequest.Builder(
                    e.userAction.actionIntent.intentSender
                ).build()
                recoverableSecurityExceptionLauncher.launch(request)
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
    }

}
