/*
 * Runs a two-page walkthrough in a ViewPager2 that introduces a microphone-mute notification. The
 * activity reads a slim-device flag from its intent and hands it to PagerAdapter, which builds
 * Fragment1 for page 0 and Fragment2 for page 1. A page-change callback swaps the dots, title,
 * details and button text. The Continue button moves from page 0 to page 1, and on page 1 it
 * records confirmation through NotifyMicMuteHandler and finishes. The close button records a
 * closed state and finishes instead. Selecting page 0 again restarts Fragment1's two-part
 * animation through the adapter's stored reference to that fragment.
 */
package com.weldetro.smartset.mvp.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieCompositionFactory
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogNotifyMicFragment1Binding
import com.weldetro.smartset.databinding.DialogNotifyMicFragment2Binding
import com.weldetro.smartset.databinding.DialogNotifyMicMuteBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.smartset.utils.system.booleanExtra

class NotifyMicMuteActivity: AppCompatActivity() {

    private val binding: DialogNotifyMicMuteBinding by lazy { DialogNotifyMicMuteBinding.inflate(layoutInflater) }
    var isSlimDeviceType = false
    var isNight = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The key string matches the top-level EXTRA_SLIM_DEVICE constant.
        isSlimDeviceType = intent.booleanExtra("extra.is_slim_devise")
        setupView()
    }

    private fun setupView() = binding.apply {
        closeButton.setOnClickListener {
            NotifyMicMuteHandler.saveClosed()
            finish()
        }
        buttonContinue.setOnClickListener {
            onContinue()
        }
        checkScreenHeight()
        // The adapter gets the slim flag so Fragment2 can pick the slim artwork.
        pagerView.adapter = PagerAdapter(this@NotifyMicMuteActivity, isSlimDeviceType)
        pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The cast holds because the adapter was set to a PagerAdapter just above. The
                // details text is hidden on the first page and shown only on the second.
                if (position == 0) {
                    (binding.pagerView.adapter as PagerAdapter).restartFirstAnimation()
                    dotsStep2.hide()
                    dotsStep1.show()
                    titleText.text = getString(R.string.newFeatureNotificationMuteMicrophoneFeatureStepOneTitle)
                    detailsText.hide()
                    buttonContinue.text = getString(R.string.dmcCreateNewGroupContinue)
                }
                if (position == 1) {
                    dotsStep1.hide()
                    dotsStep2.show()
                    titleText.text = getString(R.string.newFeatureNotificationMuteMicrophoneFeatureStepTwoTitle)
                    detailsText.text = getString(R.string.newFeatureNotificationMuteMicrophoneFeaturePtBoldSubtitle)
                    // For slim devices the slim subtitle replaces the bold one set on the line
                    // above.
                    if (isSlimDeviceType) {
                        detailsText.text = getString(R.string.newFeatureNotificationMuteMicrophoneFeaturePtSlimSubtitle)
                    }
                    detailsText.show()
                    buttonContinue.text = getString(R.string.homeFirmwareAvailablePopupGotIt)
                }
            }
        })
    }

    private fun checkScreenHeight() {
        val config = resources.configuration
        // The check is strictly greater than 750, so a 751dp screen gets the margin_giant top
        // margin while a 750dp screen gets none.
        if (config.screenHeightDp > 750) {
            binding.pagerView.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_giant))
        } else {
            binding.pagerView.setMarginTop(0)
        }
    }

    override fun onBackPressed() {
        // On the second page, Back returns to the first page instead of closing, and the first
        // page's animation then restarts through the callback.
        if (binding.pagerView.currentItem == 1) {
            binding.pagerView.setCurrentItem(0, true)
            return
        }
        super.onBackPressed()
    }

    fun onContinue() {
        binding.apply {
            // The return keeps the page-1 check below from matching in the same tap after the page
            // has moved, which would confirm and finish on the first press.
            if (pagerView.currentItem == 0) {
                pagerView.setCurrentItem(1, true)
                return
            }
            if (pagerView.currentItem == 1) {
                NotifyMicMuteHandler.saveConfirmed(this@NotifyMicMuteActivity)
                finish()
            }
        }
    }

    /**
     * Plays part1 once, then on its end loads part2 and loops it forever. part1 and part2 hold raw
     * resource ids for the day or night variant, and switchAnim makes the switch happen only after
     * part1 ends.
     */
    class Fragment1 : Fragment() {

        private var binding: DialogNotifyMicFragment1Binding? = null
        private var isNight = false
        /**
         * True means the next animation end marks the end of part1 and should start part2.
         */
        private var switchAnim = true
        private var part1 = R.raw.mic_mute_part1_day
        private var part2 = R.raw.mic_mute_part2_day
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View = DialogNotifyMicFragment1Binding.inflate(inflater, container, false).also {
            binding = it
        }.root

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            checkNightMode()
            selectCorrectAnimations()
            startAnimation()
            // The listener is attached once per view, and its switch branch runs only while
            // switchAnim is true.
            binding?.frag1Animation?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (switchAnim) {
                        switchAnim = false
                        // The repeat count is set before part2 is loaded, so part2 loops rather
                        // than ending like part1.
                        binding?.frag1Animation?.repeatCount =
                            ValueAnimator.INFINITE
                        context?.let {
                            LottieCompositionFactory.fromRawRes(it, part2).addListener { composition ->
                                binding?.frag1Animation?.setComposition(composition)
                                binding?.frag1Animation?.playAnimation()
                            }
                        }
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        /**
         * Only sets isNight to true; the NO and UNDEFINED branches leave it unchanged. A null
         * activity gives a null mode, which matches no branch.
         */
        private fun checkNightMode() {
            val currentNightMode =
                activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    isNight = true
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                }
            }
        }

        /**
         * Resets to the day pair first, so a fragment that was in night mode goes back to day when
         * isNight is false.
         */
        private fun selectCorrectAnimations() {
            part1 = R.raw.mic_mute_part1_day
            part2 = R.raw.mic_mute_part2_day
            if (isNight) {
                part1 = R.raw.mic_mute_part1_night
                part2 = R.raw.mic_mute_part2_night
            }
        }

        private fun startAnimation() {
            binding.applyBinding {
                frag1Animation.let { viewBinding ->
                    context?.let {
                        LottieCompositionFactory.fromRawRes(it, part1).addListener { composition ->
                            viewBinding.setRepeatCount(0)
                            viewBinding.setComposition(composition)
                            viewBinding.playAnimation()
                        }
                    }
                }
            }
        }

        /**
         * Replays part1 from the start and re-arms switchAnim so that part2 follows again once
         * part1 ends.
         */
        fun restartAnimation() {
            startAnimation()
                switchAnim = true
        }

        /**
         * Compares the current night mode with isNight and reloads the part1 animation only when
         * the mode has changed since the last check. For example, if isNight is false and the
         * system is now in night mode, the night pair is chosen and part1 restarts.
         */
        override fun onResume() {
            super.onResume()

            val currentNightMode =
                activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // The return exits onResume because the night animation is already in use.
                    if(isNight) return
                    isNight = true
                    part1 = R.raw.mic_mute_part1_night
                    part2 = R.raw.mic_mute_part2_night
                    startAnimation()
                }
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    if(!isNight) return
                    isNight = false
                    part1 = R.raw.mic_mute_part1_day
                    part2 = R.raw.mic_mute_part2_day
                    startAnimation()
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

    }

    /**
     * Loops a single animation, chosen from the slim flag in its arguments and the night mode.
     */
    class Fragment2 : Fragment() {

        private var binding: DialogNotifyMicFragment2Binding? = null
        private var isNight = false
        private var animRes = R.raw.packtalk_day
        /**
         * Read from the arguments on every access, so it survives recreation and is false when no
         * arguments were set.
         */
        private val isSlim get() = arguments?.getBoolean(EXTRA_SLIM_DEVICE) ?: false
        /**
         * This must be called before the fragment is added, because the flag is kept in its
         * arguments, which also bring it back when the fragment is made again. PagerAdapter calls
         * it in createFragment.
         */
        fun setup(isSlim: Boolean) {
            arguments = bundleOf(EXTRA_SLIM_DEVICE to isSlim)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View = DialogNotifyMicFragment2Binding.inflate(inflater, container, false).also {
            binding = it
        }.root

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            checkNightMode()
            selectCorrectAnimation()
            startAnimation()
        }

        private fun checkNightMode() {
            val currentNightMode =
                activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    isNight = true
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                }
            }
        }

        /**
         * There are four outcomes. Day gives packtalk_day or packtalk_slim_day, and night gives
         * packtalk_night or packtalk_slim_night. For example, isNight true with isSlim true first
         * sets packtalk_slim_day, then packtalk_night, and finally packtalk_slim_night.
         */
        private fun selectCorrectAnimation() {
            animRes = R.raw.packtalk_day
            if (isSlim) {
                animRes = R.raw.packtalk_slim_day
            }
            if (isNight) {
                animRes = R.raw.packtalk_night
                if (isSlim) {
                    animRes = R.raw.packtalk_slim_night
                }
            }
        }

        private fun startAnimation() {
            binding.applyBinding {
                frag2Animation.let { viewBinding ->
                    viewBinding.setRepeatCount(ValueAnimator.INFINITE)
                    LottieCompositionFactory.fromRawRes(context, animRes).addListener {
                        viewBinding.setComposition(it)
                        viewBinding.playAnimation()
                    }
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

    }

    /**
     * Stores references to the fragments it creates so that restartFirstAnimation can reach page
     * 0's fragment. When fragment1 is null, restartFirstAnimation does nothing.
     */
    class PagerAdapter(val activity: FragmentActivity, val isSlimDevice: Boolean): FragmentStateAdapter(activity) {
        private var fragment1: Fragment1? = null
        private var fragment2: Fragment2? = null
        override fun createFragment(position: Int): Fragment {
            // Any position other than 0 or 1 returns an empty Fragment; getItemCount of 2 limits
            // the requests to those two positions.
            var target: Fragment = Fragment()
            if (position == 0) {
                Fragment1().let {
                    fragment1 = it
                    target = it
                }
            }
            if (position == 1) {
                Fragment2().let {
                    fragment2 = it
                    // setup runs before the fragment is returned to the adapter, as its own
                    // comment requires.
                    it.setup(isSlimDevice)
                    target = it
                }
            }
            return target
        }

        fun restartFirstAnimation() {
            fragment1?.restartAnimation()
        }

        /**
         * The two pages match the indices 0 and 1 checked in the page callback, onContinue and
         * onBackPressed.
         */
        override fun getItemCount() = 2
    }


}

/**
 * The same string serves as the intent key read in onCreate and as Fragment2's arguments key.
 */
const val EXTRA_SLIM_DEVICE = "extra.is_slim_devise"
