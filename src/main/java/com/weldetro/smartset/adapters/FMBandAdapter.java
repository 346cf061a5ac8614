/*
 * Shows FM band regions as a selectable list, with a check mark on the current one. Each row
 * carries its Region as its view tag. One shared click listener reads that tag, records the region
 * as current, reports it to the FMBandChangeListener and redraws every row. The owner can also
 * move the check from outside by calling updateCurrentRegion.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.FMBandChangeListener;
import com.weldetro.smartset.utils.FMBandUtils;

import java.util.List;

public class FMBandAdapter extends RecyclerView.Adapter<FMBandAdapter.FMBandViewHolder> {
    /**
     * The list and the current region are kept by reference as passed in; the list's size and
     * order decide the rows.
     */
    private List<FMRegionConfig.Region> mFMBandsList;
    private FMRegionConfig.Region mCurrentSetedFMBand;
    private BluetoothHeadset mBluetoothHeadset;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private FMBandChangeListener fmBandChangeListener;



    public FMBandAdapter(List<FMRegionConfig.Region> fmBandsList, FMRegionConfig.Region currentSeted, FMBandChangeListener fmBandChangeListener) {
        mFMBandsList = fmBandsList;
        mCurrentSetedFMBand = currentSeted;
        this.fmBandChangeListener = fmBandChangeListener;
    }

    @Override
    public FMBandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_sensetivity, parent, false);
        return new FMBandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FMBandViewHolder viewHolder, int position) {
        FMRegionConfig.Region fmRegion = mFMBandsList.get(position);
        // One listener serves every row. The tag set next lets it find the tapped region, and it
        // stays correct when a recycled holder is rebound to another position.
        viewHolder.itemView.setOnClickListener(mOnItemClickListener);
        viewHolder.itemView.setTag(fmRegion);
        viewHolder.mItemText.setText(FMBandUtils.fmBandTextId(fmRegion));

        // Compared with ==, so the check appears only when the current region is the same object
        // as this list entry.
        if (fmRegion == mCurrentSetedFMBand) {
            viewHolder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckedIcon.setVisibility(View.GONE);
        }
    }



    public void updateCurrentRegion(FMRegionConfig.Region region){
        mCurrentSetedFMBand = region;
        // A full redraw is needed because both the old and the new checked rows change; if no list
        // entry matches, no row shows the check.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFMBandsList.size();


    }

    private class OnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            FMRegionConfig.Region fmRegion = (FMRegionConfig.Region) view.getTag();
            mCurrentSetedFMBand = fmRegion;
            // The constructor stores whatever listener is passed, so a null one would throw here
            // on the first tap.
            fmBandChangeListener.onFmBandChangeListener(fmRegion);
            notifyDataSetChanged();
        }
    }

    class FMBandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_text)
        TextView mItemText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        FMBandViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
