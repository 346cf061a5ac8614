/*
 * Gates an action on the user being signed in. checkLogIn treats a non-empty access token as
 * authorized and otherwise shows a sign-in prompt. When the user accepts, the prompt saves the
 * given language and entry point in AuthorizationState and opens WelcomeActivity.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AuthorizationDialogHandler : KoinComponent {

    private val credentialsProvider by inject<UserCredentialsProvider>()
    fun checkLogIn(context: Context, enterActivity: AuthorizationState.EnterActivity, locale: Language? = null): Boolean {
        val isUserAuthorized = credentialsProvider.provideUserAuthAccessToken().isNotEmpty()
        if (!isUserAuthorized) {
            showRequiredRegistrationDialog(context, enterActivity, locale)
        }
        // Returns at once. The result does not wait for the user's choice in the dialog.
        return isUserAuthorized
    }

    private fun showRequiredRegistrationDialog(context: Context, enterActivity: AuthorizationState.EnterActivity, locale: Language?) {
        // With autoDismiss off and cancelable false, the dialog closes only through the explicit
        // dismiss calls in the two button handlers, not by back press or outside touch.
        MaterialDialog.Builder(context)
            .title(R.string.settingsListSectionsSignInOrCreateAccount)
            .content(R.string.overTheAirAuthPopUpTitle)
            .positiveText(R.string.settingsListSectionsSignInOrCreateAccount)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .cancelable(false)
            .onPositive { dialog, _ ->
                AuthorizationState.selectedLanguage = locale
                // Both values are written before the activity starts, replacing any left from an
                // earlier prompt.
                AuthorizationState.enterActivity = enterActivity
                val intent = Intent(context, WelcomeActivity::class.java)
                context.startActivity(intent)
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .show()
    }
}
