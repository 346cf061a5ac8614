/*
 * Exposes a native recorder library to Kotlin as static functions. The library loads in the
 * companion's init block before the first call reaches any of them. Each function is `external`
 * and `@JvmStatic`, so its body runs in native code and Java callers can reach it as
 * `AudioRecorder.x()`. Results come back to Kotlin only through the Int returned by prepare and
 * through the AudioRecorderCallback passed to registerRecorderCallback.
 */
package com.weldetro.smartset.services.audio.recorder

import kotlin.jvm.JvmStatic

class AudioRecorder {
    companion object {
        init {
            // This runs once, the first time the companion is touched. A missing library therefore
            // fails here, before any external function is reached.
            System.loadLibrary("audiorecorder")
        }

        @JvmStatic
        external fun init()

        @JvmStatic
        external fun destroy()

        @JvmStatic
        external fun registerRecorderCallback(callback: AudioRecorderCallback)

        @JvmStatic
        external fun unregisterRecorderCallback()

        @JvmStatic
        external fun startRecording()

        @JvmStatic
        external fun stopRecording()

        @JvmStatic
        external fun pauseRecording()

        @JvmStatic
        external fun resumeRecording(deviceId: Int = 0)

        @JvmStatic
        external fun prepare(originalFilePath: String, processedFilePath: String,
                             deviceId: Int, channels: Int, sampleRate: Int): Int

        @JvmStatic
        external fun setAudioApi(api: Int)

        @JvmStatic
        external fun release()

        @JvmStatic
        external fun setInputPreset(preset: Int)

        @JvmStatic
        external fun setupCompressor(
            postGain: Double,
            threshold: Double,
            noiseFloor: Double,
            ratio: Double,
            attackTime: Double,
            releaseTime: Double,
            usePeak: Boolean
        )

        @JvmStatic
        external fun setSampleRate(sampleRate: Int)
    }
}
