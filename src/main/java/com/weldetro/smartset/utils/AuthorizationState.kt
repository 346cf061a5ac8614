/*
 * Keeps in-memory navigation state for a flow: the headset language picked during it and the entry
 * point that started it, stored as an EnterActivity constant. Callers set enterActivity first and
 * later call one of the enum's four methods on it, and each method maps every constant to the
 * screen that ends the flow. navigateWithClear and navigateWithFinish differ in target screens and
 * intent flags for several constants. navigateAfter is the exit used once an update has finished,
 * and navigateWithCancel is the exit for a cancelled flow. The extra key "enter-activity-extra"
 * carries a constant to the updating screens so they can keep the flow going.
 */
package com.weldetro.smartset.utils

import android.app.Activity
import android.content.Intent
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import com.weldetro.smartset.mvp.garage.onboarding.GarageOnboardingActivity
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.CreateOrJoinIntercomGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinIntercomGroupActivity
import com.weldetro.smartset.mvp.registration.RegistrationSkipActivity
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.audio_profiles.SettingsAudioProfilesActivityOld
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.mvp.settings.volume_levels.SettingsVolumeLevelsActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity

/**
 * Both fields live only in this singleton's memory, so a new process starts with a null language
 * and START_APP_REGISTRATION.
 */
object AuthorizationState {
    /**
     * Stays null until a caller assigns it; no code in this object reads or clears it.
     */
    var selectedLanguage: Language? = null

    /**
     * With this default, a flow whose entry point was never set behaves as first-run registration.
     */
    var enterActivity: EnterActivity = EnterActivity.START_APP_REGISTRATION

    /**
     * Each constant names the screen or situation a flow was entered from. navigateAfter covers 12
     * of the 16 constants and falls to else for the other four.
     */
    enum class EnterActivity {
        LANGUAGE_UPDATE,
        SETTINGS_UPDATE,
        DIALOG_UPDATE,
        START_APP_REGISTRATION,
        SETTINGS_REGISTRATION,
        PHASE1_INTERCOM_ACTIVITY,
        PHASE1_AUDIO_PROFILES,
        PHASE1_AUDIO_SETTINGS,
        PHASE1_AUDIO_VOLUMES,
        CHOOSE_PLAN,
        CRASH_DETECTION,
        CRASH_DETECTION_ON_BOARDING,
        MY_GARAGE_ONBOARDING,
        JOIN_VOIP_GROUP,
        CREATE_OR_JOIN_GROUP,
        HOME_ACTIVITY;

        /**
         * Despite its name, only some branches clear the back stack, and isSignInFlow matters only
         * for START_APP_REGISTRATION.
         */
        fun navigateWithClear(parent: Activity, isSignInFlow: Boolean = true) {
            when (this) {
                // All six update and phase-one constants go through SettingsUpdatingActivity first
                // and pass themselves along, so that screen can tell which entry point it serves.
                // navigateWithFinish sends the same constants straight to their target screens
                // instead.
                LANGUAGE_UPDATE, SETTINGS_UPDATE, PHASE1_INTERCOM_ACTIVITY, PHASE1_AUDIO_PROFILES, PHASE1_AUDIO_SETTINGS, PHASE1_AUDIO_VOLUMES -> {
                    parent.startActivity(Intent(parent, SettingsUpdatingActivity::class.java).apply {
                        // The label is required because inside apply, this is the Intent. Without
                        // it, putExtra would store the Intent itself as a Parcelable extra instead
                        // of the enum constant.
                        putExtra("enter-activity-extra", this@EnterActivity)
                    })
                    parent.finish()
                }

                START_APP_REGISTRATION -> {
                    // The preference is written only while the policy is unaccepted. With the
                    // default isSignInFlow = true, false is stored; a caller passing false stores
                    // true.
                    if (!SharedPreferenceUtils.isPrivacyPolicyAccepted(parent)) {
                        SharedPreferenceUtils.setPrivacyPolicyAccessing(parent, !isSignInFlow)
                    }
                    parent.startActivity(
                        Intent(
                            parent,
                            PrivacyPolicyActivity::class.java
                        ).apply {
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, parent
                            // included, so parent needs no finish call here.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                }

                SETTINGS_REGISTRATION -> {
                    parent.startActivity(Intent(parent, SettingsMainActivity::class.java).apply {
                        // CLEAR_TOP returns to an existing SettingsMainActivity and drops the
                        // activities above it. Parent is not finished explicitly, so it survives
                        // if it sits below that instance.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    })
                }

                DIALOG_UPDATE -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            SettingsOTAUpdateActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            // The OTA screen becomes the task's root and receives this constant,
                            // so it can hand control back to the DIALOG_UPDATE branches later.
                            putExtra("enter-activity-extra", this@EnterActivity)
                        })
                }

                CHOOSE_PLAN -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CustomPlansContainerActivity::class.java
                        ).apply {
                            // CLEAR_TOP with SINGLE_TOP reuses an existing
                            // CustomPlansContainerActivity through onNewIntent instead of
                            // recreating it. Parent is left running here and in
                            // navigateWithFinish.
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        })
                }

                // This branch and the four after it are plain launches followed by finish, and
                // they match navigateWithFinish exactly.
                CRASH_DETECTION -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CrashDetectionActivity::class.java
                        )
                    )
                    parent.finish()
                }

                CRASH_DETECTION_ON_BOARDING -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CrashDetectionOnboardingActivity::class.java
                        )
                    )
                    parent.finish()
                }

                MY_GARAGE_ONBOARDING -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            GarageOnboardingActivity::class.java
                        )
                    )
                    parent.finish()
                }

                JOIN_VOIP_GROUP -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            JoinIntercomGroupActivity::class.java
                        )
                    )
                    parent.finish()
                }

                CREATE_OR_JOIN_GROUP -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CreateOrJoinIntercomGroupActivity::class.java
                        )
                    )
                    parent.finish()
                }

                HOME_ACTIVITY -> {
                    parent.startActivity(
                        Intent(parent, HomeActivity::class.java).apply {
                            // This branch always sets the after-onboarding flag to true and leaves
                            // parent open, so back returns to it.
                            putExtra("home_after_onboarding_extra", true)
                        }
                    )
                }
            }
        }

        /**
         * Opens each constant's target screen directly and finishes parent in every branch except
         * CHOOSE_PLAN and HOME_ACTIVITY.
         */
        fun navigateWithFinish(parent: Activity) {
            when (this) {
                LANGUAGE_UPDATE -> {
                    parent.startActivity(Intent(parent, SettingsHeadsetLanguageActivity::class.java).apply {
                        // The language screen is marked "not updated" only when the caller is
                        // RegistrationSkipActivity; from any other parent the extra is absent.
                        if (parent is RegistrationSkipActivity) {
                            putExtra(SettingsHeadsetLanguageActivity.LANGUAGE_NOT_UPDATED_EXTRA, true)
                        }
                    })
                    parent.finish()
                }

                SETTINGS_UPDATE -> {
                    parent.startActivity(Intent(parent, SettingsDeviceInfoActivity::class.java))
                    parent.finish()
                }

                PHASE1_INTERCOM_ACTIVITY -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            IntercomActivity::class.java
                        ).apply {
                            // Without SINGLE_TOP, an existing IntercomActivity in standard launch
                            // mode is finished and recreated, not reused. The three phase-one
                            // branches below behave the same way.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        })
                    parent.finish()
                }

                PHASE1_AUDIO_PROFILES -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            SettingsAudioProfilesActivityOld::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        })
                    parent.finish()
                }

                PHASE1_AUDIO_SETTINGS -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            SettingsAudioActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        })
                    parent.finish()
                }

                PHASE1_AUDIO_VOLUMES -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            SettingsVolumeLevelsActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        })
                    parent.finish()
                }

                // Unlike navigateWithClear, this branch leaves the privacy-policy preference
                // untouched and also finishes parent after clearing the task.
                START_APP_REGISTRATION -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            PrivacyPolicyActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                    parent.finish()
                }

                SETTINGS_REGISTRATION -> {
                    // No flags are set here, so a new SettingsMainActivity is stacked even if one
                    // already exists.
                    parent.startActivity(Intent(parent, SettingsMainActivity::class.java))
                    parent.finish()
                }

                DIALOG_UPDATE -> {
                    // After a dialog-triggered update is skipped this way, the flow ends on
                    // HomeActivity, not on the OTA screen.
                    parent.startActivity(Intent(parent, HomeActivity::class.java))
                    parent.finish()
                }

                CHOOSE_PLAN -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CustomPlansContainerActivity::class.java
                        ).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        })
                }

                CRASH_DETECTION -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CrashDetectionActivity::class.java
                        )
                    )
                    parent.finish()
                }

                CRASH_DETECTION_ON_BOARDING -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CrashDetectionOnboardingActivity::class.java
                        )
                    )
                    parent.finish()
                }

                MY_GARAGE_ONBOARDING -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            GarageOnboardingActivity::class.java
                        )
                    )
                    parent.finish()
                }

                JOIN_VOIP_GROUP -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            JoinIntercomGroupActivity::class.java
                        )
                    )
                    parent.finish()
                }

                CREATE_OR_JOIN_GROUP -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            CreateOrJoinIntercomGroupActivity::class.java
                        )
                    )
                    parent.finish()
                }

                HOME_ACTIVITY -> {
                    parent.startActivity(
                        Intent(parent, HomeActivity::class.java).apply {
                            putExtra("home_after_onboarding_extra", true)
                        }
                    )
                }
            }
        }

        /**
         * Picks the screen to show once the flow's work is done. The shared tail adds CLEAR_TOP,
         * starts the activity and finishes parent. START_APP_REGISTRATION and DIALOG_UPDATE bypass
         * that tail.
         */
        fun navigateAfter(parent: Activity, isUpdatingStartedAfterOnboarding: Boolean = false) {
            // Nullable because the else branch produces no destination.
            val intent: Intent? = when (this) {
                LANGUAGE_UPDATE -> {
                    Intent(parent, SettingsHeadsetLanguageActivity::class.java)
                }

                SETTINGS_UPDATE -> {
                    Intent(parent, SettingsDeviceInfoActivity::class.java)
                }

                // These two constants open HomeActivity with the flag set from the parameter. With
                // the default false, HomeActivity receives home_after_onboarding_extra = false.
                START_APP_REGISTRATION, DIALOG_UPDATE -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            HomeActivity::class.java
                        ).apply {
                            putExtra("home_after_onboarding_extra", isUpdatingStartedAfterOnboarding)
                        })
                    // Returning here skips the shared tail, so this HomeActivity gets no CLEAR_TOP
                    // and parent is not finished.
                    return
                }

                PHASE1_INTERCOM_ACTIVITY -> {
                    Intent(parent, IntercomActivity::class.java)
                }

                PHASE1_AUDIO_PROFILES -> {
                    Intent(parent, SettingsAudioProfilesActivityOld::class.java)
                }

                PHASE1_AUDIO_SETTINGS -> {
                    Intent(parent, SettingsAudioActivity::class.java)
                }

                PHASE1_AUDIO_VOLUMES -> {
                    Intent(parent, SettingsVolumeLevelsActivity::class.java)
                }

                SETTINGS_REGISTRATION -> {
                    Intent(parent, SettingsMainActivity::class.java)
                }

                JOIN_VOIP_GROUP -> {
                    Intent(parent, JoinIntercomGroupActivity::class.java)
                }

                CREATE_OR_JOIN_GROUP -> {
                    Intent(parent, CreateOrJoinIntercomGroupActivity::class.java)
                }

                HOME_ACTIVITY -> {
                    Intent(parent, HomeActivity::class.java).apply {
                        // Unlike the early-return branch above, this constant always passes true,
                        // whatever isUpdatingStartedAfterOnboarding holds.
                        putExtra("home_after_onboarding_extra", true)
                    }
                }

                else -> null
            }

            // For CHOOSE_PLAN, CRASH_DETECTION, CRASH_DETECTION_ON_BOARDING and
            // MY_GARAGE_ONBOARDING the intent is null, so the method does nothing and parent stays
            // open.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                parent.startActivity(intent)
                parent.finish()
            }
        }

        /**
         * Only LANGUAGE_UPDATE opens a screen before finishing. Every other constant just finishes
         * parent, which returns the user to whatever activity lies beneath it.
         */
        fun navigateWithCancel(parent: Activity) {
            when (this) {
                LANGUAGE_UPDATE -> {
                    parent.startActivity(
                        Intent(
                            parent,
                            SettingsHeadsetLanguageActivity::class.java
                        )
                    )
                    parent.finish()
                }

                else -> parent.finish()
            }
        }
    }
}
