/*
 * Shows the group-name step of group creation: the user types a name, and the Next button asks the
 * view model to create the group. Each text change is copied into the view model's groupName, and
 * the view model's validity flow decides whether Next is enabled, while its loading flow toggles
 * the progress overlay. The view model comes from the host activity, so other fragments of that
 * activity share its state. The binding exists only between onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.create_group_name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentCreateGroupNameBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupViewModel
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CreateGroupNameFragment : BaseViewFragment() {
    /**
     * Obtained through Koin at activity scope, so other fragments of the same activity receive
     * this same instance.
     */
    internal val viewModel: CreateGroupViewModel by activityViewModel()

    /**
     * Nullable because it is set in onCreateView and cleared in onDestroyView; outside that window
     * the binding?. calls do nothing.
     */
    private var binding: FragmentCreateGroupNameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCreateGroupNameBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers, so Next starts disabled until the validity flow
        // emits.
        setupViews()
        setupObservers()
        binding?.groupNameInput?.showKeyboard()
    }

    private fun setupObservers() {
        binding.applyBinding {
            onCreated {
                viewModel.isLoading.collect { isLoading ->
                    progressBar.root.isVisible = isLoading
                }
            }
            onCreated {
                viewModel.groupNameValidFlow.collect { isValid ->
                    buttonNext.isEnabled = isValid
                }
            }
        }
    }

    override fun setupViews() {
        binding.applyBinding {
            // Stays disabled until groupNameValidFlow emits true; the observer then controls this
            // flag.
            buttonNext.isEnabled = false
            buttonNext.setOnClickListener {
                viewModel.createGroup()
            }
            iconBack.setOnClickListener {
                viewModel.goBackward()
            }
            groupNameInput.addTextChangedListener(createTextChangeWatcher())

            // Lazer devices get their own background drawable; every other device uses the default
            // one.
            val background = when {
                DeviceSupportUtils.isLazer() -> R.drawable.bg_create_group_name_lazer
                else -> R.drawable.bg_create_group_name
            }

            backgroundImage.setImageResource(background)
        }
    }

    private fun createTextChangeWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every keystroke and stores the whole current text, not just the changed
            // span.
            viewModel.groupName = text.toString()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }
}
