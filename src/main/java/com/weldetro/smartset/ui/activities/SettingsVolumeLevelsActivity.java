/*
 * Lets the user edit headset volume levels and audio-announcement settings, then send them to the
 * headset on demand. The adapter is built from the headset's current volumes and VCM configs, and
 * it reports edits back through the VolumeChangeListener callbacks. Those callbacks store the
 * latest edited config and enable the toolbar's Save title. Save sends one SetSettings packet
 * holding whichever configs changed, logs matching analytics events, then clears both configs and
 * disables Save. While Save is disabled, settings pushed from the headset refresh the list; while
 * it is enabled, those updates are ignored.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VolumeLevelsViewAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.VolumeChangeListener;
import com.weldetro.smartset.utils.AnaliticsUtils;

import java.util.Arrays;

public class SettingsVolumeLevelsActivity extends BaseActivity implements VolumeChangeListener {

  @BindView(R.id.toolbar)
  MaterialToolbarView mToolbarView;
  @BindView(R.id.list_recycler)
  RecyclerView mHeadsetRecyclerView;

  private VolumeLevelsViewAdapter mVolumeLevelsViewAdapter;
  /**
   * These two fields hold pending edits: null means that config has not changed since the last
   * Save.
   */
  private VolumesConfig mVolumesConfig;
  private VCMConfig mVCMConfig;
  private boolean isAudioAnnouncementsWasChanged;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    ButterKnife.bind(this);
    initMaterialToolbarView();
    initHeadsetRecyclerView();
  }

  @Override
  public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
    super.onSuccessSettings(headsetConfigsHelper);
    // Don't overwrite levels the user changed but hasn't saved yet
    if (mVolumeLevelsViewAdapter != null) {
      // The enabled Save title serves as the unsaved-edits flag. For example, once
      // onVolumeChangedListener has fired and Save has not yet been tapped, an incoming settings
      // update leaves the adapter unchanged.
      if (!mToolbarView.isRightTitleEnabled()) {
        mVolumeLevelsViewAdapter.updateVolumeLevels(headsetConfigsHelper.getVolumesConfig());
      }
    }
  }

  private void initMaterialToolbarView() {
    mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
    mToolbarView.setToolbarTitleText(R.string.audioSettingsVolumesLevelsTitle);
    mToolbarView.setRightTitleText(R.string.commonActionsSave);
    mToolbarView.setRightTitleTextColor(R.color.turquoiseBlueFocus);
    // Save starts disabled and is enabled only by the two change callbacks.
    mToolbarView.setRightTitleEnable(false);
    mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // Save: send whichever configs were changed to the headset
    mToolbarView.setRightTextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The four cases: with only volumes set, one config is sent; with both set, a two-item
        // list goes in a single packet; with only VCM set, one config is sent; with neither set,
        // nothing is sent, though the reset below still runs.
        if (mVolumesConfig != null) {
          if (mVCMConfig == null){
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mVolumesConfig));
            AnaliticsUtils.addVolumesEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), SettingsVolumeLevelsActivity.this, mVolumesConfig);
          }else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(Arrays.<HeadsetConfigs>asList(mVolumesConfig, mVCMConfig)));
            AnaliticsUtils.addVolumesEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), SettingsVolumeLevelsActivity.this, mVolumesConfig, mVCMConfig);
          }
        }else if (mVCMConfig != null){
          PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mVCMConfig));
          AnaliticsUtils.addVolumesEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), SettingsVolumeLevelsActivity.this, mVCMConfig);
        }
        // The held configs are cleared, so a later Save sends only configs changed after this one.
        mVolumesConfig = null;
        mVCMConfig = null;
        mToolbarView.setRightTitleEnable(false);
        isAudioAnnouncementsWasChanged = false;
      }
    });
  }

  private void initHeadsetRecyclerView() {
    LinearLayoutManager linearLayoutManager;
    // The list is built only when a volumes config exists. The VCM config is passed as it is,
    // possibly null, and the activity goes in as the last argument because it implements
    // VolumeChangeListener.
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset
        .getHeadsetConfigsHelper().getVolumesConfig() != null) {
        linearLayoutManager = new LinearLayoutManager(this);
        mVolumeLevelsViewAdapter = new VolumeLevelsViewAdapter(
            mBluetoothHeadset.getHeadsetConfigsHelper().getVolumesConfig(),
            mBluetoothHeadset.getHeadsetConfigsHelper().getVCMConfig(),
            mBluetoothHeadset, this);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
      mHeadsetRecyclerView.setAdapter(mVolumeLevelsViewAdapter);
    }
  }

  @Override
  public void onVolumeChangedListener(VolumesConfig volumesConfig) {
    mToolbarView.setRightTitleEnable(true);
    // Each callback keeps only the latest config reference, so several edits made before Save
    // result in a single send of the last reported state.
    mVolumesConfig = volumesConfig;
  }

  @Override
  public void onAudioAnnouncementsChangedListener(VCMConfig vcmConfig) {
    mToolbarView.setRightTitleEnable(true);
    mVCMConfig = vcmConfig;
  }
}
