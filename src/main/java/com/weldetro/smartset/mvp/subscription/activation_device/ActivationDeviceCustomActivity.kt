/*
 * Runs a device activation screen in which a wide image slides across, activation is requested
 * from the view model, and the image slides on out before onboarding opens. After the first
 * layout, the image width is set from its height, and the part wider than the screen is kept in
 * invisiblePartOfImageView, which gives the range for both slide animations. Control runs from the
 * button click to activateAnimation, then activateDevice, then the isDeviceActivated observer,
 * then activationSuccess, then setupActivatedStateView. onDeviceConnected re-enters this chain
 * when activation is already under way.
 */
package com.weldetro.smartset.mvp.subscription.activation_device

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityActivationDeviceCustomBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.onboarding.OnBoardingActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationDeviceCustomActivity : BaseViewActivity() {
    private val viewModel: ActivationDeviceViewModel by viewModel()
    private val binding by lazy { ActivityActivationDeviceCustomBinding.inflate(layoutInflater) }

    /**
     * Pixels by which the image is wider than the screen, set once after the first layout; it
     * stays 0 before that, so an earlier click animates from 0 to 0. For example, height 1300 and
     * screen 1080 give a width of 1000 and a value of -80.
     */
    private var invisiblePartOfImageView = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        putContentUnderStatusBar()
        setupObserver()
        setupViews()
    }

    private fun putContentUnderStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        binding.root.fitsSystemWindows = false
    }

    private fun setupViews() = binding.applyBinding {
        setupImageView()
        activateNowButton.setOnClickListener {
            activateNowButton.invisible()
            activationContainer.show()
            activateAnimation()
        }
    }

    private fun setupObserver() {
        viewModel.isDeviceActivated.observe(this) {
            // Success runs only for true while neither dialog is shown; a skipped success can
            // still run from onDeviceConnected while the activation container is visible.
            if (it && !dialogsHelper.isShowing(dialogsHelper.turnedOffDialog)
                && !dialogsHelper.isShowing(dialogsHelper.connectionWasLostDueToResetPairingDialog)) {
                activationSuccess()
            }
        }
    }

    private fun activateDevice() {
        binding.progressBar.show()
        viewModel.saveActivationEventAndActivateDevice()
    }

    private fun setupActivatedStateView() = binding.applyBinding {
        progressBar.hide()
        activationText.text = getString(R.string.deviceActivationScreenActivated)
        activationText.setTextColor(ContextCompat.getColor(this@ActivationDeviceCustomActivity, R.color.green_400))
        // The delay runs in lifecycleScope, so onboarding is not started if the activity is
        // destroyed within the 2000 ms.
        lifecycleScope.launch {
            delay(2000)
            startActivity(Intent(this@ActivationDeviceCustomActivity, OnBoardingActivity::class.java))
        }
    }

    private fun setupImageView() = binding.applyBinding {
        val screenSize = resources.displayMetrics.widthPixels
        animationImageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so that sizing runs only for the first layout
                // pass.
                animationImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Width follows the height; the part wider than the screen is shifted out via the start margin
                val imageViewSize = (animationImageView.height / 1.3).toInt()
                // Example: a height of 1300 px gives 1300 / 1.3 = 1000 px of width.
                animationImageView.layoutParams.width = imageViewSize
                invisiblePartOfImageView = imageViewSize - screenSize
                setMarginForImageView(startMargin = invisiblePartOfImageView)
            }

        })
    }

    private fun activateAnimation() = binding.applyBinding {
        // The start margin animates from the stored overflow down to 0 over ValueAnimator's
        // default duration, and activation is requested only after the slide ends.
        val activationAnimator: ValueAnimator = ValueAnimator.ofInt(invisiblePartOfImageView, 0)
        activationAnimator.addUpdateListener {
            setMarginForImageView(startMargin = (it.animatedValue as Int))
        }
        activationAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                activateDevice()
            }
        })
        activationAnimator.start()
    }

    private fun activationSuccess() = lifecycleScope.launch {
        viewModel.sendActivateDeviceEvent()
        // The end margin now grows from 0 to the overflow, and each update resets the start margin
        // to 0 through the default argument.
        val activationAnimator: ValueAnimator = ValueAnimator.ofInt(0, invisiblePartOfImageView)
        activationAnimator.addUpdateListener { setMarginForImageView(endMargin = (it.animatedValue as Int)) }
        activationAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setupActivatedStateView()
            }
        })
        activationAnimator.start()
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        if (binding.activationContainer.isVisible()) {
            // This only acts while activation is visible (after the button click): it finishes
            // success if the device is already activated, or else requests activation again.
            if (viewModel.isDeviceActivated.value == true) activationSuccess() else activateDevice()
        }
    }

    /**
     * Each call replaces all four margins, so the side not passed becomes 0 and top and bottom are
     * always 0.
     */
    private fun setMarginForImageView(startMargin: Int = 0, endMargin: Int = 0) = binding.applyBinding {
        val params = animationImageView.layoutParams as? MarginLayoutParams
        params?.setMargins(startMargin, 0, endMargin, 0)
        animationImageView.layoutParams = params
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * This override has an empty body, so nothing runs when this hook is called on this screen.
     */
    override fun startActiveCallActivity() {}
}

private const val CORRELATION_BETWEEN_WIDTH_AND_HEIGHT = 1.3
