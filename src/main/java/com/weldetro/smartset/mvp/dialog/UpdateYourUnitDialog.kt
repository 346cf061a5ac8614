/*
 * Shows a dialog that prompts the user to update the connected unit, with the description, button
 * labels, cancel visibility and device image all supplied by the caller. newInstance writes these
 * values into the fragment arguments, and the getters read them back on every access. Creating the
 * dialog any other way makes requireArguments throw IllegalStateException. The action callback is
 * held in a field rather than in the arguments; the action button runs it and then dismisses,
 * while cancel only dismisses.
 */
package com.weldetro.smartset.mvp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogUpdateYourUnitBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.system.Sdk

class UpdateYourUnitDialog : BaseDialog() {

    private var binding: DialogUpdateYourUnitBinding? = null
    /**
     * Runs before dismissal when the action button is tapped; if it is null, the button only
     * dismisses.
     */
    private var actionButtonListener: (() -> Unit)? = null

    /**
     * This getter and the ones below query the arguments bundle each time instead of caching
     * values.
     */
    private val isShownCancelButton: Boolean
        get() = requireArguments().getBoolean(SHOW_CANCEL_KEY)

    /**
     * Holds a string resource id; getInt returns 0 when the key is absent.
     */
    private val descriptionRes: Int
        get() = requireArguments().getInt(DESCRIPTION_RES_KEY)

    private val actionButtonTextRes: Int
        get() = requireArguments().getInt(ACTION_BUTTON_TEXT_KEY)

    private val cancelButtonTextRes: Int
        get() = requireArguments().getInt(CANCEL_BUTTON_TEXT_KEY)

    private val deviceType: DeviceType?
        get() {
            // API 33 and later use the typed getSerializable overload, and older versions use the
            // untyped one.
            val serializable = if (Sdk.ATLEAST_TIRAMISU) {
                requireArguments().getSerializable(DEVICE_TYPE_KEY, DeviceType::class.java)
            } else {
                requireArguments().getSerializable(DEVICE_TYPE_KEY)
            }
            // The safe cast yields null if the stored value is not a DeviceType, and
            // DeviceTypeUtils then receives null.
            return serializable as? DeviceType
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUpdateYourUnitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    private fun setupListeners() {
        binding.applyBinding {
            actionButton.setOnClickListener {
                // The callback runs before dismiss, while the dialog is still attached.
                actionButtonListener?.invoke()
                this@UpdateYourUnitDialog.dismiss()
            }
            cancelButton.setOnClickListener {
                this@UpdateYourUnitDialog.dismiss()
            }
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            description.setText(descriptionRes)
            actionButton.setText(actionButtonTextRes)
            cancelButton.setText(cancelButtonTextRes)
            // GONE removes the cancel button from the layout instead of leaving an empty gap.
            cancelButton.visibility = if (isShownCancelButton) View.VISIBLE else View.GONE
            ivDeviceImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "UpdateRequiredInfoDialog"
        private const val SHOW_CANCEL_KEY = "show-cancel-button-key"
        private const val DEVICE_TYPE_KEY = "device-type-key"
        private const val DESCRIPTION_RES_KEY = "description-res-key"
        private const val ACTION_BUTTON_TEXT_KEY = "action-button-text-key"
        private const val CANCEL_BUTTON_TEXT_KEY = "cancel-button-text-key"

        /**
         * Resource ids are passed as raw ints; the cancel button is shown by default, and the
         * action listener is optional.
         */
        fun newInstance(
            deviceType: DeviceType,
            descriptionRes: Int,
            actionButtonTextRes: Int,
            cancelButtonTextRes: Int,
            isShownCancel: Boolean = true,
            actionClickListener: (() -> Unit)? = null
        ): UpdateYourUnitDialog {
            return UpdateYourUnitDialog().apply {
                arguments = Bundle().apply {
                    // Inside Bundle.apply this assignment still targets the dialog's field,
                    // because Bundle has no member with that name.
                    actionButtonListener = actionClickListener
                    putBoolean(SHOW_CANCEL_KEY, isShownCancel)
                    putInt(DESCRIPTION_RES_KEY, descriptionRes)
                    putInt(ACTION_BUTTON_TEXT_KEY, actionButtonTextRes)
                    putInt(CANCEL_BUTTON_TEXT_KEY, cancelButtonTextRes)
                    // The DeviceType is stored as a Serializable, which is why the deviceType
                    // getter reads it back with getSerializable.
                    putSerializable(DEVICE_TYPE_KEY, deviceType)
                }
            }
        }
    }
}
