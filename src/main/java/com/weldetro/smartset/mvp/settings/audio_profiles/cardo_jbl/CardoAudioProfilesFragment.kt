/*
 * Hosts the audio profiles settings screen, whose state is pushed in by AudioProfilesPresenter
 * through the view callbacks. Those callbacks toggle the switch, its label, the lock icon, the JBL
 * upgrade button and the profile list container. onCreateView inflates the binding, and
 * onViewCreated wires the upgrade button and embeds AudioProfilesListFragment in the R.id.fragment
 * container. The host activity is reached by casting it to SubscriptionCallback and
 * ActivityInteractionListener; if it implements neither, the unlock and upgrade taps do nothing.
 * Every binding access is null-safe, so updates arriving before the view exists are skipped.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentCardoAudioProfilesBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces.CardoAudioProfilesView
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.ActivityInteractionListener
import com.weldetro.smartset.utils.analytics.AnalyticsUtils

class CardoAudioProfilesFragment : BaseFragment<AudioProfilesPresenter>(), CardoAudioProfilesView {
    companion object {
        fun newInstance() = CardoAudioProfilesFragment()
    }
    private var binding: FragmentCardoAudioProfilesBinding? = null
    private var subscriptionCallback: SubscriptionCallback? = null

    override fun getPresenter() = AudioProfilesPresenter.createPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the field null when the host does not implement
        // SubscriptionCallback, which makes showUnlockFeatureDialog a no-op.
        subscriptionCallback = context as? SubscriptionCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCardoAudioProfilesBinding.inflate(inflater, container, false)
        AnalyticsUtils.addEvent("JBL Profiles Screen")
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initAudioProfiles() {
        // The isPressed check lets only user taps reach the presenter; setting isChecked from code
        // in isAudioProfilesEnable also fires this listener, but the button is not pressed then,
        // so no loop back to the presenter occurs.
        binding?.audioProfilesSwitcher?.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed)
                mPresenter.audioProfilesClicked(isChecked)
        }
    }

    private fun initListFragment() {
        // This uses the child fragment manager, so the list lives inside this fragment's
        // R.id.fragment container and follows this fragment's lifecycle.
        loadFragment(AudioProfilesListFragment.newInstance())
    }

    override fun setupViews() {
        initAudioProfiles()
        binding?.audioProfilesLockIcon?.setOnClickListener {
            showUnlockFeatureDialog()
        }
    }

    override fun isAudioProfilesEnable(activated: Boolean) {
        binding?.audioProfilesSwitcher?.apply {
            // post defers the update to the view's message queue, and binding is read again inside
            // because it may have changed by the time the runnable runs.
            post {
                binding?.audioProfilesSwitcher?.isChecked = activated
                updateUiIfAudioProfilesIsEnabled(activated)
            }
        }
    }

    override fun isJBLActivationSupported(activated: Boolean) {
        if (activated) binding?.upgradeToJblButton?.show() else binding?.upgradeToJblButton?.hide()
    }

    private fun loadFragment(currentFragment: Fragment?) {
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        if (currentFragment != null)
            ft.replace(R.id.fragment, currentFragment)
        // commitAllowingStateLoss still commits after the state is saved, at the cost that the
        // transaction can be lost on restore. A null fragment yields an empty commit.
        ft.commitAllowingStateLoss()
    }

    override fun isJBLProfilesActivated(activated: Boolean) {
        binding.applyBinding {
            if (activated) {
                changeColorSwitcherForJbl()
                upgradeToJblButton.hide()
                soundByJblImageView.show()
            } else {
                upgradeToJblButton.show()
                soundByJblImageView.hide()
            }
        }
    }

    private fun initViews() {
        binding?.upgradeToJblButton?.setOnClickListener {
            (activity as? ActivityInteractionListener)?.onJBLActivationClicked()
        }
        initListFragment()
    }

    override fun updateUiIfAudioProfilesIsEnabled(enable: Boolean) {
        if (enable) {
            binding?.switcherText?.text = context?.getString(R.string.audioSettingsAutomaticVolumeDialogTitleOn)?.capitalize()
            binding?.profilesContainer?.show()
            binding?.disabledProfilesHintContainer?.hide()
        } else {
            binding?.switcherText?.text = context?.getString(R.string.audioSettingsAutomaticVolumeDialogTitleOff)?.capitalize()
            binding?.profilesContainer?.hide()
            // While profiles are locked, the disabled hint stays hidden, so the locked state shows
            // only the lock icon set by setAudioProfilesLocked.
            if (!mPresenter.isAudioProfileLocked)
                binding?.disabledProfilesHintContainer?.show()
        }
    }

    override fun showUnlockFeatureDialog() {
        subscriptionCallback?.showUnlockFeatureDialog()
    }

    override fun setAudioProfilesLocked(isLocked: Boolean) {
        binding.applyBinding {
            if (isLocked) {
                // When locked, the label gives way to the lock icon, whose click, wired in
                // setupViews, opens the unlock dialog.
                switcherText.hide()
                audioProfilesLockIcon.show()
            } else {
                switcherText.show()
                audioProfilesLockIcon.hide()
            }
        }
    }

    private fun changeColorSwitcherForJbl() {
        val ctx = context ?: return
        binding?.audioProfilesSwitcher?.apply {
            thumbTintList = getColorStateListForSwitcher(ctx, true)
            trackTintList = getColorStateListForSwitcher(ctx, false)
        }
    }

    /**
     * ColorStateList picks the first matching state spec, so a checked thumb gets reddish orange
     * and its track the 30% opacity variant. The empty spec matches every other state, giving a
     * white thumb and grey track. The empty spec must come last, or it would match everything.
     */
    private fun getColorStateListForSwitcher(context: Context, isThumb: Boolean) =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(
                ContextCompat.getColor(context, if (isThumb) R.color.deprecated_reddish_orange  else R.color.deprecated_reddish_orange_opacity_30),
                ContextCompat.getColor(context, if (isThumb) R.color.white else R.color.deprecated_grey_400)
            )
        )
}
