/*
 * Shows the details of an intercom group and lets the user either join it or go to the home
 * screen. On view creation it reads the group info held by the activity-scoped view model, fills
 * in the title, member count and image, then hides the skeleton and enables the join button.
 * Pressing join checks every VoIP permission: if all are granted it joins at once, otherwise it
 * opens onboarding in permission-only mode and joins only when that returns RESULT_OK.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.join_group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentJoinIntercomGroupBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.placeholderImageDrawableRes
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingActivity
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.weldetro.smartset.utils.voip.loadUrl
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class JoinIntercomGroupFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so views are not held after they are
     * destroyed.
     */
    private var binding: FragmentJoinIntercomGroupBinding? = null

    /**
     * Scoped to the host activity, so this fragment reads the same joinGroupInfo and calls the
     * same joinGroup as the activity and its other fragments.
     */
    private val viewModel: JoinGroupViewModel by activityViewModel()

    // Joins the group once the onboarding screen has granted the required permissions
    private val startOnboardingActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.joinGroup()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentJoinIntercomGroupBinding.inflate(inflater, container, false)
        requireActivity().window.statusBarColor = requireContext().getColor(R.color.ppf_bg_black)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Group info is filled in before the click listeners are attached.
        showGroupInfo(viewModel.joinGroupInfo)
        setupView()
    }

    private fun showGroupInfo(groupInfo: JoinGroupInfo) {
        binding.applyBinding {
            title.text = String.format(getString(R.string.dmcBoostJoinGroupTitle), groupInfo.title)
            description.setText(R.string.dmcBoostJoinGroupDescription)
            // Any failure while converting the count falls back to 0. Only a count of exactly 1
            // takes the singular string; 0 or 5 go through the plural format.
            val membersCount = runCatching { groupInfo.membersCount.toInt() }.getOrDefault(0)
            val membersCountString = if (membersCount == 1) {
                getString(R.string.voIPGroupDetailsPageMember)
            } else {
                String.format(getString(R.string.voIPGroupDetailsPageMembers), membersCount)
            }
            this.membersCount.text = membersCountString

            // The placeholder is set first, so it stays shown when there is no image URL.
            this.groupImage.setImageResource(groupInfo.placeholderImageDrawableRes)

            if (!groupInfo.groupImage.isNullOrEmpty()) {
                this.groupImage.visibility = View.VISIBLE
                this.groupImage.loadUrl(groupInfo.groupImage)
            }

            // The content is revealed and the button enabled only after every field is filled, so
            // join cannot be pressed on the skeleton.
            skeleton.hide()
            groupInfoContainer.show()
            joinGroup.isEnabled = true
        }
    }

    private fun setupView() {
        binding.applyBinding {
            joinGroup.setOnClickListener { joinGroupAfterPermissions() }
            // Starts HomeActivity with the after-onboarding flag; this activity is not finished
            // here.
            cancel.setOnClickListener { startHomeActivity() }
        }
    }

    private fun startHomeActivity() {
        startActivity(
            Intent(requireActivity(), HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            }
        )
    }

    private fun checkRequiredPermissions(): Boolean {
        // all() is true only when every listed permission is granted, and also when the list is
        // empty.
        return PermissionRequest.Voip.permissionsList.all {
            PermissionsUtils.checkPermission(requireContext(), it.type)
        }
    }

    private fun joinGroupAfterPermissions() {
        if (checkRequiredPermissions()) {
            viewModel.joinGroup()
        } else {
            val bundle = Bundle().apply {
                // These extras tell onboarding to handle the VOIP type and only request
                // permissions; its result is handled by startOnboardingActivityForResult.
                putSerializable("INTERCOM_TYPE", IntercomType.VOIP)
                putBoolean("RequestPermissionsOnly", true)
            }
            val intent = Intent(requireActivity(), IntercomOnboardingActivity::class.java).apply {
                putExtras(bundle)
            }
            startOnboardingActivityForResult.launch(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "JoinVoipGroupFragment"
        /**
         * Attaches an empty arguments bundle, because the group data comes from the view model.
         */
        fun newInstance(): JoinIntercomGroupFragment {
            val bundle = Bundle()
            val fragment = JoinIntercomGroupFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
