/*
 * Reads and sets one Boolean for whether VoIP onboarding is required.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface VoipOnboardingDataSource {

    fun isOnboardingRequired(): Boolean
    fun setOnboardingRequired(required: Boolean)

}
