/*
 * Shows the invite-friends screen and wires its complete and back buttons to a view model shared
 * with the activity. It also picks a background that depends on the device type. It then collects
 * the view model's share info through GroupShareInfoCollector, which reads the binding this
 * fragment exposes. The binding exists only between onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.invite_friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentInviteIntercomFriendsBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupViewModel
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InviteFriendsFragment : BaseViewFragment() {

    /**
     * Internal so GroupShareInfoCollector can reach the buttons; it is null outside the view's
     * lifetime, so readers use safe calls.
     */
    internal var binding: FragmentInviteIntercomFriendsBinding? = null

    override fun setupViews() {
        // intentionally left blank
    }

    /**
     * Scoped to the activity, so fragments that take it from the same activity share one instance
     * and its state.
     */
    private val viewModel: CreateGroupViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentInviteIntercomFriendsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered disabled and empty
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, enabled = false) {
            // do nothing
        }
        binding.applyBinding {
            buttonComplete.setOnClickListener { viewModel.complete() }
            iconBack.setOnClickListener { viewModel.goBackward() }
            backgroundImage.setImageResource(
                if (DeviceSupportUtils.isLazer()) R.drawable.bg_invite_friends_lazer
                else R.drawable.bg_invite_friends
            )
        }

        setupObservers()
    }

    private fun setupObservers() {
        onCreated {
            // Each emission reassigns the share buttons' click listeners on whatever binding is
            // current at that moment.
            viewModel.groupShareInfo.collect(GroupShareInfoCollector(fragment = this@InviteFriendsFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the views are destroyed; a later emission then finds null and changes
        // nothing.
        binding = null
    }
}
