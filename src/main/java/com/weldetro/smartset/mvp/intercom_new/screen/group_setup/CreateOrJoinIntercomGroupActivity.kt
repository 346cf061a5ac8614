/*
 * Shows a screen where the user chooses to create an intercom group, join one by QR code, or
 * continue to a group, and turns the view model's navigation events into screen launches. Button
 * clicks only call CreateOrJoinGroupViewModel. The view model answers through its navigation flow,
 * which setupObservers maps to the start methods, an update dialog or finish. Two more flows set
 * the continue button's label and the description text, and the second also stores the intercom
 * type later used for the group list. Leaving for a group, the group list, the QR scanner or after
 * a successful creation sets RESULT_OK before finishing, while Close finishes with no result set.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group_setup

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCreateOrJoinIntercomGroupBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.mvp.dialog.UpdateYourUnitDialog
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.navigation.CreateOrJoinGroupNavigation
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Activity used to create or join a group.
 */
class CreateOrJoinIntercomGroupActivity : BaseViewActivity() {

    override fun isLightThemeOnly() = true

    private val binding: ActivityCreateOrJoinIntercomGroupBinding by lazy {
        ActivityCreateOrJoinIntercomGroupBinding.inflate(layoutInflater)
    }

    /**
     * Koin builds the view model with this activity's intent extras as its parameter, so it sees
     * the same arguments the caller passed in.
     */
    private val viewModel: CreateOrJoinGroupViewModel by viewModel { parametersOf(intent.extras) }

    /**
     * This stays DMC until intercomTypeFlow first emits. startIntercomGroupsList reads it, so a
     * list opened before that emission uses DMC.
     */
    private var currentIntercomType: IntercomType = IntercomType.DMC

    /**
     * This is registered as a property initializer because registerForActivityResult must be
     * called before the activity starts. Only RESULT_OK from CreateGroupActivity is passed on and
     * closes this screen; any other result leaves it open.
     */
    private val createGroupForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is inflated here, before putContentUnderStatusBar and the observers use
        // it.
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
        setupObservers()
        setupViews()
    }

    private fun setupObservers() {
        // Each flow is collected in its own onCreated block because collect does not return until
        // its flow completes, so a second collect in the same block could never start.
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    CreateOrJoinGroupNavigation.Close ->
                        finish()

                    CreateOrJoinGroupNavigation.OpenGroupList ->
                        startIntercomGroupsList()

                    CreateOrJoinGroupNavigation.OpenQrScanner ->
                        startQRCodeScannerActivity()

                    is CreateOrJoinGroupNavigation.GroupCreation ->
                        startGroupCreation(it.intercomType)

                    is CreateOrJoinGroupNavigation.OpenGroup ->
                        startIntercomGroup(it.intercomGroupType, it.groupId)

                    is CreateOrJoinGroupNavigation.Update ->
                        UpdateYourUnitDialog.newInstance(
                            deviceType = it.deviceType,
                            descriptionRes = R.string.overTheAirUpdateYourUnitUpdateForFeature,
                            actionButtonTextRes = R.string.overTheAirUpdateYourUnitUpdateNowBtn,
                            cancelButtonTextRes = R.string.onboardingUpdatingYourUnitMaybeLaterBtn
                        ) {
                            // This runs from the dialog's action button. Unlike the other
                            // branches, it leaves this screen open beneath the update screen and
                            // sets no result.
                            val intent = Intent(this, SettingsOTAUpdateActivity::class.java)
                            intent.putExtra(
                                "enter-activity-extra",
                                AuthorizationState.EnterActivity.CREATE_OR_JOIN_GROUP
                            )
                            startActivity(intent)
                        }.show(supportFragmentManager, "UpdateRequiredInfoDialog")
                }
            }
        }

        onCreated {
            viewModel.selectedGroup.collect {
                // A non-null selected group switches the button to continue with that group. Null
                // sends the user to the group list instead, matching what navigateToGroup is
                // expected to emit.
                if (it != null) {
                    binding.buttonContinueWithGroup.text = getString(R.string.dmcBoostBtnContinueWithMyGroup)
                } else {
                    binding.buttonContinueWithGroup.text = getString(R.string.dmcBoostBtnContinueToGroupList)
                }
            }
        }

        onCreated {
            viewModel.intercomTypeFlow.collect {
                currentIntercomType = it
                // Only VOIP gets its own description. Every other type, such as DMC, shows the DMC
                // text.
                binding.description.text = if (it == IntercomType.VOIP) {
                    getString(R.string.voIPCreateOrJoinPageDescription)
                } else {
                    getString(R.string.dmcBoostOnboardingDescription)
                }
            }
        }
    }

    private fun startGroupCreation(intercomType: IntercomType) {
        val intent = Intent(this, CreateGroupActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable("ARG_GROUP_TYPE", intercomType)
            putExtras(bundle)
        }

        // The launch goes through createGroupForResult rather than startActivity so that a
        // successful creation also finishes this activity with RESULT_OK.
        createGroupForResult.launch(intent)
    }

    private fun startIntercomGroup(intercomType: IntercomType, groupId: String) {
        val intent = Intent(this, IntercomNewActivity::class.java).apply {
            val bundle = Bundle()
            // ViewGroup carries both the type and the id, so IntercomNewActivity gets the whole
            // target in a single Parcelable under ARG_ENTRY_POINT.
            bundle.putParcelable("ARG_ENTRY_POINT", EntryPointArg.ViewGroup(intercomType, groupId))
            putExtras(bundle)
        }

        startActivity(intent)
        // The result is set before finish so it is delivered to the caller when this activity
        // closes.
        setResult(RESULT_OK)
        finish()
    }

    private fun startIntercomGroupsList() {
        val intent = Intent(this, IntercomNewActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable(
                "ARG_ENTRY_POINT",
                EntryPointArg.GroupList(currentIntercomType, null)
            )
            putExtras(bundle)
        }

        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    private fun startQRCodeScannerActivity() {
        // The scanner is started without waiting for a result, and this screen closes at once.
        val intent = Intent(this, ScanQrCodeActivity::class.java)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Every click only notifies the view model. Navigation happens later, when the navigation flow
     * emits.
     */
    fun setupViews() {
        binding.applyBinding {
            createNewGroupBtn.setOnClickListener {
                viewModel.navigateToCreateGroup()
            }
            joinGroupBtn.setOnClickListener {
                viewModel.navigateToQrScanner()
            }
            iconClose.setOnClickListener {
                viewModel.close()
            }
            buttonContinueWithGroup.setOnClickListener {
                viewModel.navigateToGroup()
            }
        }
    }
}
