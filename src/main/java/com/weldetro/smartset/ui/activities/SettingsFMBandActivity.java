/*
 * Lists the FM regions the headset offers, marks the current one, and lets the user pick and save
 * one. The adapter reports each pick through onFmBandChangeListener, which stores the region and
 * enables Save. Save writes that region into the FM region config held by the headset's configs
 * helper, sends the config in a SetSettings packet and closes the screen. When settings later
 * arrive through onSuccessSettings, the adapter's marked region is refreshed from the headset.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.FMBandAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.FMBandChangeListener;
import com.weldetro.smartset.utils.FMBandUtils;

public class SettingsFMBandActivity extends BaseActivity implements FMBandChangeListener {

    /**
     * Stays null when the headset has no configs helper at creation, which is why
     * onSuccessSettings checks it.
     */
    private FMBandAdapter         mHeadsetLanguageAdapter;
    /**
     * Null until the user picks a row, and Save does nothing while it is null.
     */
    private FMRegionConfig.Region mCurrentRegion;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.list_recycler)
    RecyclerView        mHeadsetRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_band);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initHeadsetRecyclerView();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.localizationSettingOptionFmBand);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.turquoiseBlueFocus);
        // Save stays disabled until the first pick.
        mToolbarView.setRightTitleEnable(false);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values must be present; otherwise the tap is ignored and the screen
                // stays open.
                if (mCurrentRegion != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null) {
                    // The region is written into the shared config object before it is sent, so
                    // the packet carries the new value.
                    mBluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().setConfig(mCurrentRegion);
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig()));
                    onBackPressed();
                }
            }
        });
    }

    private void initHeadsetRecyclerView() {
        // Without a configs helper, no layout manager or adapter is attached and the list stays
        // empty.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SettingsFMBandActivity.this);
            mHeadsetLanguageAdapter = new FMBandAdapter(mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().getAvailableFMRegionList(), FMBandUtils.getCurrentFMRegion(mBluetoothHeadset), SettingsFMBandActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
            mHeadsetRecyclerView.setAdapter(mHeadsetLanguageAdapter);
        }
    }

    @Override
    public void onFmBandChangeListener(FMRegionConfig.Region selectedItem) {
        // Any pick enables Save, including re-picking the region that is already current.
        mToolbarView.setRightTitleEnable(true);
        mCurrentRegion = selectedItem;
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // The base handling runs first, and the list is then re-marked with the region the headset
        // now reports.
        super.onSuccessSettings(headsetConfigsHelper);
        if (mHeadsetLanguageAdapter != null) {
            mHeadsetLanguageAdapter.updateCurrentRegion(FMBandUtils.getCurrentFMRegion(mBluetoothHeadset));
        }
    }
}
