/*
 * Binds a quick-access activity's layout to its fields and click handlers using ButterKnife's
 * helpers. The constructor looks up each view by resource id, stores it on the activity, and
 * attaches a debouncing click listener that calls the activity's handler method. The ten clickable
 * views are also kept in this object, so that unbind() can later detach their listeners. unbind()
 * then clears the activity's view fields and may run only once per binding.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Keeps the bound activity and each clickable view, so that unbind() can reach both after the
 * constructor has returned; target being null marks the binding as already released.
 */
public class QuickAccessActivity_ViewBinding implements Unbinder {
  private QuickAccessActivity target;

  /**
   * This field and the nine below hold the raw View found for each click-bound id, before any
   * cast, because that same object received the listener.
   */
  private View musicBtnView;

  private View radioBtnView;

  private View playPauseBtnView;

  private View shareBtnView;

  private View prevBtnView;

  private View nextBtnView;

  private View speedDialBtnView;

  private View redialBtnView;

  private View voiceBtnView;

  private View closeBtnView;

  /**
   * Uses the window's decor view as the lookup root, so every id anywhere in the window is
   * reachable; the content view must already be set, or the required lookups below throw.
   */
  @UiThread
  public QuickAccessActivity_ViewBinding(QuickAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails fast: each findRequired* call throws IllegalStateException when its id is absent from
   * source or the view has the wrong class, and the quoted description names the field or method
   * to report. Views bound before the failure stay assigned on the target.
   */
  @UiThread
  public QuickAccessActivity_ViewBinding(final QuickAccessActivity target, View source) {
    this.target = target;

    View view;
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_main_layout, "field 'mParentLayout'", RelativeLayout.class);
    // The uncast view is fetched first so the listener and the stored reference use the View
    // itself; castView then checks that it is a FrameLayout before it is assigned to the activity
    // field.
    view = Utils.findRequiredView(source, R.id.music_btn, "field 'mMusicBtn' and method 'onClickMusicBtn'");
    target.mMusicBtn = Utils.castView(view, R.id.music_btn, "field 'mMusicBtn'", FrameLayout.class);
    musicBtnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still pending in the same frame, so quick taps across these buttons fire at most one
    // handler each frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusicBtn();
      }
    });
    target.mMusicIcon = Utils.findRequiredViewAsType(source, R.id.music_icon, "field 'mMusicIcon'", ImageView.class);
    // Two fields share the name radioBtnView: target.radioBtnView is the activity's FrameLayout
    // field, while the bare radioBtnView on the next line is this binding's private copy used in
    // unbind(). shareBtnView below works the same way.
    view = Utils.findRequiredView(source, R.id.radio_btn, "field 'radioBtnView' and method 'onClickRadioBtn'");
    target.radioBtnView = Utils.castView(view, R.id.radio_btn, "field 'radioBtnView'", FrameLayout.class);
    radioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRadioBtn();
      }
    });
    target.radioIconView = Utils.findRequiredViewAsType(source, R.id.radio_icon, "field 'radioIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayPauseBtn' and method 'onPlayPauseClick'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayPauseBtn'", FrameLayout.class);
    playPauseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    // Icon views get no listener; only their enclosing button views receive clicks.
    target.mPlayPauseIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayPauseIcon'", ImageView.class);
    target.previousIconView = Utils.findRequiredViewAsType(source, R.id.previous_icon, "field 'previousIconView'", ImageView.class);
    target.nextIconView = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtnView' and method 'onShareMusicBtnClick'");
    target.shareBtnView = Utils.castView(view, R.id.share_btn, "field 'shareBtnView'", FrameLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareMusicBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_btn, "field 'mPrevBtn' and method 'onPreviousClick'");
    target.mPrevBtn = Utils.castView(view, R.id.previous_btn, "field 'mPrevBtn'", FrameLayout.class);
    prevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", FrameLayout.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.shareIconView = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIconView'", ImageView.class);
    // From here on the views are looked up and stored on the activity only, with no click handler
    // attached.
    target.speedDialIcon = Utils.findRequiredViewAsType(source, R.id.speed_dial_icon, "field 'speedDialIcon'", ImageView.class);
    target.speedDialTextView = Utils.findRequiredViewAsType(source, R.id.speedDialTextView, "field 'speedDialTextView'", TextView.class);
    target.mIntercomLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_intercom_layout, "field 'mIntercomLayout'", LinearLayout.class);
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_audio_layout, "field 'mAudioLayout'", LinearLayout.class);
    target.mModeChangeLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_mode_change_layout, "field 'mModeChangeLayout'", LinearLayout.class);
    target.mSharingButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_sharing_parent_layout, "field 'mSharingButtonParentLayout'", FrameLayout.class);
    target.mFreecomOneInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_info_layout, "field 'mFreecomOneInfoLayout'", RelativeLayout.class);
    target.mFreecomOneFMInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_layout, "field 'mFreecomOneFMInfoLayout'", RelativeLayout.class);
    target.mFreecomOneFMInfoFrequency = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_frequency, "field 'mFreecomOneFMInfoFrequency'", TextView.class);
    target.mFreecomOneFMMhzText = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_mhz_text, "field 'mFreecomOneFMMhzText'", TextView.class);
    target.mFreecomOneMusicInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_music_info_layout, "field 'mFreecomOneMusicInfoLayout'", RelativeLayout.class);
    target.mFreecomOneAlbumArt = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_album_art, "field 'mFreecomOneAlbumArt'", RoundedImageView.class);
    target.mFreecomOneSongName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_song_name, "field 'mFreecomOneSongName'", TextView.class);
    target.mFreecomOneArtistName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_artist_name, "field 'mFreecomOneArtistName'", TextView.class);
    target.mFreecomOneWithoutFmMusicLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_without_fm_info_layout, "field 'mFreecomOneWithoutFmMusicLayout'", RelativeLayout.class);
    target.mFreecomOneWithoutFmBigAlbumArt = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_album_art, "field 'mFreecomOneWithoutFmBigAlbumArt'", RoundedImageView.class);
    target.mFreecomOneWithoutFmSongNameTv = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_song_name, "field 'mFreecomOneWithoutFmSongNameTv'", TextView.class);
    target.mFreecomOneWithoutFmAuthorName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_artist_name, "field 'mFreecomOneWithoutFmAuthorName'", TextView.class);
    // The speed-dial, redial, voice and close buttons get a handler but no activity field; the
    // view is kept only here, so this binding is the sole holder that can detach its listener.
    view = Utils.findRequiredView(source, R.id.speed_dial_btn, "method 'onClickSpeedDialBtn'");
    speedDialBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeedDialBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.redial_btn, "method 'onRedialButtonClick'");
    redialBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedialButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_btn, "method 'onVoiceButtonClick'");
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseBtnClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAccessActivity target = this.target;
    // A repeated unbind() throws instead of doing nothing. Callers must therefore call it exactly
    // once per constructed binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set in the constructor, so the activity keeps no references to
    // views from a layout it no longer shows.
    target.batteryView = null;
    target.mParentLayout = null;
    target.mMusicBtn = null;
    target.mMusicIcon = null;
    target.radioBtnView = null;
    target.radioIconView = null;
    target.mPlayPauseBtn = null;
    target.mPlayPauseIcon = null;
    target.previousIconView = null;
    target.nextIconView = null;
    target.shareBtnView = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.shareIconView = null;
    target.speedDialIcon = null;
    target.speedDialTextView = null;
    target.mIntercomLayout = null;
    target.mAudioLayout = null;
    target.mModeChangeLayout = null;
    target.mSharingButtonParentLayout = null;
    target.mFreecomOneInfoLayout = null;
    target.mFreecomOneFMInfoLayout = null;
    target.mFreecomOneFMInfoFrequency = null;
    target.mFreecomOneFMMhzText = null;
    target.mFreecomOneMusicInfoLayout = null;
    target.mFreecomOneAlbumArt = null;
    target.mFreecomOneSongName = null;
    target.mFreecomOneArtistName = null;
    target.mFreecomOneWithoutFmMusicLayout = null;
    target.mFreecomOneWithoutFmBigAlbumArt = null;
    target.mFreecomOneWithoutFmSongNameTv = null;
    target.mFreecomOneWithoutFmAuthorName = null;

    // Each anonymous listener captures the activity, so removing it from the view breaks that
    // reference before the binding's own field is nulled; skipping this would leave the activity
    // reachable through the view tree.
    musicBtnView.setOnClickListener(null);
    musicBtnView = null;
    radioBtnView.setOnClickListener(null);
    radioBtnView = null;
    playPauseBtnView.setOnClickListener(null);
    playPauseBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    speedDialBtnView.setOnClickListener(null);
    speedDialBtnView = null;
    redialBtnView.setOnClickListener(null);
    redialBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
