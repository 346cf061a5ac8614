/*
 * Edits the device name in a single text field, filtered to ASCII and at most MAX_NAME_LENGTH
 * characters, with a length counter shown while the field has focus. The toolbar's Save title is
 * enabled only when the text is non-empty and differs from mPresenter.getDeviceName(). That
 * enabled state doubles as the unsaved-changes flag that onBackPressed checks. Saving sends the
 * text to the presenter, disables Save, hides the keyboard and logs an analytics event. The
 * presenter fills the field through onDeviceNameChange, and that setText triggers the same text
 * watcher that updates Save.
 */
package com.weldetro.smartset.mvp.settings.device_info

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsDeviceNameEditBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.EditTextUtils
import com.weldetro.smartset.utils.system.getAttrColor

/**
 * The LengthFilter truncates input at this many characters; for example, pasting 20 characters
 * keeps the first 15.
 */
private const val MAX_NAME_LENGTH = 15

class SettingsDeviceNameEditActivity : BaseActivity<SettingsDeviceNameEditPresenter>(), ISettingsDeviceNameEditView {
    private val binding by lazy { ActivitySettingsDeviceNameEditBinding.inflate(layoutInflater) }

    /**
     * This is built in initDialog during setupViews. It is shown only when back is pressed while
     * Save is enabled.
     */
    private var discardDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setRightTitleText(R.string.commonActionsSave)
            setRightTitleTextColor(
                this@SettingsDeviceNameEditActivity.getAttrColor(
                    R.attr.primary_color,
                    R.color.blue_600
                )
            )
            // Save starts disabled. Only the text watcher and the focus listener turn it on.
            setRightTitleEnable(false)

            setLeftIconClickListener { onBackPressed() }
            setRightTextClickListener { onSaveButtonClicked() }
            setToolbarTitleText(getString(R.string.generalSettingsNameTitle))
        }
    }

    override fun onBackPressed() {
        // An enabled Save means the field holds a non-empty name that differs from the
        // presenter's, so leaving would lose it.
        if (binding.toolbar.isRightTitleEnabled()) {
            discardDialog?.show()
        } else {
            onBackPressedWithBackAnim()
        }
    }

    private fun onSaveButtonClicked() {
        mPresenter.saveFriendlyName(binding.activityDeviceNameEditDeviceName.text.toString())
        // Disabling Save after handing over the name lets a following back press exit without the
        // discard dialog.
        binding.toolbar.setRightTitleEnable(false)
        this.hideKeyboard()
        Device.analyticsService?.sendDeviceNameUpdateEvent()
        // Clearing focus runs the focus listener's unfocused branch, which hides the counter and
        // leaves Save untouched.
        binding.activityDeviceNameEditDeviceName.clearFocus()
    }

    private fun initDialog() {
        // cancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user must choose. autoDismiss(false) means each handler dismisses the dialog itself.
        discardDialog = MaterialDialog.Builder(this)
            .title(R.string.commonActionsSaveChanges)
            .positiveText(R.string.commonActionsSave)
            .autoDismiss(false)
            .negativeText(R.string.commonActionsDiscard)
            .positiveColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .negativeColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .cancelable(false)
            .onPositive { dialog, _ ->
                onSaveButtonClicked()
                dialog.dismiss()
                // Both buttons leave the screen; the positive button saves first.
                onBackPressedWithBackAnim()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                onBackPressedWithBackAnim()
            }
            .build()
    }

    private fun setupDeviceNameEditText() {
        binding.activityDeviceNameEditDeviceName.addTextChangedListener(OnDeviceNameTextChanged())
        // Assigning this array replaces any filters set earlier on the field. Each edit passes the
        // ASCII filter first, then the length limit.
        binding.activityDeviceNameEditDeviceName.filters = arrayOf(
            EditTextUtils.acsiiOnlyFilter,
            InputFilter.LengthFilter(MAX_NAME_LENGTH)
        )

        // This sets the counter from whatever text the field holds before the presenter pushes a
        // name.
        updateDeviceNameCounterView()
        binding.activityDeviceNameEditDeviceName.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.activityDeviceNameEditEdittextDivider.setBackgroundColor(
                    this.getAttrColor(R.attr.primary_color, R.color.blue_600)
                )
                // On focus, Save is enabled only when the text is not empty and differs from
                // mPresenter.getDeviceName().
                if (nameHasChanges() && !binding.activityDeviceNameEditDeviceName.text.isNullOrEmpty()) {
                    binding.toolbar.setRightTitleEnable(true)
                } else {
                    binding.toolbar.setRightTitleEnable(false)
                }
                // The counter is visible only while the field has focus.
                binding.activityDeviceNameEditDeviceNameCount.show()
            } else {
                binding.activityDeviceNameEditEdittextDivider
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.deprecated_grey_600))
                binding.activityDeviceNameEditDeviceNameCount.hide()
            }
        }

        // Done hides the keyboard and clears focus, and returning true consumes the action. Any
        // other action returns false so the default handling runs.
        binding.activityDeviceNameEditDeviceName.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    this.hideKeyboard()
                    binding.activityDeviceNameEditDeviceName.clearFocus()
                    return@setOnEditorActionListener true
                }

                else -> return@setOnEditorActionListener false
            }
        }
    }

    override fun getPresenter(): SettingsDeviceNameEditPresenter {
        return SettingsDeviceNameEditPresenter()
    }

    override fun setupViews() {
        initDialog()
        setupDeviceNameEditText()
    }

    override fun onDeviceNameChange(name: String) {
        binding.activityDeviceNameEditDeviceName.setText(name)
    }

    /**
     * The counter is formatted from the field's current length; for example, "Kitchen" gives 7.
     */
    private fun updateDeviceNameCounterView() {
        binding.activityDeviceNameEditDeviceNameCount.text =
            String.format(getString(R.string.device_name_count), binding.activityDeviceNameEditDeviceName.text?.length)
    }

    private inner class OnDeviceNameTextChanged : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            //not implemented
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // This also runs for setText from onDeviceNameChange. A pushed name equal to
            // getDeviceName() therefore leaves Save disabled. Example: with "Headset" saved,
            // typing "Headset2" enables Save, deleting back to "Headset" disables it, and clearing
            // the field disables it.
            updateDeviceNameCounterView()
            // An empty name can never be saved. Otherwise Save is enabled only when the text
            // differs from mPresenter.getDeviceName().
            if (charSequence.isNotEmpty()) {
                binding.toolbar.setRightTitleEnable(mPresenter.getDeviceName() != charSequence.toString())
            } else {
                binding.toolbar.setRightTitleEnable(false)
            }
        }

        override fun afterTextChanged(editable: Editable) {
            //not implemented
        }
    }

    /**
     * A null text counts as no change, so focusing the field then leaves Save disabled.
     */
    private fun nameHasChanges(): Boolean {
        return if (binding.activityDeviceNameEditDeviceName.text != null) {
            binding.activityDeviceNameEditDeviceName.text.toString() != mPresenter.getDeviceName()
        } else {
            false
        }
    }
}
