/*
 * Binds a radio activity's layout to its fields and button handlers through ButterKnife lookups.
 * The constructor stores each view on the activity. The share and play/stop buttons get debouncing
 * click listeners, and the previous and next buttons get both click and long-click listeners.
 * unbind() reverses this once: it clears the activity fields and removes every listener it added.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePicker;

/**
 * The four View fields keep the click-bound views, so that unbind() can detach listeners that
 * capture target.
 */
public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  private View sharingButtonView;

  private View playStopBtnView;

  private View previousBtnView;

  private View nextBtnView;

  /**
   * Looks up ids from the window's decor view, so the activity's content view must be in place
   * before this runs.
   */
  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_radio_material_toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mPresetsRv = Utils.findRequiredViewAsType(source, R.id.activity_radio_presets_rv, "field 'mPresetsRv'", RecyclerView.class);
    target.mCurrentFrequencyTv = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv, "field 'mCurrentFrequencyTv'", TextView.class);
    target.mMhzStaticText = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv_mzh_static_text, "field 'mMhzStaticText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton' and method 'onShareBtnClick'");
    target.mRadioSharingButton = Utils.castView(view, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton'", FrameLayout.class);
    sharingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBtnClick();
      }
    });
    target.mRadioSharingParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_preset_layout, "field 'mRadioSharingParentLayout'", FrameLayout.class);
    target.mRadioSharingIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_icon, "field 'mRadioSharingIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn' and method 'onStartStopBtnClick'");
    target.mPlayStopBtn = Utils.castView(view, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn'", FrameLayout.class);
    playStopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartStopBtnClick();
      }
    });
    target.mPlayStopIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_play_icon, "field 'mPlayStopIcon'", ImageView.class);
    // This view carries three bindings, a field, a click handler and a long-click handler, and the
    // description lists all three for error messages.
    view = Utils.findRequiredView(source, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn', method 'onPreviousBtnClick', and method 'onPreviousStationLongClick'");
    target.mPreviousBtn = Utils.castView(view, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn'", FrameLayout.class);
    previousBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousBtnClick();
      }
    });
    // Android uses the handler's boolean result: returning true consumes the long press, so the
    // plain click listener does not also fire on release. Unlike clicks, long clicks go through no
    // debouncing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPreviousStationLongClick();
      }
    });
    target.mPreviousBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_previous_icon, "field 'mPreviousBtnIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_radio_next_station_btn, "field 'mNextBtn', method 'onNextBtnClick', and method 'onNextStationLongClick'");
    target.mNextBtn = Utils.castView(view, R.id.activity_radio_next_station_btn, "field 'mNextBtn'", FrameLayout.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onNextStationLongClick();
      }
    });
    target.mNextBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_next_icon, "field 'mNextBtnIcon'", ImageView.class);
    // The ruler picker is only stored; no listener is attached here.
    target.mRulerPicker = Utils.findRequiredViewAsType(source, R.id.ruler_picker, "field 'mRulerPicker'", RulerValuePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that they no longer point into the old layout.
    target.mToolbarView = null;
    target.mPresetsRv = null;
    target.mCurrentFrequencyTv = null;
    target.mMhzStaticText = null;
    target.mRadioSharingButton = null;
    target.mRadioSharingParentLayout = null;
    target.mRadioSharingIcon = null;
    target.mPlayStopBtn = null;
    target.mPlayStopIcon = null;
    target.mPreviousBtn = null;
    target.mPreviousBtnIcon = null;
    target.mNextBtn = null;
    target.mNextBtnIcon = null;
    target.mRulerPicker = null;

    sharingButtonView.setOnClickListener(null);
    sharingButtonView = null;
    playStopBtnView.setOnClickListener(null);
    playStopBtnView = null;
    // Both listeners on the previous and next buttons capture target, so each must be removed;
    // clearing only the click listener would leave the activity reachable through the long-click
    // listener.
    previousBtnView.setOnClickListener(null);
    previousBtnView.setOnLongClickListener(null);
    previousBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView.setOnLongClickListener(null);
    nextBtnView = null;
  }
}
