/*
 * Runs a two-page onboarding pager, then either opens the free trial screen or simply closes,
 * depending on an intent extra. setupViews wires the pager and buttons first. Only after
 * getIntentData does it show or hide the do-not-show-again button and set the skip label, since
 * both depend on intent data. The pager callback tracks the current page and swaps the next button
 * text from uiData. Next advances from the first page and leaves from the second, skip always
 * leaves, and do-not-show-again stores the choice and goes home.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import android.content.Intent
import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityOnBoardingPerFeatureBinding
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.subscription.free_trial.FreeTrialActivity
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.booleanExtra
import com.weldetro.smartset.utils.system.intExtra

import java.io.Serializable

import org.koin.android.ext.android.inject

class OnBoardingActivityPerFeature : BaseViewActivity() {

    /**
     * These are the default texts, replaced by UIDataFreeTrial when the intent asks for the free
     * trial flow; openNextScreen picks its route from this object's type.
     */
    private var uiData: UIDataDefault = UIDataDefault()
    private val voiceRecordingPreference: VoiceRecordingPreferenceDataSource by inject()
    private var shouldDoNotAksAgainBeShown: Boolean = false

    private var currentPage = FIRST_PAGE
    private var languageToUpdate: Language? = null
    private val binding: ActivityOnBoardingPerFeatureBinding by lazy {
        ActivityOnBoardingPerFeatureBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        window.putContentUnderStatusBar(binding)
        setupPager()
        setClickListeners()
        getIntentData()
        setupDoNotShowAgainButton()
        setupViewByAction()
    }

    private fun setupViewByAction() {
        binding.skip.text = getString(uiData.skipButton)
    }

    private fun getIntentData() {
        // On API 33 and above the typed getter is used; otherwise a value of another type becomes
        // null through the safe cast.
        languageToUpdate =
            if (Sdk.ATLEAST_TIRAMISU) intent.getSerializableExtra(
                "language_extra", Language::class.java
            ) else intent.getSerializableExtra("language_extra") as? Language


        // A missing extra defaults to FREE_TRIAL's ordinal, so only an explicit other ordinal,
        // such as NONE at 1, keeps the default texts.
        if (intent.intExtra(ACTION_AFTER_ON_BOARDING_KEY, ActionAfterOnBoarding.FREE_TRIAL.ordinal)
            == ActionAfterOnBoarding.FREE_TRIAL.ordinal
        ) {
            uiData = UIDataFreeTrial()
        }

        shouldDoNotAksAgainBeShown = intent.booleanExtra(DO_NOT_ASK_AGAIN_KEY)

    }

    private fun setupDoNotShowAgainButton() {
        if (shouldDoNotAksAgainBeShown) binding.doNotShowButton.show() else binding.doNotShowButton.hide()
    }

    private fun setupPager() {
        binding.pagerView.adapter = OnboardingAdapter()

        binding.pagerView.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position

                // Every page other than the second, including the first, gets the first screen's
                // button text.
                if (position == SECOND_PAGE) {
                    binding.nextButton.text = getString(uiData.secondScreenButtonText)
                } else {
                    binding.nextButton.text = getString(uiData.firstScreenButtonText)
                }
            }
        })
    }

    private fun setClickListeners() {
        binding.nextButton.setOnClickListener {
            // Other page values do nothing; the pager has only two pages.
            when (currentPage) {
                FIRST_PAGE -> {
                    binding.pagerView.currentItem = SECOND_PAGE
                }

                SECOND_PAGE -> {
                    openNextScreen()
                }
            }
        }
        binding.skip.setOnClickListener {
            openNextScreen()
        }
        binding.doNotShowButton.setOnClickListener {
            SharedPreferenceUtils.notShowAgainPPFOnboarding(this)
            openHomeActivity()
        }
    }

    private fun openNextScreen() {
        // Only the free trial data opens another screen; any other data just finishes this
        // activity.
        when (uiData) {
            is UIDataFreeTrial -> {
                openFreeTrialScreen()
            }

            else -> {
                finish()
            }
        }
    }

    private fun openFreeTrialScreen() {
        val intent = Intent(this, FreeTrialActivity::class.java)
        intent.putExtra("FROM_ON_BOARDING", true)
        // Passes on the language read from the incoming intent, which may be null.
        intent.putExtra("language_extra", languageToUpdate as Serializable?)
        // Forwards the counter flag from the incoming intent, or false when it is absent.
        intent.putExtra(
            ON_BOARDING_SHOWN_BY_COUNTER, getIntent().getBooleanExtra(
                ON_BOARDING_SHOWN_BY_COUNTER, false
            )
        )
        startActivity(intent)
        finish()
    }

    private fun openHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun startActiveCallActivity() {

    }

    /**
     * Left empty without calling super, so the back button does not close onboarding.
     */
    override fun onBackPressed() {
    }
}

/**
 * These page indexes are shared with OnboardingAdapter, which uses the position as its view type.
 */
const val FIRST_PAGE = 0
const val SECOND_PAGE = 1
const val ACTION_AFTER_ON_BOARDING_KEY = "ACTION_AFTER_ON_BOARDING_KEY"
const val DO_NOT_ASK_AGAIN_KEY = "DO_NOT_ASK_AGAIN_KEY"
const val PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY = "PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY"
const val ON_BOARDING_SHOWN_BY_COUNTER = "ON_BOARDING_SHOWN_BY_COUNTER"
