/*
 * Guides the user through three pages that turn the unit on, put it into pairing mode and then
 * send them to the phone's Bluetooth settings. The device type from the launching intent is stored
 * in an activity-scoped view model, and the activity and all three page fragments read it to pick
 * texts, icons, animation sizes and positions. Next and back buttons go through switchStep into
 * the ViewPager2. Its page callback stores the new index in the view model and then refreshes the
 * close button, dots, button label, containers and click animations. Device callbacks from the
 * base activity open the home screen.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.text.HtmlCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityUnitConnectWizardBinding
import com.weldetro.smartset.databinding.FragmentUnitConnectWizardStep1Binding
import com.weldetro.smartset.databinding.FragmentUnitConnectWizardStep2Binding
import com.weldetro.smartset.databinding.FragmentUnitConnectWizardStep3Binding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.extensions.addImage
import com.weldetro.smartset.extensions.animatedShow
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setAbsolutBias
import com.weldetro.smartset.extensions.setMarginBottom
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils

class UnitConnectWizardActivity : BaseViewActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityUnitConnectWizardBinding.inflate(layoutInflater) }
    /**
     * The fragments get this same instance through activityViewModels, so type must be set on it
     * before any page's onViewCreated reads it.
     */
    private val viewModel: UnitConnectWizardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupViews()
    }

    /**
     * Returns the loading task of the settings animation; onCreate ignores the returned task.
     */
    private fun setupViews(): LottieTask<LottieComposition> {
        // On API 33 and later the typed getParcelableExtra overload is used, and the older generic
        // one below that; a missing intent or extra falls back to packtalk.
        val type = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("type", DeviceType::class.java)
            } else {
                it.getParcelableExtra<DeviceType>("type")
            }
        } ?: DeviceType.packtalk
        // Set before the adapter is attached below, because the page fragments read it as soon as
        // their views are created.
        viewModel.type = type

        // Nested height checks: a 700dp screen only gets the medium top margin, while a 580dp
        // screen passes both checks, so the tiny margin overwrites the medium one and the dots and
        // button get smaller bottom margins.
        if (resources.configuration.screenHeightDp < 750) {
            binding.pagerView.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_medium))
            if (resources.configuration.screenHeightDp < 600) {
                binding.pagerView.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
                binding.dotsContainer.setMarginBottom(resources.getDimensionPixelSize(R.dimen.margin_smallest))
                binding.nextButton.setMarginBottom(resources.getDimensionPixelSize(R.dimen.margin_smallest))
            }
        }

        binding.deviceIconWithMirror.setImageResource(
            DeviceTypeUtils.getDeviceMirrorResourceForUnitConnectWizard(viewModel.type)
        )

        binding.pagerView.adapter = PagerAdapter(this, viewModel.type)
        binding.pagerView.registerOnPageChangeCallback(pageChangeCallback)
        // Draws the dots for the stored index right away, before the newly registered callback has
        // reported any page.
        setupDotsView(viewModel.currentPageIndex)

        // Steps one page back, or closes the wizard on the first page; onBackPressed reuses this
        // handler through performClick.
        binding.toolbar.backButton.setOnClickListener {
            when (viewModel.currentPageIndex) {
                Step.FIRST.ordinal -> {
                    finish()
                }
                Step.SECOND.ordinal -> {
                    switchStep(Step.FIRST)
                }
                Step.THIRD.ordinal -> {
                    switchStep(Step.SECOND)
                }
            }
        }

        binding.toolbar.closeButton.setOnClickListener {
            finish()
        }

        // On the third page the target is SETTINGS, which opens system Bluetooth settings and
        // leaves the pager on the third page.
        binding.nextButton.setOnClickListener {
            when (viewModel.currentPageIndex) {
                Step.FIRST.ordinal -> {
                    switchStep(Step.SECOND)
                }
                Step.SECOND.ordinal -> {
                    switchStep(Step.THIRD)
                }
                Step.THIRD.ordinal -> {
                    switchStep(Step.SETTINGS)
                }
            }
        }

        // Views are sized first; the compositions load asynchronously and each listener attaches
        // its composition once it is ready. One composition is shared by click1, click2, click4,
        // click5 and click6, while click3 gets its own.
        setupLottieAnimationSize()
        LottieCompositionFactory.fromRawRes(this, R.raw.click_2_sec).addListener {
            binding.click1.setComposition(it)
            binding.click2.setComposition(it)
            binding.click4.setComposition(it)
            binding.click5.setComposition(it)
            binding.click6.setComposition(it)
        }
        LottieCompositionFactory.fromRawRes(this, R.raw.click_5_sec).addListener {
            binding.click3.setComposition(it)
        }
        return LottieCompositionFactory.fromRawRes(this, R.raw.settings_device_click)
            .addListener {
                binding.clickSettings.setComposition(it)
            }
    }

    private fun setupLottieAnimationSize() {
        // polarisDeltaV uses a smaller dimension resource than all other types; getDimension
        // returns pixels as a float, which toInt truncates.
        val lottieSize = when (viewModel.type) {
            DeviceType.polarisDeltaV -> R.dimen.icon_size_32dp
            else -> R.dimen.margin_top_active_call_icon
        }
        val size = resources.getDimension(lottieSize).toInt()
        setupViewSize(binding.click1, size)
        setupViewSize(binding.click2, size)
        setupViewSize(binding.click3, size)
        setupViewSize(binding.click4, size)
        setupViewSize(binding.click5, size)
        setupViewSize(binding.click6, size)
    }

    /**
     * Reassigns the edited params so the view lays itself out again; the view must already have
     * layout params from its inflated layout, or this fails.
     */
    private fun setupViewSize(view: View, size: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = size
        layoutParams.width = size
        view.layoutParams = layoutParams
    }

    /**
     * Passes the two values of the pair from DeviceTypeUtils as floats to setAbsolutBias for
     * click1 inside deviceContainer; the two methods below do the same for click2 and click3.
     */
    private fun setClick1OnPos(type: DeviceType) {
        val pairBtn = DeviceTypeUtils.getFirstOnButtonPos(type)
        binding.deviceContainer.setAbsolutBias(R.id.click1, pairBtn.first.toFloat(), pairBtn.second.toFloat())
    }

    private fun setClick2OnPos(type: DeviceType) {
        val pairBtn = DeviceTypeUtils.getSecondOnButtonPos(type)
        binding.deviceContainer.setAbsolutBias(R.id.click2, pairBtn.first.toFloat(), pairBtn.second.toFloat())
    }

    private fun setClickPairingPos(type: DeviceType) {
        val pairBtn = DeviceTypeUtils.getPairingButtonPos(type)
        binding.deviceContainer.setAbsolutBias(R.id.click3, pairBtn.first.toFloat(), pairBtn.second.toFloat())
    }

    /**
     * The first two pages share one label and the third page shows the go-to-settings label; any
     * other index leaves the text unchanged.
     */
    private fun setupButtonText(step: Int) {
        when (step) {
            Step.FIRST.ordinal -> {
                binding.nextButton.text = getString(R.string.homeTurnOnNextBtn)
            }
            Step.SECOND.ordinal -> {
                binding.nextButton.text = getString(R.string.homeTurnOnNextBtn)
            }
            Step.THIRD.ordinal -> {
                binding.nextButton.text = getString(R.string.homeConnectPhoneGoToSettingsBtn)
            }
        }
    }

    /**
     * Keeps exactly one of the three dot views visible for a known step; any other index changes
     * nothing.
     */
    private fun setupDotsView(step: Int) {
        when (step) {
            Step.FIRST.ordinal -> {
                binding.dotsStep1.show()
                binding.dotsStep2.hide()
                binding.dotsStep3.hide()
            }
            Step.SECOND.ordinal -> {
                binding.dotsStep1.hide()
                binding.dotsStep2.show()
                binding.dotsStep3.hide()
            }
            Step.THIRD.ordinal -> {
                binding.dotsStep1.hide()
                binding.dotsStep2.hide()
                binding.dotsStep3.show()
            }
        }
    }

    /**
     * lazerVeloVox is matched first, so it takes its own layout on every step. For other types,
     * step one shows click1 and click2 at their per-type positions, step two swaps them for
     * click3, and step three only plays the settings animation. Step three leaves the earlier
     * click views as they are, but the page callback has already hidden deviceContainer at that
     * point.
     */
    private fun setupClickDisplay(step: Int, type: DeviceType) {
        when {
            type == DeviceType.lazerVeloVox -> setupLazerClickDisplay(step)
            step == Step.FIRST.ordinal -> {
                binding.click1.show()
                binding.click2.show()
                binding.click3.hide()
                // Types in the outdoor family and scEdge show only the second on-button marker on
                // the first page.
                if (DeviceTypeFamily.packtalkOutdoorFamily.contains(type) || type == DeviceType.scEdge) {
                    binding.click1.hide()
                }
                setClick1OnPos(type)
                setClick2OnPos(type)
                binding.click1.playAnimation()
                binding.click2.playAnimation()
            }
            step == Step.SECOND.ordinal -> {
                binding.click1.hide()
                binding.click2.hide()
                binding.click3.show()
                setClickPairingPos(type)
                binding.click3.playAnimation()
            }
            step == Step.THIRD.ordinal -> {
                binding.clickSettings.playAnimation()
            }
        }
    }

    /**
     * Lazer uses click4 to click6, with click5 visible on both the first and second pages; no bias
     * is set here, so their positions come from the layout.
     */
    private fun setupLazerClickDisplay(step: Int) {
        when {
            step == Step.FIRST.ordinal -> {
                binding.click1.hide()
                binding.click2.hide()
                binding.click3.hide()
                binding.click6.hide()
                binding.click4.show()
                binding.click5.show()
                binding.click4.playAnimation()
                binding.click5.playAnimation()
            }
            step == Step.SECOND.ordinal -> {
                binding.click1.hide()
                binding.click2.hide()
                binding.click3.hide()
                binding.click4.hide()
                binding.click5.show()
                binding.click6.show()
                binding.click6.playAnimation()
                binding.click5.playAnimation()
            }
            step == Step.THIRD.ordinal -> {
                binding.clickSettings.playAnimation()
            }
        }
    }

    /**
     * SETTINGS is no page, so it launches an activity instead; any other step scrolls the pager
     * with animation, and the page callback then does all UI updates.
     */
    private fun switchStep(step: Step) {
        if (step == Step.SETTINGS) {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        } else {
            binding.pagerView.setCurrentItem(step.ordinal, true)
        }
    }

    /**
     * The close button shows only after the first page, where back already closes the wizard.
     */
    private fun checkShowCloseBtn() {
        if (viewModel.currentPageIndex == 0) {
            binding.toolbar.closeButton.hide()
        } else {
            binding.toolbar.closeButton.show()
        }
    }

    /**
     * On later pages system back behaves exactly like the toolbar back button by clicking it; on
     * the first page the default behavior applies.
     */
    override fun onBackPressed() {
        if (viewModel.currentPageIndex != Step.FIRST.ordinal) {
            val view = binding.toolbar.backButton
            view.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The index is stored first because checkShowCloseBtn and the later steps read it from the
     * view model. Each page sends its own analytics event. The third page swaps the device
     * illustration for the phone one with an animated show. setupClickDisplay runs last, after the
     * containers are set.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.currentPageIndex = position
            checkShowCloseBtn()
            setupDotsView(viewModel.currentPageIndex)
            setupButtonText(viewModel.currentPageIndex)
            when (viewModel.currentPageIndex) {
                Step.FIRST.ordinal -> {
                    AnalyticsUtils.addEvent("conn_unit_step_1")
                    binding.phoneContainer.hide()
                    binding.deviceContainer.show()
                }
                Step.SECOND.ordinal -> {
                    AnalyticsUtils.addEvent("conn_unit_step_2")
                    binding.phoneContainer.hide()
                    binding.deviceContainer.show()
                }
                Step.THIRD.ordinal -> {
                    AnalyticsUtils.addEvent("conn_unit_step_3")
                    binding.deviceContainer.hide()
                    binding.phoneContainer.animatedShow(300)
                }
            }
            setupClickDisplay(viewModel.currentPageIndex, viewModel.type)
        }
    }

    /**
     * The ordinals 0 to 2 equal the pager positions and are compared with currentPageIndex
     * throughout; SETTINGS, ordinal 3, is only a switchStep target.
     */
    enum class Step {
        FIRST,
        SECOND,
        THIRD,
        SETTINGS,
    }

    inner class PagerAdapter(
        val activity: UnitConnectWizardActivity,
        val type: DeviceType,
    ) : FragmentStateAdapter(activity) {
        /**
         * Sums the ordinals 0 + 1 + 2 to get 3 pages; reordering or inserting constants changes
         * this count.
         */
        override fun getItemCount(): Int {
            return Step.FIRST.ordinal + Step.SECOND.ordinal + Step.THIRD.ordinal
        }

        /**
         * Creates a new fragment for each position; the fallback blank Fragment can only appear
         * for positions beyond the three counted pages.
         */
        override fun createFragment(position: Int): Fragment {
            Log.e("TAG", "createFragment $position $type")
            return when {
                position == Step.FIRST.ordinal -> {
                    FragmentStep1()
                }
                position == Step.SECOND.ordinal -> {
                    FragmentStep2()
                }
                position == Step.THIRD.ordinal -> {
                    FragmentStep3()
                }
                else -> {
                    Fragment()
                }
            }
        }

    }

    /**
     * Chooses the turn-on message from the shared type. Explicit types come first, then the
     * Shoei/HJC family, the X-pad check and the outdoor family. Any other type keeps the layout's
     * text and passes it the [img1] and [img2] tokens with the type's button drawables through
     * addImage.
     */
    class FragmentStep1 : Fragment() {

        private var binding: FragmentUnitConnectWizardStep1Binding? = null
        val viewModel: UnitConnectWizardViewModel by activityViewModels()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = FragmentUnitConnectWizardStep1Binding.inflate(inflater, container, false)
            return binding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding?.message?.apply {
                when (viewModel.type) {
                    DeviceType.polarisDeltaV -> {
                        text = getString(R.string.homeTurnOnBodyPolaris)
                    }
                    DeviceType.scEdge -> {
                        text = getString(R.string.homeTurnOnBodySC)
                    }
                    DeviceType.shockwaveMesh -> {
                        text = getString(R.string.homeTurnOnBodyRuroc)
                    }
                    DeviceType.lazerVeloVox -> {
                        val bodyTxt = getString(R.string.homeTurnOnBodyLazer)
                        // The Lazer strings carry HTML markup, so they are parsed with compact
                        // mode before being shown.
                        text = HtmlCompat.fromHtml(bodyTxt, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                    else -> {
                        if (DeviceSupportUtils.isShoeHjcFamily(viewModel.type)) {
                            text = getString(R.string.homeTurnOnBodyShoeiHjc)
                        } else if (DeviceSupportUtils.isXPadDevicesHowToConnect(viewModel.type)) {
                            text = getString(R.string.homeTurnOnBodyLS2)
                        } else if (viewModel.type in DeviceTypeFamily.packtalkOutdoorFamily) {
                            text = getString(R.string.homeTurnOnBodyOneBtn)
                        } else {
                            val firstOnDrawable = DeviceTypeUtils.getFirstOnButtonRes(viewModel.type)
                            val secondOnDrawable = DeviceTypeUtils.getSecondOnButtonRes(viewModel.type)
                            this.addImage("[img2]", secondOnDrawable)
                            this.addImage("[img1]", firstOnDrawable)
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the pairing message by type: polarisDeltaV and scEdge share one text, and Lazer gets
     * HTML text. X-pad and Shoei/HJC types share the LS2 text. All other types get the pairing
     * button drawable for the [img3] token in the layout's text.
     */
    class FragmentStep2 : Fragment() {

        private var binding: FragmentUnitConnectWizardStep2Binding? = null
        val viewModel: UnitConnectWizardViewModel by activityViewModels()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = FragmentUnitConnectWizardStep2Binding.inflate(inflater, container, false)
            return binding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding?.message?.apply {
                when (viewModel.type) {
                    DeviceType.polarisDeltaV, DeviceType.scEdge -> {
                        text = getString(R.string.homePairUnitBodyPolaris)
                    }
                    DeviceType.lazerVeloVox -> {
                        val bodyTxt = getString(R.string.homePairUnitBodyLazer)
                        text = HtmlCompat.fromHtml(bodyTxt, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                    else -> {
                        if (DeviceSupportUtils.isXPadDevicesHowToConnect(viewModel.type) || DeviceSupportUtils.isShoeHjcFamily(viewModel.type)) {
                            text = getString(R.string.homePairUnitBodyLS2)
                        } else {
                            val pairingButtonDrawable = DeviceTypeUtils.getPairingButtonRes(viewModel.type)
                            this.addImage("[img3]", pairingButtonDrawable)
                        }
                    }
                }
            }
        }

        /**
         * Drops the binding reference when the fragment is destroyed.
         */
        override fun onDestroy() {
            super.onDestroy()
            binding = null
        }
    }

    class FragmentStep3 : Fragment() {

        private var binding: FragmentUnitConnectWizardStep3Binding? = null
        val viewModel: UnitConnectWizardViewModel by activityViewModels()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = FragmentUnitConnectWizardStep3Binding.inflate(inflater, container, false)
            return binding?.root
        }

        /**
         * Both branches parse their string as HTML; only the string resource differs, with one for
         * Lazer and a shared one for every other type.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            when (viewModel.type) {
                DeviceType.lazerVeloVox -> {
                    binding?.message?.apply {
                        val bodyTxt = getString(R.string.homeConnectPhoneBodyLazer)
                        text = HtmlCompat.fromHtml(bodyTxt, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                }
                else -> {
                    binding?.message?.apply {
                        val bodyTxt = getString(R.string.homeConnectPhoneBody)
                        text = HtmlCompat.fromHtml(bodyTxt, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            binding = null
        }
    }

    /**
     * Always marks the home screen as opened after onboarding, and adds the pass-onboarding flag
     * only when withOnboarding is true. This activity stays on the back stack because it is not
     * finished here.
     */
    private fun redirectToHomeActivity(withOnboarding: Boolean = true) {
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.putExtra("home_after_onboarding_extra", true)
        if (withOnboarding) {
            homeIntent.putExtra("home_should_pass_onboarding_extra", true)
        }
        startActivity(homeIntent)
    }

    /**
     * Keeps the base activity's handling and then opens home with the onboarding flag.
     */
    override fun onDeviceConnected() {
        super<BaseViewActivity>.onDeviceConnected()
        redirectToHomeActivity()
    }

    /**
     * An unsupported unit opens home without the pass-onboarding flag, and the base implementation
     * is not called.
     */
    override fun onDeviceNotSupported() {
        redirectToHomeActivity(false)
    }

    /**
     * An outdated unit is handled like an unsupported one: home opens without the pass-onboarding
     * flag.
     */
    override fun onDeviceOutOfDate() {
        redirectToHomeActivity(false)
    }

    /**
     * Tells the base activity that this screen needs no device; the device callbacks above move
     * the user on once one reports in.
     */
    override fun isDeviceRequired(): Boolean {
        return false
    }
}
