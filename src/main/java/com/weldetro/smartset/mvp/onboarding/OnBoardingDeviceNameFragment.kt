/*
 * Lets the user enter a device name during onboarding and keeps it in sync with the
 * activity-scoped OnBoardingViewModel. Input is limited by EditTextUtils.acsiiOnlyFilter and a
 * length cap. Each edit goes through OnDeviceNameTextChanged, which refreshes the counter, clear
 * button and title, tells the host whether the field is empty, and passes the text to the view
 * model. The view model's deviceName LiveData writes back into the same field. Focus changes show
 * or hide the helper views and ask the host activity to expand.
 */
package com.weldetro.smartset.mvp.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentOnboardingDeviceNameBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.EditTextUtils

/**
 * Limits typed or pasted text to 15 characters; the counter shows the current length, so "Kitchen"
 * shows 7.
 */
private const val MAX_NAME_LENGTH = 15

class OnBoardingDeviceNameFragment : Fragment() {

    private lateinit var binding: FragmentOnboardingDeviceNameBinding

    /**
     * Scoped to the host activity, so the name stays after this fragment's view is destroyed and
     * is shared with that activity's other users of the model.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // Passes false because the fragment manager attaches the returned root to the container
        // itself.
        binding = FragmentOnboardingDeviceNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setupDeviceNameEditText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle so updates stop when the view is gone; setText here also
        // fires the text watcher.
        viewModel.deviceName.observe(viewLifecycleOwner) {
            binding.fragmentOnboardingDeviceNameEditText.setText(it)
        }
    }

    private fun setupDeviceNameEditText() {
        binding.fragmentOnboardingDeviceNameClearButton.setOnClickListener {
            binding.fragmentOnboardingDeviceNameEditText.text?.clear()
        }

        binding.fragmentOnboardingDeviceNameEditText.addTextChangedListener(OnDeviceNameTextChanged())
        // The length filter cuts off longer input instead of rejecting it.
        binding.fragmentOnboardingDeviceNameEditText.filters =
            arrayOf(EditTextUtils.acsiiOnlyFilter, InputFilter.LengthFilter(MAX_NAME_LENGTH))

        // Fills the counter for text already present, because the watcher only reacts to later
        // changes.
        updateDeviceNameCounterView()

        binding.fragmentOnboardingDeviceNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.fragmentOnboardingDeviceNameClearButton.show()
                binding.fragmentOnboardingDeviceNameCount.show()
                binding.fragmentOnboardingHintMessage.show()
            } else {
                binding.fragmentOnboardingDeviceNameClearButton.hide()
                // After focus is lost, the counter and hint stay only while the field is empty, to
                // prompt for a name.
                if(binding.fragmentOnboardingDeviceNameEditText.text?.isEmpty() == true) {
                    binding.fragmentOnboardingDeviceNameCount.show()
                    binding.fragmentOnboardingHintMessage.show()
                } else {
                    binding.fragmentOnboardingDeviceNameCount.hide()
                    binding.fragmentOnboardingHintMessage.hide()
                }
            }
            (activity as? OnBoardingExpandListener)?.viewShouldExpand(hasFocus)
        }

        binding.fragmentOnboardingDeviceNameEditText.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus runs the focus listener above, which hides the clear button and
                // may collapse the view; returning true consumes the Done action.
                binding.fragmentOnboardingDeviceNameEditText.clearFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun updateDeviceNameCounterView() {
        binding.fragmentOnboardingDeviceNameCount.text =
            String.format(
                getString(R.string.device_name_count),
                binding.fragmentOnboardingDeviceNameEditText.text?.length)
    }

    private inner class OnDeviceNameTextChanged : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            updateDeviceNameCounterView()

            // An empty name hides the clear button and title; the host is then told whether the
            // field is empty after every change.
            if (charSequence.isEmpty()) {
                binding.fragmentOnboardingDeviceNameClearButton.hide()
                binding.activityOnboardingDeviceNameTitle.invisible()
            } else {
                // The clear button reappears only while editing, as the focus listener also
                // enforces.
                if(binding.fragmentOnboardingDeviceNameEditText.hasFocus()) {
                    binding.fragmentOnboardingDeviceNameClearButton.show()
                }
                binding.activityOnboardingDeviceNameTitle.show()
            }

            (activity as? OnDeviceNameChangedListener)?.isInputTextIsEmpty(charSequence.isEmpty())
        }

        override fun afterTextChanged(editable: Editable) {
            // Sends the text after input filters have applied, so the view model receives the
            // filtered name.
            viewModel.onDeviceNameChanged(editable.toString())
        }
    }

}
