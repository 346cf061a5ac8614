/*
 * Enumerates a fixed set of features, each tied to the string resource id of its display title.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import androidx.annotation.StringRes
import com.weldetro.smartset.R

/**
 * featureTitle is a resource id, not text, so it has to be resolved through a Context or passed to
 * TextView.setText to show it.
 */
enum class PpfUnlockedFeatures(@StringRes val featureTitle: Int) {
  MUSIC_SHARING(R.string.featureMusicSharingName),
  AUDIO_PROFILES(R.string.featureAudioProfilesName),
  SPEED_DIAL(R.string.featureSpeedDialName),
  BLUETOOTH_INTERCOM(R.string.featureBluetoothIntercomName),
  UNIVERSAL_CONNECTIVITY_INTERCOM(R.string.featureUniversalConnectivityIntercomName),
  SECOND_MOBILE_DEVICE(R.string.featureSecondMobileDeviceName),
  NATURAL_VOICE(R.string.featureNaturalVoiceOperationName),
  ECO_MODE(R.string.featureEcoModeName)
}
