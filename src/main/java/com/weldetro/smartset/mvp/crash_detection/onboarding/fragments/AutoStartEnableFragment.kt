/*
 * Shows one onboarding step: a text resource chosen at creation, a settings button that passes the
 * context to ManufacturerUtil.getAutoStartPermission, and a next button that runs a
 * caller-supplied callback. newInstance sets both values. The description ID is stored in the
 * arguments, so it survives recreation. The callback is held only in a field whose default is an
 * empty lambda.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentAutoStartEnableCrashDetectionBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.utils.ManufacturerUtil

class AutoStartEnableFragment : Fragment() {

    companion object {
        private const val DESCRIPTION = "description"

        /**
         * Create this fragment through newInstance. The no-argument constructor sets no arguments,
         * and the description getter would then throw from requireArguments.
         */
        fun newInstance(description: Int, openNextScreenCallback: () -> Unit): AutoStartEnableFragment {
            val fragment = AutoStartEnableFragment()
            fragment.openNextScreen = openNextScreenCallback
            fragment.arguments = Bundle().apply { putInt(DESCRIPTION, description) }

            return fragment
        }
    }

    private var binding: FragmentAutoStartEnableCrashDetectionBinding? = null

    /**
     * Kept in the arguments, so a fragment recreated by the system still has it.
     */
    private val description: Int get() = requireArguments().getInt(DESCRIPTION)
    /**
     * Not saved anywhere, so a fragment recreated by the system keeps this empty default.
     */
    private var openNextScreen: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAutoStartEnableCrashDetectionBinding.inflate(layoutInflater, container, false)
        setupViews()
        return binding?.root
    }

    private fun setupViews() {
        binding.applyBinding {
            settingsButton.setOnClickListener {
                ManufacturerUtil.getAutoStartPermission(requireContext())
            }
            nextButton.setOnClickListener {
                openNextScreen()
            }
            // The left side is the description view from the binding; the qualified right side is
            // the fragment's resource ID read from the arguments.
            this.description.setText(this@AutoStartEnableFragment.description)
        }
    }
}
