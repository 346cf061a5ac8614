/*
 * Runs a three-step account form inside one container: all three fragments are added at once with
 * the later two hidden, and moving between steps hides one fragment and shows another instead of
 * replacing it. A stack of the steps reached so far drives both back navigation and the "n/3"
 * toolbar counter, so each forward move pushes a step and each back move past the first step pops
 * one. Forward moves come from the view model's sign-up navigation flow, and back comes from the
 * toolbar icon or the system. In partial mode, intent extras fill the view model, the back icon is
 * hidden on the first step, and back cannot leave that step.
 */
package com.weldetro.smartset.mvp.registration

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCreateAccountBinding
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.registration.navigation.SignUpNavigation
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.booleanExtra
import com.weldetro.smartset.utils.system.stringExtra
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Stack

class CreateAccountActivity : BaseViewActivity(){

    private val registrationViewModel by viewModel<RegistrationViewModel>()

    /**
     * These hold the sign-up names by default and are switched to the sign-in names in onCreate
     * when EXTRA_IS_LOGIN is set. The first name is logged when step one is shown, and the second
     * when a later step is shown.
     */
    private var analyticScreenView1: String = "auth_sign_up_details_1"
    private var analyticScreenView2: String = "auth_sign_up_details_2"
    private var firstFragment: CreateAccountFirstFragment? = null
    private var secondFragment: CreateAccountUploadPhotoFragment? = null
    private var thirdFragment: CreateAccountThirdFragment? = null
    /**
     * The top of the stack is the visible step, and the stack's size is the step number in the
     * counter. For example, [first, second] shows "2/3".
     */
    private val fragmentStack = Stack<Fragment>()

    private val binding: ActivityCreateAccountBinding by lazy {
        ActivityCreateAccountBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: fragments are set up before the counter is written because the counter
     * reads the stack size, and observers start last so that navigation events find the fragments
     * already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        binding.toolbar.toolbarLeftIcon.setOnClickListener {
            onBackPressed()
        }

        if (intent.booleanExtra(EXTRA_IS_LOGIN)) {
            analyticScreenView1 = "auth_sign_in_details_1"
            analyticScreenView2 = "auth_sign_in_details_2"
        }

        setupFragments()

        binding.toolbar.toolbarTextRight.show()
        binding.toolbar.toolbarTextRight.text = "${fragmentStack.size}/3"

        setupObservers()

    }

    private fun setupObservers() {
        // Each SignUpNavigation value emitted by the view model is turned into a step transition
        // or into leaving for sign-in.
        onCreated {
            registrationViewModel.signUpNavigationFlow.collect {
                when (it) {
                    SignUpNavigation.FIRST_FRAGMENT_CONTINUE -> onContinueFirst()
                    SignUpNavigation.SECOND_FRAGMENT_CONTINUE -> onContinueSecond()
                    SignUpNavigation.OPEN_SIGN_IN -> openSignIn()
                }
            }
        }
    }

    /**
     * After recreation the fragment manager has already restored the fragments by tag, so they are
     * only looked up. The steps up to the visible one are pushed back onto the stack.
     */
    private fun setupFragments() {
        tryFindFirstFragment()
        tryFindSecondFragment()
        tryFindThirdFragment()
        // If no tagged fragment exists, this is a fresh start. Otherwise the partial-mode extras
        // are applied to the view model again, but the prefill email is not read, because
        // checkPrefill runs only in createFragments.
        if (firstFragment == null && secondFragment == null && thirdFragment == null) {
            createFragments()
        } else {
            checkPartial()
            // The second step is pushed when either later step is visible, because the third step
            // can only be reached through the second. For example, a visible third step rebuilds
            // the stack as [first, second, third], which shows "3/3".
            if (secondFragment?.isHidden == false || thirdFragment?.isHidden == false) {
                fragmentStack.push(secondFragment)
            }
            if (thirdFragment?.isHidden == false) {
                fragmentStack.push(thirdFragment)
            }
        }
    }

    private fun createFragments() {
        // Because checkPrefill runs before checkPartial, in partial mode EXTRA_EMAIL overwrites
        // the prefilled email.
        checkPrefill() // a prefilled email may come with the intent, pass it to the view model
        checkPartial()
        firstFragment = CreateAccountFirstFragment.newInstance()
        secondFragment = CreateAccountUploadPhotoFragment.newInstance()
        thirdFragment = CreateAccountThirdFragment.newInstance()
        if (firstFragment == null || secondFragment == null || thirdFragment == null) return
        // The tags used here must match the ones the tryFind methods search for, or a recreated
        // activity would add a second set of fragments.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.enter_to_left)
            .add(
                R.id.fragment_container,
                firstFragment!!,
                "CreateAccountFirstFragment"
            )
            .add(
                R.id.fragment_container,
                secondFragment!!,
                "CreateAccountUploadPhotoFragment"
            )
            .add(
                R.id.fragment_container,
                thirdFragment!!,
                "CreateAccountThirdFragment"
            )
            .hide(secondFragment!!)
            .hide(thirdFragment!!)
            .commit()
        // At this point only step one is on the stack, and onBackPressed does nothing in partial
        // mode, so the back icon is hidden.
        if (registrationViewModel.isPartial) {
            binding.toolbar.toolbarLeftIcon.invisible()
        }
        AnalyticsUtils.addScreenView(analyticScreenView1)
        fragmentStack.push(firstFragment)
    }

    private fun tryFindThirdFragment() {
        val supportFragment = supportFragmentManager
            .findFragmentByTag("CreateAccountThirdFragment")
        if (supportFragment != null) {
            thirdFragment = supportFragment as CreateAccountThirdFragment
            thirdFragment!!.resetLocaleOnResume()
        }
    }

    private fun tryFindSecondFragment() {
        val supportFragment = supportFragmentManager
            .findFragmentByTag("CreateAccountUploadPhotoFragment")
        if (supportFragment != null) {
            secondFragment = supportFragment as CreateAccountUploadPhotoFragment
        }
    }

    private fun tryFindFirstFragment() {
        val supportFragment = supportFragmentManager
            .findFragmentByTag("CreateAccountFirstFragment")
        if (supportFragment != null) {
            firstFragment = supportFragment as CreateAccountFirstFragment
            // Only the first step is pushed here. setupFragments pushes the later steps after
            // checking which of them are visible.
            fragmentStack.push(firstFragment)
        }
    }

    private fun checkPrefill() {
        val fromIntent = intent.stringExtra("prefill_email")
        // An empty value means no prefill. The extra is removed once it has been copied into the
        // view model.
        if (fromIntent.isEmpty()) {
            return
        }
        registrationViewModel.email = fromIntent
        intent.removeExtra("prefill_email")
    }

    private fun checkPartial() {
        // This flag, and the fields it unlocks, are read again on every setupFragments call.
        // Outside partial mode, the view model fields are left as they are.
        registrationViewModel.isPartial = intent.booleanExtra(EXTRA_IS_PARTIAL)
        if (registrationViewModel.isPartial) {
            registrationViewModel.token = intent.stringExtra(EXTRA_TOKEN)
            registrationViewModel.email = intent.stringExtra(EXTRA_EMAIL)
            registrationViewModel.firstName = intent.stringExtra(EXTRA_FIRST_NAME)
            registrationViewModel.lastName = intent.stringExtra(EXTRA_LAST_NAME)
            registrationViewModel.language = intent.stringExtra(EXTRA_LANGUAGE)
            registrationViewModel.countryCode = intent.stringExtra(EXTRA_COUNTRY)
            registrationViewModel.marketingEmails = intent.booleanExtra(EXTRA_IS_MARKETING_APPROVED)

            binding.toolbar.toolbarTitle.text = getString(R.string.signInCompleteDetailsTitle)
        } else {
            binding.toolbar.toolbarTitle.text = getString(R.string.signUpFirstStepTitle)
        }
    }

    internal fun onContinueFirst() {
        hideKeyboard()
        if (firstFragment != null && secondFragment != null) {
            // If the transaction throws, the exception is recorded and the stack and counter still
            // advance.
            try {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.enter_to_left
                    )
                    .hide(firstFragment!!)
                    .show(secondFragment!!)
                    .commit()
                AnalyticsUtils.addScreenView(analyticScreenView2)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            fragmentStack.push(secondFragment)
            // Leaving step one gives back something to return to, so the icon that was hidden in
            // partial mode is shown again.
            if (registrationViewModel.isPartial) {
                binding.toolbar.toolbarLeftIcon.show()
            }
            binding.toolbar.toolbarTextRight.text = "${fragmentStack.size}/3"
        }
    }

    internal fun onContinueSecond() {
        hideKeyboard()
        if (secondFragment != null && thirdFragment != null) {
            try {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.enter_to_left
                    )
                    .hide(secondFragment!!)
                    .show(thirdFragment!!)
                    .commit()
                AnalyticsUtils.addScreenView(analyticScreenView2)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (registrationViewModel.isPartial) {
                binding.toolbar.toolbarLeftIcon.show()
            }
            // The push happens before checkEnableSignUp and before the counter is updated, so the
            // counter reads "3/3".
            fragmentStack.push(thirdFragment)
            thirdFragment?.checkEnableSignUp()
            binding.toolbar.toolbarTextRight.text="${fragmentStack.size}/3"
        }
    }

    override fun onBackPressed() {
        // Only steps above the first are popped. For example, [first, second] pops the second
        // step, shows the first, and sets the counter to "1/3".
        if (fragmentStack.size > 1) {
            val prev = fragmentStack.pop()
            val current = fragmentStack.peek()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_to_right)
            transaction.hide(prev)
            transaction.show(current)
            transaction.commit()
            if (current == firstFragment) {
                AnalyticsUtils.addScreenView(analyticScreenView1)
                if (registrationViewModel.isPartial) {
                    binding.toolbar.toolbarLeftIcon.invisible()
                }
            }
            binding.toolbar.toolbarTextRight.text ="${fragmentStack.size}/3"

        } else {
            // With one step left, partial mode swallows back so that the form cannot be closed.
            // Otherwise the activity is closed by the default behaviour.
            if (registrationViewModel.isPartial) {
                return
            }
            super.onBackPressed()
        }
    }

    /**
     * Hands over to sign-in and finishes this screen. The email is passed as "prefill_email" only
     * when the view model reports it as valid, which is the same key checkPrefill reads.
     */
    internal fun openSignIn() {
        val intent = Intent(this, SignInActivity::class.java)
        if (registrationViewModel.isEmailValid(registrationViewModel.email)){
            intent.putExtra("prefill_email", registrationViewModel.email)
        }
        startActivity(intent)
        finish()
    }

    override fun isDeviceRequired(): Boolean {
        return false
    }

}

/**
 * Intent extra keys. The values set by the starting intent must use these exact strings, because
 * checkPartial and onCreate read them back by key.
 */
const val EXTRA_IS_PARTIAL = "extra.is_partial"

const val EXTRA_TOKEN = "extra.token"

const val EXTRA_FIRST_NAME = "extra.first_name"

const val EXTRA_IS_MARKETING_APPROVED = "is_marketing_approved"

const val EXTRA_EMAIL = "extra.email"

const val EXTRA_LANGUAGE = "extra.language"

const val EXTRA_COUNTRY = "extra.country"

const val EXTRA_LAST_NAME = "extra.last_name"

const val EXTRA_IS_LOGIN = "extra.is_login"
