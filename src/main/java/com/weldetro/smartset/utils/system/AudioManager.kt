/*
 * Exposes the device's native output sample rate and frames per burst as Ints, parsed from
 * AudioManager's string properties.
 */
package com.weldetro.smartset.utils.system

import android.annotation.TargetApi
import android.media.AudioManager
import android.os.Build

val AudioManager.defaultSampleRate: Int
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    get() = getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE).toInt()


val AudioManager.defaultFramesPerBurst: Int
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    get() = getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER).toInt()
