/*
 * Runs the garage onboarding step, where the user can add a helmet or a vehicle, or skip it. The
 * add button opens AddProductDialog with this activity as its listener. Either choice places an
 * AddNewProductFragment in onboarding mode into the fragment container and adds it to the back
 * stack. The skip button picks its destination from the GarageOnboardingNavigation value that
 * onCreate reads from the launching intent, falling back to home.
 */
package com.weldetro.smartset.mvp.garage.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityGarageOnboardingBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.mvp.garage.add_product.AddNewProductFragment
import com.weldetro.smartset.mvp.garage.add_product.AddProductScreenConfig
import com.weldetro.smartset.mvp.garage.dialogs.AddProductDialog
import com.weldetro.smartset.mvp.garage.listeners.OnProductTypeSelectedListener
import com.weldetro.smartset.mvp.garage.state.GarageOnboardingNavigation
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.utils.system.Sdk

class GarageOnboardingActivity : BaseViewActivity(), OnProductTypeSelectedListener {

    private val binding by lazy { ActivityGarageOnboardingBinding.inflate(layoutInflater) }

    /**
     * Tells the base activity that this screen works without a connected device.
     */
    override fun isDeviceRequired() = false

    /**
     * onCreate replaces the NAVIGATE_HOME default with the intent extra, so a launch without
     * "Garage_navigation_flow" leaves this null, and skip then takes the null branch to home.
     */
    var garageNavigation: GarageOnboardingNavigation? = GarageOnboardingNavigation.NAVIGATE_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        garageNavigation = intent?.let {
            // Android 13 and later use the typed lookup. Older versions cast the untyped value
            // with as?, so an extra of any other type also yields null.
            if (Sdk.ATLEAST_TIRAMISU) {
                it.getSerializableExtra(
                    "Garage_navigation_flow",
                    GarageOnboardingNavigation::class.java,
                )
            } else {
                it.getSerializableExtra("Garage_navigation_flow") as? GarageOnboardingNavigation
            }
        }
        setContentView(binding.root)

        setupUi()
        setupOnBackPressedCallback()
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
    }

    private fun setupOnBackPressedCallback() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is always enabled, so back never falls through to the default
                    // handling. With zero or one fragment entry nothing happens, and only with two
                    // or more, as after picking a product type twice, is the top entry popped.
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        supportFragmentManager.popBackStackImmediate()
                    }
                }
            },
        )
    }

    private fun setupUi() {
        binding.addButton.setOnClickListener {
            showDialog()
        }
        binding.skipButton.setOnClickListener {
            // The when covers every enum constant plus null, so any new GarageOnboardingNavigation
            // constant needs its own branch here to keep it exhaustive.
            when (garageNavigation) {
                GarageOnboardingNavigation.NAVIGATE_USER_PROFILE -> navigateToProfileActivity()
                GarageOnboardingNavigation.NAVIGATE_HOME -> navigateToHomeActivity()
                GarageOnboardingNavigation.NAVIGATE_OTA_UPDATE -> navigateToOtaUpdateActivity()
                GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION -> navigateToCrashDetectionActivity()
                GarageOnboardingNavigation.NAVIGATE_SETTINGS -> navigateToSettingsActivity()
                GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION_ONBOARDING -> navigateToCrashDetectionOnboardingActivity()
                null -> navigateToHomeActivity()
            }
        }
    }

    override fun navigateToProfileActivity() {
        startActivity(Intent(this@GarageOnboardingActivity, UserProfileActivity::class.java))
        // Finishing removes this screen, so pressing back from the profile does not return here.
        finish()
    }

    override fun navigateToHomeActivity() {
        val intent = Intent(this@GarageOnboardingActivity, HomeActivity::class.java).apply {
            putExtra("home_after_onboarding_extra", true)
        }
        startActivity(intent)
        finish()
    }

    private fun showDialog() {
        // Passing this routes the dialog's choice back into onVehicleOptionSelected or
        // onHelmetOptionSelected below.
        val dialog = AddProductDialog.newInstance(this)
        dialog.show(supportFragmentManager, "bottomSheetDialog")
    }

    private fun loadAddProductFragment(
        addProductScreenConfig: AddProductScreenConfig,
        productType: AvailableProductTypes,
    ) {
        val addNewProductFragment = AddNewProductFragment.newInstance(
            addProductScreenConfig,
            productType,
            null,
        )
        // Each call replaces the container content and adds exactly one back stack entry, which is
        // what the count check in the back callback relies on.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, addNewProductFragment)
            .addToBackStack("ADD_NEW_PRODUCT_FRAGMENT")
            .commit()
    }

    override fun onVehicleOptionSelected() {
        // The vehicle option always opens the form for MOTORCYCLE.
        loadAddProductFragment(AddProductScreenConfig.IS_ONBOARDING, AvailableProductTypes.MOTORCYCLE)
    }

    override fun onHelmetOptionSelected() {
        loadAddProductFragment(AddProductScreenConfig.IS_ONBOARDING, AvailableProductTypes.HELMET)
    }

    override fun onDeviceConnected() {
        showDeviceConnectedSnackBar()
    }

    override fun onDeviceDisconnected() {
        showDeviceDisconnectedSnackBar()
    }

    /**
     * A device that is turned off is reported with the same snackbar as a disconnect.
     */
    override fun onDeviceTurnedOff() {
        showDeviceDisconnectedSnackBar()
    }

    /**
     * Bluetooth state changes are ignored on this screen.
     */
    override fun bluetoothState(isTurnedOn: Boolean) = Unit

}
