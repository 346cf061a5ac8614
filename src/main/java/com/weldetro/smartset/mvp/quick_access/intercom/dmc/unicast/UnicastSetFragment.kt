/*
 * Shows the current group's members in a list and passes a chosen unicast member on to the hosting
 * activity and to the presenter. The adapter is created once, with this fragment as its callback
 * target, and is then only refreshed with new rider lists. setupViews must run before any
 * selection for the activity listener to be set. If the activity does not implement
 * SetUnicastMemberListener, the cast fails and is only logged, so activity notifications are
 * silently skipped.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentSetUnicastBinding
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class UnicastSetFragment : BaseFragment<SetUnicastChatPresenter>(), ISetUnicastChatView,
    SetUnicastMemberClickListener,
    SendUnicastMemberToDevice {
    companion object {
        val TAG = "UnicastSetFragment"

        fun newInstance(): UnicastSetFragment {
            return UnicastSetFragment()
        }
    }

    /**
     * Nulled in onDestroyView, so every safe call on it becomes a no-op between view teardown and
     * the next onCreateView.
     */
    private var binding:FragmentSetUnicastBinding? = null
    private var setUnicastMemberListener:SetUnicastMemberListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSetUnicastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }

    override fun setupViews() {
        try {
            // A failed cast leaves setUnicastMemberListener null, so later calls on it simply do
            // nothing.
            this.setUnicastMemberListener=activity as SetUnicastMemberListener
        } catch (e:ClassCastException){
            e.printStackTrace()
        }
        binding?.unicastMembersRecyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun getPresenter(): SetUnicastChatPresenter {
       return SetUnicastChatPresenter()
    }

    override fun addGroupMembersListToRecyclerView(currentGroupInfo: DMCService?) {
        // The first call with non-null group info builds the adapter, and later calls only push
        // the new riderList into it. A null currentGroupInfo changes nothing in either branch.
        if (this.binding?.unicastMembersRecyclerView?.adapter==null && currentGroupInfo!=null){
            this.binding?.unicastMembersRecyclerView?.adapter=GroupMembersSetUnicastRecyclerViewAdapter(context, currentGroupInfo, this)
        } else {
            currentGroupInfo?.riderList?.let {
                (this.binding?.unicastMembersRecyclerView?.adapter as GroupMembersSetUnicastRecyclerViewAdapter).updateGroupList(it)
            }
        }
    }

    /**
     * Tells the activity first, then updates the adapter's own record of the selected member;
     * without an adapter, only the activity is told.
     */
    override fun setUnicastMember(unicastMember: IntercomGroupMember) {
        this.setUnicastMemberListener?.onSetUnicastMember(unicastMember)
        if(binding?.unicastMembersRecyclerView?.adapter!=null) {
            (binding?.unicastMembersRecyclerView?.adapter as GroupMembersSetUnicastRecyclerViewAdapter).setUnicastMember(unicastMember)
        }
    }

    /**
     * Sends the selection to the device through the presenter; onUnicastSetted reports back once
     * it is confirmed.
     */
    override fun onSendUnicastMemberToDevice(unicastMember: IntercomGroupMember) {
        this.mPresenter.setUnicastMember(unicastMember)
    }

    override fun onUnicastSetted() {
        this.setUnicastMemberListener?.onUnicastMemberSuccessufullySetted()
    }
}
