/*
 * Shows a marketing opt-in screen: the opt-in button asks the view model to record approval, and
 * the activity closes once the view model reports any result, true or false. Each exit (opt-in
 * result, Not now, back press) goes through one routine that resets the marketing popup's launch
 * counter and then finishes.
 */
package com.weldetro.smartset.mvp.registration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.databinding.ActivityMarketingAgreementBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketingAgreementActivity : AppCompatActivity() {

    private val binding by lazy { ActivityMarketingAgreementBinding.inflate(layoutInflater) }

    private val agreementViewModel by viewModel<MarketingAgreementViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observerChanges()
        setupOnClicks()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        endMarketingAgreementProcess()
    }

    private fun observerChanges() {
        agreementViewModel.marketingApprovalResponse.observe(this) { endMarketingAgreementProcess() }
    }

    private fun setupOnClicks() {
        binding.btOpIn.setOnClickListener {
            agreementViewModel.updateMarketingApprovalStatus()
        }
        binding.btNotNow.setOnClickListener { endMarketingAgreementProcess() }
    }

    /**
     * The reset is launched in the view model's scope and not awaited, so finish runs right after
     * the reset starts.
     */
    private fun endMarketingAgreementProcess() = lifecycleScope.launch {
        agreementViewModel.resetMarketingAgreementCounter()
        finish()
    }
}
