/*
 * Shows an onboarding screen that offers either an update or a language-only install, picking its
 * texts from two checks: whether the presenter reports a new version, and whether the selected
 * language differs from the presenter's current language. The selected language and the
 * cancel-label flag come from the arguments bundle that newInstance fills, and the getters read it
 * again on each access. Button taps go to the hosting activity through
 * OnBoardingFragmentsListener. The update tap first stores the chosen language, then tells the
 * activity whether this is a language-only update.
 */
package com.weldetro.smartset.mvp.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceTypeUtils

import org.jetbrains.anko.sdk27.coroutines.onClick

class OnBoardingUpdateNowFragment : BaseFragment<OnBoardingPresenter>() {

    /**
     * Null when the arguments are missing or hold no Language under this key.
     */
    private val selectedLanguage: Language?
        get() = arguments?.getSerializable(ARG_SELECTED_LANGUAGE) as? Language
    /**
     * False when the fragment has no arguments.
     */
    private val useCancelAsDismiss: Boolean
        get() = arguments?.getBoolean(ARG_USE_CANCEL_AS_DISMISS) ?: false
    /**
     * Each access calls findViewById on the current view, and requireView throws if the view does
     * not exist, so these getters only work between onViewCreated and onDestroyView.
     */
    private val update_now_button get() = requireView().findViewById<Button>(R.id.update_now_button)
    private val skip_button get() = requireView().findViewById<Button>(R.id.skip_button)
    private val back_button get() = requireView().findViewById<View>(R.id.back_button)
    private val device_type_image get() = requireView().findViewById<ImageView>(R.id.device_type_image)
    private val update_now_version_title get() = requireView().findViewById<TextView>(R.id.update_now_version_title)
    private val update_now_version_description get() = requireView().findViewById<TextView>(R.id.update_now_version_description)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_update_now, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }
    
    private fun setupUi() {
        update_now_button.onClick {
            //check if is ota or language update
            val isLanguageUpdate = selectedLanguage != mPresenter.currentLanguage && !mPresenter.isNewVersionAvailable()
            // A null selection leaves the stored user language unchanged, and the language is
            // stored before the activity is notified.
            selectedLanguage?.let {
                AuthorizationState.setUserLanguage(it)
            }
            (activity as? OnBoardingFragmentsListener)?.onUpdateNowBtnClicked(isLanguageUpdate)
        }

        skip_button.onClick {
            (activity as? OnBoardingFragmentsListener)?.onSkipBtnClicked(mPresenter.isNewVersionAvailable() )
        }
        back_button.onClick {
            (activity as? OnBoardingFragmentsListener)?.onBackBtnClicked()
        }

        device_type_image.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(mPresenter.deviceType))

        // New version: the title and buttons always use the update texts, and only the body
        // changes when the language differs as well. No new version: the texts change only when
        // the language differs.
        if (mPresenter.isNewVersionAvailable()) {
            update_now_version_title.text = getString(R.string.onboardingUpdatingYourUnitTitle)
            update_now_button.text = getString(R.string.overTheAirUpdateYourUnitUpdateNowBtn)
            skip_button.text = getString(R.string.onboardingUpdatingYourUnitMaybeLaterBtn)

            if (selectedLanguage != mPresenter.currentLanguage) {
                update_now_version_description.text = getString(R.string.onboardingUpdatingYourUnitBody2)
            } else {
                update_now_version_description.text = getString(R.string.onboardingUpdatingYourUnitBody)
            }
        } else {
            // With no new version and the same language, no branch runs and the layout's default
            // texts stay in place.
            if (selectedLanguage != mPresenter.currentLanguage) {
                update_now_version_title.text = getString(R.string.onboardingLanguageUpdateTitle)
                update_now_version_description.text = getString(R.string.onboardingLanguageUpdateBody)
                update_now_button.text = getString(R.string.onboardingLanguageUpdateInstallLanguageBtn)
                // The flag changes only this one label, and only in the language-only case.
                if (useCancelAsDismiss) {
                    skip_button.text = getString(R.string.commonActionsCancel)
                } else {
                    skip_button.text = getString(R.string.onboardingLanguageUpdateSkippInstallationBtn)
                }
            }
        }
    }

    companion object {
        private const val ARG_SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
        private const val ARG_USE_CANCEL_AS_DISMISS = "USE_CANCEL_AS_DISMISS"

        /**
         * Both values are kept in the arguments read by setupUi, so a fragment the system
         * recreates keeps them.
         */
        fun newInstance(selectedLanguage: Language?, useCancelAsDismiss: Boolean) = OnBoardingUpdateNowFragment().apply {
            arguments = bundleOf(ARG_SELECTED_LANGUAGE to selectedLanguage, ARG_USE_CANCEL_AS_DISMISS to useCancelAsDismiss)
        }
    }

    override fun getPresenter(): OnBoardingPresenter {
        return OnBoardingPresenter()
    }

    /**
     * Left empty, because setupUi does the view wiring from onViewCreated.
     */
    override fun setupViews() {
    }
}
