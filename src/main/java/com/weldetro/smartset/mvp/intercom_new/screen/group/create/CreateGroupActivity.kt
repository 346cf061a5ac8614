/*
 * Hosts the group creation flow in one fragment container and swaps the screen whenever
 * CreateGroupViewModel emits a navigation event. onCreate sets up an edge-to-edge window and
 * insets, starts observing, and requests the first screen only on a fresh start. Every screen
 * after the name screen goes onto the back stack, so goBackward steps back through them before it
 * finishes. Finishing setup sets RESULT_OK, and opening a group starts IntercomNewActivity and
 * closes this one.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCreateGroupBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.create_group_name.CreateGroupNameFragment
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.invite_friends.InviteFriendsFragment
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.navigation.CreateGroupNavigation
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.setup_completed.SetupCompletedFragment
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.upload_group_image.UploadGroupImageFragment
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.pelrorel.voip.core.group.domain.IntercomType

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateGroupActivity : BaseViewActivity() {

    /**
     * Koin passes the launching intent's extras to the view model as its only parameter.
     */
    private val viewModel: CreateGroupViewModel by viewModel {
        parametersOf(
            intent.extras,
        )
    }

    /**
     * Lazy, so the layout is inflated on first use in onCreate.
     */
    private val binding by lazy { ActivityCreateGroupBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        // Makes the status bar transparent and the navigation bar white, and hides navigation in
        // sticky immersive mode, so a swipe shows it only for a moment.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.WHITE
            decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }
        // Padding comes from the left and right system bars, and the bottom follows the keyboard.
        // Top stays 0 so content stays under the status bar. For example, an 800 px keyboard gives
        // 800 px bottom padding, and a hidden keyboard gives 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeBars = insets.getInsets(WindowInsetsCompat.Type.ime())

            view.updatePadding(
                top = 0,
                left = systemBars.left,
                right = systemBars.right,
                bottom = imeBars.bottom,
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        setupObservers()
        // On recreation the fragment manager restores the current fragment and back stack, so the
        // first screen is requested only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.goToCreateGroupName()
        }
    }

    private fun setupObservers() {
        onCreated {
            // Each event replaces the shown screen, shows an error dialog, or leaves the flow.
            viewModel.navigation.collect {
                when (it) {
                    CreateGroupNavigation.CreateGroupName -> goToCreateGroupName()
                    CreateGroupNavigation.GoBackward -> goBackward()
                    is CreateGroupNavigation.InviteFriends -> goToInviteFriends()
                    is CreateGroupNavigation.SetupCompleted -> setupCompleted()
                    CreateGroupNavigation.UnknownError -> dialogsHelper.showSomethingWentWrongDialog()
                    is CreateGroupNavigation.UploadGroupImage -> goToUploadGroupImage()
                    is CreateGroupNavigation.Error -> dialogsHelper.handleIntercomError(
                        it.error,
                        it.tryAgain
                    )

                    is CreateGroupNavigation.GoToGroup -> goToGroup(it.groupId, it.type)
                }
            }
        }
    }

    private fun goToCreateGroupName() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, CreateGroupNameFragment())
            .commitAllowingStateLoss()
    }


    private fun goToUploadGroupImage() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, UploadGroupImageFragment())
            .addToBackStack("upload_group_image")
            .commitAllowingStateLoss()
    }

    private fun setupCompleted() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, SetupCompletedFragment())
            .addToBackStack("setup_completed")
            .commitAllowingStateLoss()
        // The result is set when the completed screen is shown and stays set even if the user then
        // goes back.
        setResult(Activity.RESULT_OK)
    }

    private fun goToInviteFriends() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, InviteFriendsFragment())
            .addToBackStack("invite_friends")
            .commitAllowingStateLoss()
    }

    /**
     * For example, after name, image and invite the stack holds two entries. Two calls pop back to
     * the image screen and then the name screen, and a third call finishes the activity.
     */
    fun goBackward() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        finish()
    }

    private fun goToGroup(groupId: String, type: IntercomType) {
        // IntercomNewActivity opens on the chosen group, and this activity then finishes, so going
        // back from the group skips the creation flow.
        startActivity(
            Intent(this, IntercomNewActivity::class.java).putExtras(
                bundleOf(
                    "ARG_ENTRY_POINT" to
                            EntryPointArg.ViewGroup(
                                intercomGroupType = type,
                                groupId = groupId
                            )
                )
            )
        )
        finish()
    }

    /**
     * This screen always uses the light theme.
     */
    override fun isLightThemeOnly() = true
}
