/*
 * Runs a device activation screen in which a wide image slides across the screen to show progress.
 * After layout, the image is sized from its height and offset by a start margin. Tapping the
 * button animates that margin to zero and then asks the view model to activate the device. When
 * the view model reports activation, or the device reconnects after the tap, the image slides out
 * through an end margin. The text then turns green, and after two seconds HomeActivity starts with
 * an onboarding extra. invisiblePartOfImageView is shared by the layout pass and both animations,
 * so layout must finish before either animation starts.
 */
package com.weldetro.smartset.mvp.activation_device

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityActivationDeviceCustomBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationDeviceActivity : BaseViewActivity() {

    /**
     * Image width minus screen width in pixels, set once in the first layout pass. It stays 0
     * until then, so an earlier animation would run from 0 to 0.
     */
    private var invisiblePartOfImageView = 0

    private val viewModel by viewModel<ActivationDeviceViewModel>()

    private val binding by lazy {
        ActivityActivationDeviceCustomBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
        setupObserver()
        setupViews()
    }

    private fun setupViews() = binding.applyBinding {
        setupImageView()
        // The button is made invisible rather than removed, and the container is shown before the
        // slide-in. Activation itself is only requested when that animation ends.
        binding.activateNowButton.setOnClickListener {
            binding.activateNowButton.invisible()
            binding.activationContainer.show()
            activateAnimation()
        }
    }

    private fun setupObserver() {
        // Subscribe to changes in device activation
        viewModel.isDeviceActivated.observe(this) { isActivated ->
            if (isActivated && !dialogsHelper.isShowing(dialogsHelper.turnedOffDialog) &&
                !dialogsHelper.isShowing(dialogsHelper.connectionWasLostDueToResetPairingDialog)
            ) {
                // Device has been activated, call activation success methods and show activation state
                activationSuccess()
            }
        }

        onCreated {
            // Null states are dropped, and each non-null state redraws the description and the
            // image.
            viewModel.deviceViewState
                .filterNotNull()
                .collect { viewState ->
                    setActivationViewState(viewState)
                }
        }
    }

    private fun setActivationViewState(viewState: ActivationViewState) = binding.applyBinding {
        // A custom device name is passed as the format argument of descriptionRes. Without one,
        // the same string resource is loaded with no arguments.
        binding.additionalText.text = viewState.customDeviceName?.let {
            getString(viewState.descriptionRes, it)
        } ?: getString(viewState.descriptionRes)
        animationImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this@ActivationDeviceActivity,
                viewState.imageRes
            )
        )
    }

    private fun activateDevice() {
        binding.progressBar.show()
        viewModel.saveActivationEventAndActivateDevice()
    }

    private fun setupActivatedStateView() = binding.applyBinding {
        progressBar.hide()
        activationText.text = getString(R.string.deviceActivationScreenActivated)
        activationText.setTextColor(
            ContextCompat.getColor(this@ActivationDeviceActivity, R.color.deprecated_green_400)
        )
        // The delayed navigation runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed within the 2000 ms. This activity is not finished here.
        lifecycleScope.launch {
            delay(2000)
            Intent(this@ActivationDeviceActivity, HomeActivity::class.java)
                .run {
                    putExtra("home_after_onboarding_extra", true)
                    startActivity(this)
                }
        }
    }

    private fun setupImageView() = binding.applyBinding {
        val widthOfScreen = resources.displayMetrics.widthPixels
        animationImageView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so sizing and the initial
                    // margin are applied only once.
                    animationImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // For example, a height of 1300 px gives a width of 1000 px. On a 720 px wide
                    // screen that leaves an offset of 280, used as the first start margin.
                    val imageWidth = (animationImageView.height / 1.3).toInt()
                    animationImageView.layoutParams.width = imageWidth
                    invisiblePartOfImageView = imageWidth - widthOfScreen
                    setMarginForImageView(start = invisiblePartOfImageView)
                }
            }
        )
    }

    private fun activateAnimation() {
        binding.applyBinding {
            // Runs the start margin from the offset down to 0. Only after it ends does
            // activateDevice show the progress bar and call the view model.
            val animation = ValueAnimator.ofInt(invisiblePartOfImageView, 0)
            animation.addUpdateListener {
                setMarginForImageView(start = it.animatedValue as Int)
            }
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activateDevice()
                }
            })
            animation.start()
        }
    }

    /**
     * The activate event is sent before the slide-out. Each update sets only the end margin, which
     * also resets the start margin to 0.
     */
    private fun activationSuccess() = lifecycleScope.launch {
        viewModel.sendActivateDeviceEvent()
        binding.run {
            val animation = ValueAnimator.ofInt(0, invisiblePartOfImageView)
            animation.addUpdateListener {
                setMarginForImageView(end = it.animatedValue as Int)
            }
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setupActivatedStateView()
                }
            })
            animation.start()
        }
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        // Acts only after the tap has shown the container. It finishes the success sequence if
        // activation was already reported, and otherwise requests activation again.
        if (binding.activationContainer.isVisible()) {
            if (viewModel.isDeviceActivated.value == true) {
                activationSuccess()
            } else {
                activateDevice()
            }
        }
    }

    /**
     * Both horizontal margins are set on every call, so the side not passed becomes 0. The top and
     * bottom margins are always zeroed.
     */
    private fun setMarginForImageView(start: Int = 0, end: Int = 0) = binding.applyBinding {
        val imageView = animationImageView
        val params = imageView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(start, 0, end, 0)
        imageView.layoutParams = params
    }

    /**
     * super is not called, so the back button has no effect on this screen.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * Overridden with no body, so no active call screen is started from here.
     */
    override fun startActiveCallActivity() {
        // Do nothing
    }
}

private const val CORRELATION_BETWEEN_WIDTH_AND_HEIGHT = 1.3
