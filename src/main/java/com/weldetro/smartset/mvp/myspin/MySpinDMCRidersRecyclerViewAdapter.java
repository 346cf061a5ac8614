/*
 * Shows the intercom group riders on the car screen as a list whose focus is moved and confirmed
 * by method calls instead of touch. In-range and out-of-range riders use two view types with
 * separate holders, and both holders read the shared selectedItem, privateChatRider and
 * isPrivateChatActive fields while binding. Because of that, each setter calls
 * notifyDataSetChanged to redraw every row. Confirming the focused rider reaches the
 * OnPrivateChatSetListener only when that rider is in range.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ItemDmcRiderMyspinOnRangeBinding;
import com.weldetro.smartset.databinding.ItemDmcRiderMyspinOutOfRangeBinding;
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.ArrayList;
import java.util.List;

public class MySpinDMCRidersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ON_RANGE_RIDER = 0;
    private static final int OUT_OF_RANGE = 1;
    private final Context mContext;
    private List<IntercomGroupMember> mRidersList = new ArrayList<>();
    private final OnPrivateChatSetListener mListener;
    /**
     * Index into mRidersList of the focused row; it starts at 0 and is changed only by moveFocus
     * and by the clamp in setRidersList.
     */
    private int selectedItem = 0;
    private IntercomGroupMember privateChatRider;
    private boolean isPrivateChatActive;


    public MySpinDMCRidersRecyclerViewAdapter(List<IntercomGroupMember> mRidersList,
                                              IntercomGroupMember privateChatRider, boolean isPrivateChatActive,
                                              OnPrivateChatSetListener mListener, Context context) {
        mContext = context;
        this.mListener = mListener;
        this.mRidersList = mRidersList;
        this.privateChatRider = privateChatRider;
        this.isPrivateChatActive = isPrivateChatActive;

        // The name sort runs first so the split that follows, which keeps each group's order,
        // leaves both groups alphabetical, e.g. in-range Bob, Ann and out-of-range Cid become Ann,
        // Bob, Cid.
        sortSortedRidersByName();
        sortRidersOnRangeForFirstTime();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ON_RANGE_RIDER) {
            ItemDmcRiderMyspinOnRangeBinding binding = ItemDmcRiderMyspinOnRangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DMCRiderViewHolderOnRange(binding);
        } else {
            ItemDmcRiderMyspinOutOfRangeBinding binding = ItemDmcRiderMyspinOutOfRangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DMCRiderViewHolderOutOfRange(binding);
        }
    }

    /**
     * Shifts the focus by move rows and redraws all rows so the old and new highlight both update;
     * a result of -1 or one past the end is ignored, e.g. at row 3 of 4 a move of +1 gives 4,
     * which is not below getItemCount(), so nothing changes.
     */
    public void moveFocus(RecyclerView.LayoutManager layoutManager, int move) {

        int selectedItemTemp = selectedItem + move;
        if (selectedItemTemp != -1 && selectedItemTemp < getItemCount()) {
            selectedItem = selectedItemTemp;
            notifyDataSetChanged();
            layoutManager.scrollToPosition(selectedItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the rider's current range flag, which lets onBindViewHolder cast
        // the holder by its type.
        if (mRidersList.get(position).isOnRange()) {
            return ON_RANGE_RIDER;
        } else {
            return OUT_OF_RANGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IntercomGroupMember item = mRidersList.get(position);
        if (holder.getItemViewType() == ON_RANGE_RIDER) {
            ((DMCRiderViewHolderOnRange) holder).bindItem(item, position);
        } else {
            ((DMCRiderViewHolderOutOfRange) holder).bindItem(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return mRidersList.size();
    }

    /**
     * A null list keeps the current riders but still re-sorts and redraws. The new list is sorted
     * only by name and not split by range, so in-range and out-of-range riders are mixed after an
     * update.
     */
    public void setRidersList(List<IntercomGroupMember> ridersList) {
        if (ridersList != null) {
            mRidersList = ridersList;
            // Keeps the focus on an existing row when the list shrinks, e.g. focus 5 with 3 riders
            // moves to 2, and an empty list gives 0.
            if (selectedItem >= mRidersList.size()) {
                selectedItem = Math.max(0, mRidersList.size() - 1);
            }
        }
        sortSortedRidersByName();
        notifyDataSetChanged();
    }

    public void setPrivateChatMember(IntercomGroupMember privateChatRider) {
        this.privateChatRider = privateChatRider;
        notifyDataSetChanged();
    }

    public void setPrivateChatState(boolean isPrivateChatActivated) {
        this.isPrivateChatActive = isPrivateChatActivated;
        notifyDataSetChanged();
    }

    public void tapOnItem() {
        if (mRidersList == null || mRidersList.isEmpty()) {
            return;
        }
        // selectedItem indexes the list as displayed, so the tap acts on the highlighted row; an
        // out-of-range rider is ignored and the listener is not called.
        IntercomGroupMember intercomGroupMember = mRidersList.get(selectedItem);
        if (!intercomGroupMember.isOnRange()) {
            return;
        }
        mListener.onPrivateChatSetlistener(intercomGroupMember);
        notifyDataSetChanged();
    }


    private void sortSortedRidersByName() {
        if (mRidersList != null) {
            mRidersList.sort((riderConfig, t1) -> riderConfig.getName().compareToIgnoreCase(t1.getName()));
        }
    }

    /**
     * Rebuilds mRidersList as a new list holding the in-range riders followed by the out-of-range
     * ones, each group in its existing order; only the constructor calls it.
     */
    private void sortRidersOnRangeForFirstTime() {
        List<IntercomGroupMember> temp1List = new ArrayList<>();
        List<IntercomGroupMember> temp2List = new ArrayList<>();
        for (IntercomGroupMember member : mRidersList) {
            if (member.isOnRange()) {
                temp1List.add(member);
            } else {
                temp2List.add(member);
            }
        }
        mRidersList = new ArrayList<>();
        mRidersList.addAll(temp1List);
        mRidersList.addAll(temp2List);
    }


    class DMCRiderViewHolderOnRange extends RecyclerView.ViewHolder {
        private ItemDmcRiderMyspinOnRangeBinding itemView;

        DMCRiderViewHolderOnRange(ItemDmcRiderMyspinOnRangeBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        private void bindItem(IntercomGroupMember item, int position) {
            itemView.riderName.setText(item.getName());
            // Rows are recycled, so the icon and background are reset on every bind rather than
            // kept from the previous rider.
            itemView.privateChatIcon.setVisibility(View.GONE);
            // The private chat rider is drawn blue only while the chat is active; riders are
            // matched by member id, and a focused private chat row gets the focusable blue
            // variant.
            if (privateChatRider != null && item.getMemberId() == privateChatRider.getMemberId() && isPrivateChatActive) {
                itemView.privateChatIcon.setVisibility(View.VISIBLE);
                if (selectedItem != position) {
                    itemView.getRoot().setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue);
                } else {
                    itemView.getRoot().setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue_focusable);
                }
                itemView.privateChatIcon.setImageResource(R.drawable.ic_private_chat);
                itemView.privateChatIcon.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white));
            } else if (selectedItem == position) {
                itemView.privateChatIcon.setVisibility(View.VISIBLE);
                itemView.getRoot().setBackgroundResource(R.drawable.selected_item_dmc_my_spin);
                itemView.privateChatIcon.setImageResource(R.drawable.ic_private_chat);
                itemView.privateChatIcon.setColorFilter(ContextKt.getAttrColor(mContext, R.attr.primary_color,R.color.blue_600));
            } else {
                itemView.getRoot().setBackgroundResource(0);
            }
        }

    }

    class DMCRiderViewHolderOutOfRange extends RecyclerView.ViewHolder {
        private ItemDmcRiderMyspinOutOfRangeBinding itemView;

        DMCRiderViewHolderOutOfRange(ItemDmcRiderMyspinOutOfRangeBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        private void bindItem(IntercomGroupMember item, int position) {
            itemView.riderName.setText(item.getName());
            // Out-of-range rows show only the focus highlight and never the private chat icon.
            if (selectedItem == position) {
                itemView.getRoot().setBackgroundResource(R.drawable.selected_item_dmc_my_spin);
            } else {
                itemView.getRoot().setBackgroundResource(0);
            }
        }

    }

}
