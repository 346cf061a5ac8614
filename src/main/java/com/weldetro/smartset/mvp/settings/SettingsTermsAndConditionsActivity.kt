/*
 * Shows the terms and conditions layout under a toolbar whose back icon, like the system back,
 * closes the screen through onBackPressedWithBackAnim.
 */
package com.weldetro.smartset.mvp.settings

import android.os.Bundle
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityTermsAndConditionBinding

class SettingsTermsAndConditionsActivity : BaseViewActivity() {

    /**
     * Inflated lazily on first use, in the setContentView call in onCreate.
     */
    private val binding: ActivityTermsAndConditionBinding by lazy {
        ActivityTermsAndConditionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.settingsListSupportTermsAndConditions)
            setLeftIconClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Replaces the default back behaviour with the animated variant.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    /**
     * Does nothing when the disconnect dialog closes on this screen.
     */
    override fun showDisconnectStateAfterClosingDisconnecteDialog() = Unit
}
