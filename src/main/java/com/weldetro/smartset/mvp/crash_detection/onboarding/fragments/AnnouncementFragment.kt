/*
 * Shows the first crash-detection onboarding screen. A begin button advances onboarding, a skip
 * button exits, and a consent text makes its privacy-policy and terms-of-use phrases clickable.
 * The view model comes from activityViewModel, so it is scoped to the host activity and shared
 * with any other screen that gets it the same way. The binding is set in onCreateView and cleared
 * in onDestroyView.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCdAnnouncementBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.setTextClick
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnnouncementFragment : Fragment() {

    private var binding: FragmentCdAnnouncementBinding? = null

    private val viewModel: CrashDetectionOnboardingViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCdAnnouncementBinding.inflate(inflater, container, false)
        setupViews()
        // Only the skip button gets the status-bar padding, which keeps it clear of the status
        // bar.
        binding?.skip.applyStatusBarPadding()
        return binding?.root
    }

    private fun setupViews() {
        binding.applyBinding {
            beginSetup.setOnClickListener {
                viewModel.openNextFragmentScreen()
            }
            skip.setOnClickListener {
                viewModel.exit()
            }
            setupPrivacyPolicy()
        }
    }

    private fun setupPrivacyPolicy() {
        binding.applyBinding {
            val colorId = requireContext().getAttrColor(R.attr.primary_color, R.color.blue_600)
            val privacyPolicy = getString(R.string.signUpSecondStepPrivacyPolicy)
            val termsOfUse = getString(R.string.signUpSecondStepTermsOfUse)
            val consentText = getString(R.string.crashDetOnboardingAnnouncementConsentDescription)
            // The consent string is a format string with two placeholders. It is filled with the
            // privacy-policy phrase first and the terms-of-use phrase second.
            privacyPolicyText.text = String.format(consentText, privacyPolicy, termsOfUse)
            // The same two strings inserted above are passed here as the link texts. If they
            // change, both places must stay in step.
            privacyPolicyText.setTextClick(privacyPolicy, colorId) {
                // The privacy policy opens as a web URL taken from a string resource, while the
                // terms go through PrivacyPolicyActivity.
                ChromeCustomTabsUtils.openURL(context, getString(R.string.privacy_policy_web))
            }
            privacyPolicyText.setTextClick(termsOfUse, colorId) {
                PrivacyPolicyActivity.openTermsAndConditionUrl(context)
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the binding here releases the destroyed view hierarchy while the fragment
        // itself may stay alive.
        binding = null
        super.onDestroyView()
    }
}
