/*
 * Shows a group's riders as a two-layout list: members reported in range get a clickable card, and
 * all others get a plain out-of-range row. The constructor sorts the record's rider list and reads
 * the unicast rider's private-chat flag. Setters later replace the list, unicast member,
 * private-chat flag or gray-out mode, and each one redraws every row. At bind time each row
 * compares its rider id with the unicast member to show the unicast icon, and compares the rider's
 * maxGroupMembers with the group header's maxNumber to show a capacity alert.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

import org.jetbrains.anko.textColor

class GroupMembersRecyclerViewAdapter(private val context: Context?,
                                      private val currentDMCGroupInfo: GroupingRecord,
                                      private val activeGroupInteractionListener: ActiveGroupAdapterInteractionListener) : BaseAdapter<BaseAdapter.BaseViewHolder>(){

    /**
     * When true, getItemViewType returns OUT_OF_RANGE_ITEM for every row, so no card is clickable.
     */
    private var isGrayOutModeEnable = false
    /**
     * Starts as null even when the record has a unicast rider; only setUnicastMember changes it,
     * and clicks do not.
     */
    private var unicastMember: Rider? = null
    private var groumMemberList: List<Rider> = ArrayList()
    private val groupMemberClickListener = OnGroupMemberClickListener()
    private var isPrivateChatActive = false
    /**
     * Each of these getters runs findViewById on every access; nothing is cached between binds.
     */
    private val View.item_intercom_group_member_root_view get() = findViewById<CardView>(R.id.item_intercom_group_member_root_view)
    private val View.group_member_name_on_range get() = findViewById<TextView>(R.id.group_member_name_on_range)
    private val View.group_member_icon_on_range get() = findViewById<ImageView>(R.id.group_member_icon_on_range)
    private val View.group_member_alert_on_range get() = findViewById<View>(R.id.group_member_alert_on_range)
    private val View.group_member_name_out_of_range get() = findViewById<TextView>(R.id.group_member_name_out_of_range)
    private val View.group_member_icon_out_of_range get() = findViewById<View>(R.id.group_member_icon_out_of_range)
    private val View.group_member_alert_out_of_range get() = findViewById<View>(R.id.group_member_alert_out_of_range)

    init {
        if(currentDMCGroupInfo.riderList!=null){
            groumMemberList = sortGroupMemberList(currentDMCGroupInfo.riderList)
        }
        if(currentDMCGroupInfo.unicastRider!=null){
            isPrivateChatActive = currentDMCGroupInfo.unicastRider.isPrivateChatActive
        }
    }

    /**
     * Both sorts are stable, so the second decides the final order: riders whose isRiderOnRange is
     * false come before those where it is true, and ties keep connectionType order. For example,
     * [A in-range type 1, B out type 2, C out type 0] becomes [C, B, A].
     */
    private fun sortGroupMemberList(groupMembersList: List<Rider>): List<Rider> = groupMembersList.sortedWith(compareBy {it.connectionType})
            .sortedWith(compareBy { it.isRiderOnRange })

    override fun getItemAtPosition(position: Int) : Any{
        return groumMemberList[position] ?: NONE
    }

    /**
     * Any type other than IN_RANGE_ITEM, including NONE, gets the out-of-range layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when(viewType){
            IN_RANGE_ITEM ->{
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_activity_set_private_chat_on_range,parent,false)
                return InRangeItemViewHolder(view)
            }
            OUT_OF_RANGE_ITEM ->{
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_activity_set_private_chat_out_of_range,parent,false)
                return OutOfRangeItemViewHolder(view)
            }
            else-> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_activity_set_private_chat_out_of_range,parent,false)
                return OutOfRangeItemViewHolder(view)
            }
        }

    }

    /**
     * A holder whose type is NONE falls into the empty branch and its views are left as inflated.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = when (holder.itemViewType) {
        IN_RANGE_ITEM -> {
            (holder as InRangeItemViewHolder).bind(position)
        }
        OUT_OF_RANGE_ITEM -> {
            (holder as OutOfRangeItemViewHolder).bind(position)
        }
        else-> {
        }
    }


    override fun getItemCount() = groumMemberList.size

    override fun getItemViewType(position: Int): Int {
        // Grayed-out mode shows every member as out of range
        if(isGrayOutModeEnable){
            return OUT_OF_RANGE_ITEM
        }
        // A null isRiderOnRange yields NONE.
        return when(groumMemberList[position]?.isRiderOnRange){
            true -> IN_RANGE_ITEM
            false -> OUT_OF_RANGE_ITEM
            else -> NONE
        }
    }




    fun setGrayedOutModeEnable(isEnable: Boolean){
        isGrayOutModeEnable = isEnable
        notifyDataSetChanged()
    }

    fun updateGroupList(groupList:List<Rider>){
        groumMemberList = sortGroupMemberList(groupList)
        notifyDataSetChanged()
    }

    fun setUnicastMember(member: Rider?){
        unicastMember = member
        notifyDataSetChanged()

    }

    fun updatePrivateChatState(isActive: Boolean){
        isPrivateChatActive = isActive
        notifyDataSetChanged()
    }

    inner class InRangeItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            // Every view is reset on each bind because recycled holders keep the previous rider's
            // icon, colours and alert.
            itemView.group_member_name_on_range.text = groumMemberList[position]?.riderName
            // The click listener reads the rider back from this tag; only in-range rows get the
            // listener.
            itemView.tag = groumMemberList[position]
            itemView.setOnClickListener(groupMemberClickListener)
            // If no unicast member is set, the left side is null, so a rider with a non-null id
            // never matches.
            if(unicastMember?.riderId == groumMemberList[position]?.riderId){
                itemView.group_member_icon_on_range.visibility = View.VISIBLE
                // The matched card is highlighted only while private chat is active; otherwise it
                // keeps the plain colours and only the icon marks it.
                checkIfUnicastISActive(isPrivateChatActive)

            }else{
                itemView.group_member_icon_on_range.visibility = View.GONE
                checkIfUnicastISActive(false)
            }
            // If capabilities or maxGroupMembers is null, the alert is not touched and keeps its
            // earlier visibility.
            groumMemberList[position]?.capabilities?.maxGroupMembers?.let { checkGroupCapacity(it) }

        }

        private fun checkIfUnicastISActive(isActive: Boolean){
            // Active gives an accent card with white icon and name; inactive gives a white card,
            // accent icon and dark gray name.
            if (isActive){
                itemView.item_intercom_group_member_root_view.setCardBackgroundColor(ContextCompat.getColor(itemView.context,R.color.colorAccent))
                itemView.group_member_icon_on_range.setColorFilter(ContextCompat.getColor(itemView.context,
                        R.color.backgroundWhite))
                itemView.group_member_name_on_range.textColor = ContextCompat.getColor(itemView.context,R.color.backgroundWhite)
            }else if(!isActive){
                itemView.item_intercom_group_member_root_view.setCardBackgroundColor(ContextCompat.getColor(itemView.context,R.color.backgroundWhite))
                itemView.group_member_icon_on_range.setColorFilter(ContextCompat.getColor(itemView.context,
                        R.color.colorAccent))
                itemView.group_member_name_on_range.textColor = ContextCompat.getColor(itemView.context,R.color.darkGrayTitles)
            }
        }

        private fun checkGroupCapacity(maxGroupMembers: Int){
            // The alert shows when this rider supports fewer members than the group's maximum. For
            // example, if the rider's maxGroupMembers is 4 and maxNumber is 6, the alert shows; if
            // both are 6, it is hidden.
            if (maxGroupMembers<currentDMCGroupInfo.groupHeader.maxNumber){
                itemView.group_member_alert_on_range.show()
            }else{
                itemView.group_member_alert_on_range.hide()
            }
        }

    }

    inner class OutOfRangeItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {
            // Out-of-range rows get no click listener, tag or colour change, only the name,
            // unicast icon and capacity alert.
            itemView.group_member_name_out_of_range.text = groumMemberList[position]?.riderName
            if(unicastMember?.riderId == groumMemberList[position]?.riderId){
                itemView.group_member_icon_out_of_range.visibility = View.VISIBLE
            }else{
                itemView.group_member_icon_out_of_range.visibility = View.GONE
            }
            groumMemberList[position]?.capabilities?.maxGroupMembers?.let { checkGroupCapacity(it) }
        }
        private fun checkGroupCapacity(maxGroupMembers: Int){
            if (maxGroupMembers < currentDMCGroupInfo.groupHeader.maxNumber){
                itemView.group_member_alert_out_of_range.show()
            }else{
                itemView.group_member_alert_out_of_range.hide()
            }
        }

    }

    // Tapping the current unicast member starts the chat; tapping another member selects and starts it
    private inner class OnGroupMemberClickListener : View.OnClickListener{
        override fun onClick(view: View) {
            // The tag is set only by InRangeItemViewHolder.bind, so this cast assumes the click
            // came from an in-range card.
            val member = view.tag as Rider
            if(unicastMember?.riderId == member.riderId){
                activeGroupInteractionListener.onStartUnicastClick()
                println("onStartUnicastClick  ${unicastMember?.riderId}")
            }else{
                activeGroupInteractionListener.setUnicastMemberAndStart(member)
                println("setUnicastMemberAndStart")
                println("unicastMember  ${unicastMember?.riderId}")
                println("member  ${member.riderId}")
            }
        }

    }
    /**
     * NONE is both the fallback view type and the fallback item from getItemAtPosition.
     */
    companion object {
        const val IN_RANGE_ITEM = 0
        const val OUT_OF_RANGE_ITEM = 1
        const val NONE = -1
    }

}
