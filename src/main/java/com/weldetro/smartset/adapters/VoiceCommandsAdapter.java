/*
 * Shows a flat list of VoiceCommand entries in a RecyclerView, where each entry's isTitle flag
 * decides whether it is drawn as a section title or as a command row. getItemViewType picks the
 * type for each position, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back to that type and fills its text. The constructor stores
 * the list reference it is given, so changes made to that list show only after the RecyclerView
 * rebinds.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.models.VoiceCommand;

import java.util.List;

public class VoiceCommandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; any value other than IS_TITLE is treated as an item.
     */
    private static final int IS_TITLE = 0;
    private static final int IS_ITEM = 1;

    List<VoiceCommand> mVoiceCommands;

    private Context mContext;

    public VoiceCommandsAdapter(List<VoiceCommand> voiceCommands, Context context) {
        this.mVoiceCommands = voiceCommands;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == IS_TITLE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_comand_title, parent, false);
            return new TitleVoiceCommandViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_command_item, parent, false);
            return new ItemVoiceCommandViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type was set from this same position by getItemViewType, so the cast
        // below matches the layout inflated for it.
        VoiceCommand voiceCommandItem = mVoiceCommands.get(position);

        if (holder.getItemViewType() == IS_TITLE){
            TitleVoiceCommandViewHolder titleVoiceCommandHolder = (TitleVoiceCommandViewHolder) holder;
            // Optional parts are set to GONE rather than left alone, because a recycled holder may
            // still show a header from an earlier entry.
            if (voiceCommandItem.isHasHeader()) {
                titleVoiceCommandHolder.header.setVisibility(View.VISIBLE);
                titleVoiceCommandHolder.header.setText(voiceCommandItem.getHeader());
            } else {
                titleVoiceCommandHolder.header.setVisibility(View.GONE);
            }
            if (voiceCommandItem.isHasTitleDescription()) {
                titleVoiceCommandHolder.titleDescription.setVisibility(View.VISIBLE);
                titleVoiceCommandHolder.titleDescription.setText(voiceCommandItem.getTitleDescription());
            } else {
                titleVoiceCommandHolder.titleDescription.setVisibility(View.GONE);
            }
            titleVoiceCommandHolder.title.setText(voiceCommandItem.getTitle());
        } else {
            ItemVoiceCommandViewHolder itemVoiceCommandHolder = (ItemVoiceCommandViewHolder) holder;
            itemVoiceCommandHolder.item.setText(voiceCommandItem.getItem());
            itemVoiceCommandHolder.itemDescription.setText(voiceCommandItem.getItemDescription());
        }


    }

    @Override
    public int getItemCount() {
        return mVoiceCommands.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the entry at position, so this and getItemCount must see the same list; a position
        // past the end throws IndexOutOfBoundsException.
        if(mVoiceCommands.get(position).isTitle()) {
            return IS_TITLE;
        } else {
            return IS_ITEM;
        }
    }

    class TitleVoiceCommandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header) TextView header;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.titleDescription) TextView titleDescription;

        TitleVoiceCommandViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemVoiceCommandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item) TextView item;
        @BindView(R.id.itemDescription) TextView itemDescription;
        ItemVoiceCommandViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
