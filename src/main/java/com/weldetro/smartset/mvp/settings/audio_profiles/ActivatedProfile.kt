/*
 * Four named activation states for audio profiles, including NOT_ACTIVATED.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles

enum class ActivatedProfile {
    CARDO_JBL, JBL_ONLY, NOT_ACTIVATED, ROCKFORD_JBL
}
