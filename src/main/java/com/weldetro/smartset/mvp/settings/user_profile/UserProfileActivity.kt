/*
 * Shows the signed-in user's profile: it collects the view model's user-info state flow, swaps the
 * content views with a progress bar while loading, then fills avatar, name, email, flag and
 * activity chips and picks a garage fragment. A second collector on the navigation flow handles
 * sign-out, return from editing and account deletion. Garage and edit-removal transactions go
 * through setFragmentAction, which stores the transaction in fragmentBlock when isAppForeground is
 * false. onResume runs that stored transaction once, clears the back stack when no fragment is
 * visible, and asks the view model to refresh.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import com.weldetro.smartset.databinding.ActivityMyProfileBinding
import com.weldetro.smartset.domain.models.garage.SurveyOptions
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.MyGarageEmptyFragment
import com.weldetro.smartset.mvp.garage.MyGarageFragment
import com.weldetro.smartset.mvp.garage.models.UserProfileInfo
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.registration.auth.GoogleAuthenticator
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.extensions.withIntrinsicBounds
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserProfileActivity : BaseViewActivity() {
    /**
     * Created on first access; onCreate passes its root to setContentView, so every later binding
     * call works on that same view tree.
     */
    private val binding by lazy { ActivityMyProfileBinding.inflate(layoutInflater) }

    private val viewModel: UserProfileViewModel by viewModel()

    /**
     * Holds the activities list last stored by setupUi; null until the first Success state.
     */
    private var currentActivities: List<String>? = null

    private val googleAuthenticator: GoogleAuthenticator by lazy {
        GoogleAuthenticator(this)
    }
    /**
     * Only one deferred transaction is kept: a second call to setFragmentAction while in the
     * background replaces the first.
     */
    private var fragmentBlock: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.signOutButton.setOnClickListener {
            showSignOutDialog()
        }
        setupObservers()
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        // Clearing right after invoking makes a deferred transaction run exactly once, on the
        // first resume after it was stored.
        fragmentBlock?.invoke()
        fragmentBlock = null

        val fragments = supportFragmentManager.fragments
        // False when no fragment is attached or all attached ones are hidden.
        val onProfileFragment = fragments.any { it.isAdded && !it.isHidden }

        if (!onProfileFragment) {
            // With a null name and the inclusive flag, every back stack entry is popped, including
            // an EditProfileFragment added by loadEditProfileFragment.
            supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // Passes true only when no fragment was visible, the same case that cleared the back stack
        // above.
        viewModel.refreshUserInfoIfNeeded(!onProfileFragment)
    }

    private fun setupObservers() {
        onCreated {
            viewModel.userInfoStateFlow.collect { state ->
                when (state) {
                    UiState.Loading -> showProgressBar()

                    is UiState.Success -> {
                        hideProgressBar()
                        // A Success with null data only hides the progress bar and leaves the
                        // previous UI in place.
                        state.data?.let {
                            setupUi(it)
                            setupFragment(it)
                        }
                    }

                    is UiState.Error -> {
                        state.apply {
                            // The error dialog is shown only when no fragment is attached, so
                            // errors that arrive while a garage or edit fragment is present show
                            // nothing here; tryAgain is passed as the retry action.
                            if (supportFragmentManager.fragments.isEmpty())
                                dialogsHelper.showErrorDialogBasedOnErrorType(isNetworkError(), tryAgain)
                        }
                    }
                    UiState.Empty, UiState.None -> {}
                }
            }
        }
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    // SignOut arrives after viewModel.signOut, started from signOut(), and closes
                    // the screen.
                    UserProfileNavigation.SignOut -> finish()
                    UserProfileNavigation.ProfileFromEdit -> removeEditProfileFragment()
                    // Account deletion first pops the edit fragment, possibly deferred, and then
                    // finishes.
                    UserProfileNavigation.DeletedAccount -> {
                        removeEditProfileFragment()
                        finish()
                    }
                }
            }
        }

    }

    private fun showProgressBar() {
        // showProgressBar and hideProgressBar toggle the same three content views in opposite
        // directions.
        binding.nameAndFlagContainer.invisible()
        binding.emailTextView.invisible()
        binding.garageFragmentContainer.invisible()
        binding.progressLoading.show()
    }

    private fun hideProgressBar() {
        binding.nameAndFlagContainer.show()
        binding.emailTextView.show()
        binding.garageFragmentContainer.show()
        binding.progressLoading.hide()
    }

    /**
     * Load MyGarageEmptyFragment if user has no vehicles and helmets, or MyGarageFragment otherwise
     */
    private fun setupFragment(userInfo: UserProfileInfo) {
        // Both lists must be null or empty for the empty fragment; for example, null vehicles plus
        // one helmet loads MyGarageFragment.
        if (userInfo.vehicles.isNullOrEmpty() && userInfo.helmets.isNullOrEmpty())
            loadEmptyFragment()
        else loadMyGarageFragment()
    }

    /**
     * Display Sign out Dialog.
     */
    private fun showSignOutDialog() {
        MaterialDialog.Builder(this)
            .title(getString(R.string.settingsListSignOutPopupTitle))
            .positiveText(getString(R.string.settingsListSignOutPopupYes))
            .onPositive { _, _ -> signOut() }
            .negativeText(getString(R.string.commonActionsCancel))
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Sign out user
     */
    private fun signOut() {
        // The back button is disabled and the progress bar shown before the view model call; the
        // screen closes when the SignOut navigation event arrives.
        showProgressBar()
        binding.btnBack.isEnabled = false
        AnalyticsUtils.addEvent("auth_sign_out")
        viewModel.signOut(googleAuthenticator)
    }

    /**
     * Setup UI.
     */
    private fun setupUi(userInfo: UserProfileInfo) {
        // A missing or unmatched country code leaves country null, so the flag image below is not
        // set.
        val country = COUNTRIES.firstOrNull { country -> country.code == userInfo.country?.code }

        val flag = country?.flag?.let { ContextCompat.getDrawable(this, it) }

        val activitiesList = userInfo.activities ?: emptyList()
        // True when either list has at least one item; checkIfMyGarageShouldBeShown uses it only
        // when no activity is garage-supported.
        val productsPresent = !userInfo.helmets.isNullOrEmpty() || !userInfo.vehicles.isNullOrEmpty()
        checkIfMyGarageShouldBeShown(activities = activitiesList, areProductsPresent = productsPresent)

        // The placeholder fallback is used when imageUrl is null.
        Glide.with(this)
            .load(userInfo.imageUrl)
            .transform(CircleCrop())
            .fallback(ContextCompat.getDrawable(this, R.drawable.avatar_placeholder))
            .into(binding.ivProfilePicture)
        binding.emailTextView.text = userInfo.email
        binding.nameTextView.text = "${userInfo.firstName} ${userInfo.lastName}"

        country?.let { binding.ivFlag.setImageResource(it.flag) }

        createActivityChips(userInfo.activities, userInfo.primaryActivity)

        if (userInfo.activities != currentActivities) {
            currentActivities = userInfo.activities
            createActivityChips(userInfo.activities, userInfo.primaryActivity)
        }

        // The listener is set again on every Success state, replacing the previous one.
        binding.btnEditProfile.setOnClickListener {
            loadEditProfileFragment()
        }
    }

    /**
     * Load EditProfileFragment for editing user details
     */
    private fun loadEditProfileFragment() {
        // Unlike the garage fragments, this transaction is committed at once, not passed through
        // setFragmentAction.
        val fragment = EditProfileFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment, fragment)
            // Adding to the back stack lets the inclusive pop in removeEditProfileFragment or
            // onResume remove it.
            addToBackStack(EditProfileFragment::class.java.simpleName)
            commit()
        }
    }

    /**
     * Remove EditProfileFragment
     */
    fun removeEditProfileFragment() {
        setFragmentAction {
            supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * Load MyGarageEmptyFragment
     */
    private fun loadEmptyFragment() {
        setFragmentAction {
            val fragment = MyGarageEmptyFragment.newInstance()
            supportFragmentManager.beginTransaction().apply {
                // No back stack entry is added, so each Success just swaps the garage container's
                // fragment in place.
                replace(R.id.garage_fragment_container, fragment)
                commit()
            }
        }
    }

    /**
     * Load MyGarageFragment
     */
    private fun loadMyGarageFragment() {
        setFragmentAction {
            val fragment = MyGarageFragment.newInstance(false)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.garage_fragment_container, fragment)
                commit()
            }
        }
    }

    private fun createActivityChips(activities: List<String>?, primaryActivity: String?) {
        // Clearing first keeps repeated calls from stacking duplicate chips.
        binding.activityChipGroup.removeAllViews()
        val activitiesCount = activities?.size ?: 0
        activities?.let { list ->
            SurveyOptions.entries.filter { option ->
                list.contains(option.name)
            }.map { option ->
                ActivityChipItem(
                    name = getString(option.optionString),
                    iconRes = option.chipIcon,
                    isPrimary = option.name == primaryActivity && activitiesCount > 1
                )
            }.sortedByDescending { it.isPrimary }.forEach { activity ->
                val chip = createActivityChip(activity)
                // Margins are set after addView because the chip is inflated without a parent and
                // only gets layout params when it is added; if those params are not margin params,
                // the cast yields null and no margins are set.
                binding.activityChipGroup.addView(chip)
                (chip.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                    resources.getDimensionPixelSize(R.dimen.margin_the_smallest),
                    resources.getDimensionPixelSize(R.dimen.margin_the_smallest),
                    resources.getDimensionPixelSize(R.dimen.margin_the_smallest),
                    resources.getDimensionPixelSize(R.dimen.margin_the_smallest)
                )
            }
        }
    }

    private fun createActivityChip(item: ActivityChipItem): AppCompatTextView {
        // Bounds are set here because setCompoundDrawables draws each drawable at its existing
        // bounds.
        val chipIcon = ContextCompat.getDrawable(this, item.iconRes)?.withIntrinsicBounds()

        // The primary style reads theme attributes for white-based colors, a highlighted
        // background and a trailing star. The secondary style reads grey-based attributes and has
        // no star.
        val chipStyle =
            if (item.isPrimary) ChipStyle(
                iconColor = getAttrColor(R.attr.color_icon_activity_pill_main, R.color.white_100),
                textColor = getAttrColor(R.attr.color_text_activity_pill_main, R.color.white_100),
                background = ContextCompat.getDrawable(this, R.drawable.bg_primary_activity_chip),
                star = ContextCompat.getDrawable(this, R.drawable.ic_star_chip)?.withIntrinsicBounds()
            ) else ChipStyle(
                iconColor = getAttrColor(R.attr.color_icon_secondary, R.color.grey_600),
                textColor = getAttrColor(R.attr.color_text_secondary, R.color.grey_600),
                background = ContextCompat.getDrawable(this, R.drawable.bg_activity_chip),
                star = null
            )

        return (LayoutInflater.from(this).inflate(R.layout.activity_chip_item, null) as AppCompatTextView).apply {
            text = item.name
            // Tinting acts on the drawable itself; a null icon skips the tint.
            chipIcon?.setTint(chipStyle.iconColor)
            setTextColor(chipStyle.textColor)
            background = chipStyle.background
            // The activity icon goes at the start edge and the star, if any, at the end edge.
            setCompoundDrawables(chipIcon, null, chipStyle.star, null)
        }
    }

    /**
     * Show MyGarage if at least one of selected activities is supposed to use this product
     * Show MyGarage if none of selected activities is supported, but list of helmets/vehicles is not empty
     * Hide MyGarage otherwise
     */
    private fun checkIfMyGarageShouldBeShown(activities: List<String>, areProductsPresent: Boolean) =
        when {
            // Any garage-supported activity shows the container regardless of products. With none
            // supported, the container is hidden only when there are no helmets or vehicles
            // either.
            activities.any { activity ->
                activity in viewModel.garageSupportedUserActivities
            } -> binding.garageFragmentContainer.show()

            !areProductsPresent -> binding.garageFragmentContainer.hide()
            else -> binding.garageFragmentContainer.show()
        }

    /**
     * Runs the block right away if the app is in the foreground,
     * otherwise keeps it to be run on the next resume
     */
    private fun setFragmentAction(block: () -> Unit) {
        // The transaction is held back while isAppForeground is false; onResume picks it up from
        // fragmentBlock.
        if (!isAppForeground) {
            fragmentBlock = block
        } else {
            block.invoke()
        }
    }

    /**
     * Device connection changes only show snackbars here; turning the device off reuses the
     * disconnected message.
     */
    override fun onDeviceConnected() = showDeviceConnectedSnackBar()

    override fun onDeviceDisconnected() = showDeviceDisconnectedSnackBar()

    override fun onDeviceTurnedOff() = showDeviceDisconnectedSnackBar()

    /**
     * Returns true to the base activity for this screen.
     */
    override fun isDeviceRequired() = true

    /**
     * Bluetooth state changes are ignored on this screen.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {}
}
