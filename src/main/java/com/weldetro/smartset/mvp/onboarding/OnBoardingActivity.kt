/*
 * Runs a two-page onboarding flow: the user names the connected device, then picks its language,
 * and is then sent to either a per-feature onboarding screen or an update-now screen. When no
 * device is connected, the activity redirects to the home screen instead. Otherwise it wires a
 * ViewPager2 with swiping turned off, so pages change only through the next and back buttons. A
 * page-change callback keeps currentPageIndex in step with the pager and updates the title, back
 * button and analytics screen name. The page fragments call back through the expand and
 * name-changed listener methods, which resize the bottom container and enable or disable the next
 * button.
 */
package com.weldetro.smartset.mvp.onboarding

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityOnboardingBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.perFeature.OnBoardingActivityPerFeature
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.SoftKeyboardUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingActivity : BaseViewActivity(),
    OnBoardingExpandListener,
    OnDeviceNameChangedListener {

    private val viewModel: OnBoardingViewModel by viewModel()
    private lateinit var viewPagerAdapter: PagerAdapter

    private val binding: ActivityOnboardingBinding by lazy {
        ActivityOnboardingBinding.inflate(layoutInflater)
    }

    /**
     * Written only by pageChangeCallback. The next and back handlers choose their action by
     * comparing it with the FRAGMENT_TYPE indexes.
     */
    private var currentPageIndex: Int = FRAGMENT_TYPE.DEVICE_NAME.index

    /**
     * Each index equals a pager position. The adapter, the next handler, the back handler and the
     * page callback all compare positions against these values.
     */
    enum class FRAGMENT_TYPE(val index: Int) {
        DEVICE_NAME(0),
        DEVICE_LANGUAGE(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no connected device, the activity starts HomeActivity with the extra set, finishes,
        // and returns before setContentView. The binding is therefore never inflated on this path.
        if (Device.connectionService.connectionState != ConnectionState.CONNECTED){
            Intent(this, HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            }.also {
                startActivity(it)
                finish()
            }
            return
        }

        setContentView(binding.root)
        setupViews()
    }

    fun setupViews() {
        viewModel.deviceType.observe(this){ deviceType ->
            deviceType?.let {
                // The safe call means the icon is set only when the inflated layout contains this
                // view.
                binding.deviceIconWithMirror?.setImageResource(DeviceTypeUtils.getDeviceWithMirrorResource(deviceType))
            }
        }

        setupViewPager()
        // Turning on CHANGING lets the bottom container animate its own size change when
        // viewShouldExpand moves its top constraint.
        binding.bottomContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.nextButton.setOnClickListener {
            // On the name page, the view model processes the entered name. On the language page,
            // the language is set here only when OTA support is not true. The click flag is then
            // raised and the next activity is started.
            when (currentPageIndex) {
                FRAGMENT_TYPE.DEVICE_NAME.index ->
                    viewModel.processNewDeviceName()

                FRAGMENT_TYPE.DEVICE_LANGUAGE.index -> {
                    if (viewModel.isOTASupport.value != true) {
                        viewModel.setLanguage(viewModel.currentLanguage.value)
                    }
                    viewModel.isClickedNextOnUnitLanguage.value= true
                    if (viewModel.isNeedShowPayPerFeatureOnBoarding) startOnBoardingPerFeature() else startUpdateNowActivity()
                }
            }
            // The pager always advances one step. From the language page this requests position 2,
            // which ViewPager2 clamps to the last page.
            binding.pagerView.setCurrentItem(currentPageIndex + 1, false)
        }

    }

    private fun setupViewPager() {
        viewPagerAdapter = PagerAdapter(this)

        binding.pagerView.apply {
            adapter = viewPagerAdapter
            // With swiping off, pages change only through the next and back buttons and their view
            // model side effects.
            isUserInputEnabled = false
        }

        binding.pagerView.registerOnPageChangeCallback(pageChangeCallback)

    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored before branching, so that later button clicks act on the page that is
                // actually shown.
                currentPageIndex = position

                if (currentPageIndex == FRAGMENT_TYPE.DEVICE_NAME.index) {
                    binding.backButton.invisible()
                    binding.onboardingTitle.text = getString(R.string.onboardingNameUnitTitle)
                    AnalyticsUtils.addScreenView("onboarding_unit_name")
                } else
                if (currentPageIndex == FRAGMENT_TYPE.DEVICE_LANGUAGE.index) {
                    binding.backButton.show()
                    binding.onboardingTitle.text =
                        getString(R.string.onboardingSelectUnitLanguageTitle)
                    AnalyticsUtils.addScreenView("onboarding_lang_select")
                }
            }
        }

    /**
     * Open dialogs are dismissed before the base class handles the connecting event.
     */
    override fun onDeviceConnecting(){
        dialogsHelper.dismissDialogsOnDeviceConnection()
        super.onDeviceConnecting()
    }

    private fun startOnBoardingPerFeature(){
        startActivity(
            Intent(this, OnBoardingActivityPerFeature::class.java)
                .putExtra("language_extra", viewModel.currentLanguage.value)
        )
    }

    private fun startUpdateNowActivity(){
        Intent(
            this,
            OnBoardingUpdateNowActivity::class.java
        ).apply {
            putExtra("language_extra", viewModel.currentLanguage.value)
            putExtra("enter-activity-extra", AuthorizationState.EnterActivity.START_APP_REGISTRATION)
        }.also {
            startActivity(it)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // Back acts only on the language page. It collapses the container, hides the language list
        // and returns to the name page. On the name page nothing happens and super is not called,
        // so back does not leave the activity.
        if (currentPageIndex == FRAGMENT_TYPE.DEVICE_LANGUAGE.index) {
            viewShouldExpand(false)
            viewModel.isLanguageRecyclerVisible.value = false
            binding.pagerView.setCurrentItem(FRAGMENT_TYPE.DEVICE_NAME.index, false)
        }
    }

    /**
     * Both fragments are built when the adapter is created, and createFragment returns those same
     * instances. Any position other than 0 or 1 yields an empty Fragment.
     */
    inner class PagerAdapter(val activity: OnBoardingActivity) : FragmentStateAdapter(activity) {
        val deviceNameFragment = OnBoardingDeviceNameFragment()
        val unitLanguageFragment = OnBoardingUnitLanguageFragment()

        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                FRAGMENT_TYPE.DEVICE_NAME.index -> deviceNameFragment
                FRAGMENT_TYPE.DEVICE_LANGUAGE.index -> unitLanguageFragment
                else -> Fragment()
            }
        }
    }

    //==================================================================
    //================== OnBoardingExpandListener ======================
    //==================================================================

    override fun viewShouldExpand(expandMode: Boolean) {
        val view: View = binding.bottomContainer
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // Expanding pins the container's top to the root view with a 300 ms transition. Collapsing
        // hides the soft keyboard and pins the top back to the guideline over 100 ms.
        if (expandMode) {
            binding.bottomContainer.layoutTransition.setDuration(300)
            layoutParams.topToTop = binding.rootView.id
        } else {
            SoftKeyboardUtils.hideSoftKeyboard(this, binding.rootView)
            binding.bottomContainer.layoutTransition.setDuration(100)
            layoutParams.topToTop = binding.guideline.id
        }
        // Reassigning layoutParams makes the view apply the changed constraint.
        view.layoutParams = layoutParams
    }

    //===================================================================
    //================== OnDeviceNameChangedListener ====================
    //===================================================================

    override fun isInputTextIsEmpty(isEmpty: Boolean) {
        // The name page reports whether its input is empty, and the next button stays disabled
        // while it is.
        binding.nextButton.isEnabled = !isEmpty
    }

    /**
     * Required by OnDeviceNameChangedListener; the body is empty here.
     */
    override fun startActiveCallActivity() {}

}
