/*
 * Shows a portrait-locked announcement screen for running without a device, and sends its two
 * buttons and the system back action to navigation calls on the activity-scoped HomeViewModel. The
 * view binding exists only from onCreateView to onDestroyView. onResume saves the window's
 * status-bar icon lightness and navigation-bar color, then draws content under a light-icon status
 * bar; onPause writes the saved values back, so the two calls work as a pair.
 */
package com.weldetro.smartset.mvp.deviceless_mode

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentDevicelessModeBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.changeNavigationBarColor
import com.weldetro.smartset.extensions.isStatusBarIconsLight
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarAppearance
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.mvp.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeviceLessModeAnnouncementFragment : Fragment() {

    companion object {
        const val TAG = "DeviceLessModeAnnouncementFragment"
        /**
         * The arguments Bundle is empty, so a new instance carries no input.
         */
        fun newInstance(): DeviceLessModeAnnouncementFragment {
            val args = Bundle()
            val fragment = DeviceLessModeAnnouncementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the host activity, so navigation calls reach the activity's HomeViewModel instance
     * rather than one owned by this fragment.
     */
    private val viewModel by activityViewModel<HomeViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a null-aware call or applyBinding.
     */
    private var binding: FragmentDevicelessModeBinding? = null

    /**
     * These hold the window state captured in onResume for onPause to restore; the defaults stay
     * in place only if onResume found no window.
     */
    private var savedIsLightStatusIcons = true
    private var savedNavigationBarColor = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDevicelessModeBinding.inflate(inflater, container, false)
        setupViews()
        // Back button padding matches onResume placing content under the status bar.
        binding?.backBtn.applyStatusBarPadding()
        return binding?.root
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Portrait is requested on attach and on each view creation, and released to unspecified
        // in onDestroyView, not in onDetach.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Tied to viewLifecycleOwner, the callback is removed with the view; while it is
        // registered and enabled, back goes to the connecting screen instead of the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            createOnBackPressedCallback()
        )
    }

    private fun createOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.openConnectingFragment()
            }
        }
    }

    override fun onResume() {
        binding.applyBinding {
            super.onResume()
            activity?.let {
                activity?.window?.let {
                    // The current values are read before the window is changed, so onPause
                    // restores what was there on entry; reversing the order would save this
                    // screen's own settings instead.
                    savedIsLightStatusIcons = it.isStatusBarIconsLight
                    savedNavigationBarColor = it.navigationBarColor

                    // Here this is the binding, the receiver that applyBinding provides.
                    it.putContentUnderStatusBar(this)
                    it.setStatusBarIconsLight()
                }
            }
        }
    }

    override fun onPause() {
        binding.applyBinding {
            super.onPause()
            activity?.let {
                activity?.window?.let {
                    // Undoes onResume: icon lightness and navigation-bar color return to the
                    // values saved there.
                    it.setStatusBarAppearance(isAppearanceLight = savedIsLightStatusIcons)
                    it.changeNavigationBarColor(savedNavigationBarColor)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun setupViews() {
        binding.applyBinding {
            // Next moves forward in the flow, while the on-screen back button does the same as the
            // system back action.
            nextButton.setOnClickListener {
                viewModel.openAfterDeviceLessAnnouncement()
            }
            backBtn.setOnClickListener {
                viewModel.openConnectingFragment()
            }
        }
    }
}
