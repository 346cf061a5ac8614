/*
 * Makes implementers Koin components, so they can use Koin's get and inject.
 */
package com.weldetro.smartset.mvp.onboarding

import org.koin.core.component.KoinComponent

interface OnBoardingViewModelKoin : KoinComponent
