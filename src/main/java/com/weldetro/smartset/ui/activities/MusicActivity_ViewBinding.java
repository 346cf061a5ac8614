/*
 * Binds the music player screen's views to fields of a MusicActivity and wires its four control
 * buttons to click handlers; unbind reverses both. Track text, seek bar, icons, album art, toolbar
 * and sharing container are only assigned to fields. Play/pause, previous, next and share are
 * assigned to fields and also get listeners. Only those four views are kept by the binding, since
 * they are the ones whose listeners unbind must clear.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private MusicActivity target;

  /**
   * These four fields hold the play/pause, previous, next and share views, in that order, so
   * unbind can detach their listeners.
   */
  private View view2131231287;

  private View view2131231294;

  private View view2131231225;

  private View view2131231385;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Searches the whole window's decor view, so it works only after the activity's content view
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are resolved with a typed lookup that throws if the id is missing or the
    // view has a different type.
    target.mArtistTitle = Utils.findRequiredViewAsType(source, R.id.artist_title, "field 'mArtistTitle'", TextView.class);
    target.mTrackTitle = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTrackTitle'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mSongDurationTitle = Utils.findRequiredViewAsType(source, R.id.song_duration, "field 'mSongDurationTitle'", TextView.class);
    target.mCurrentSongDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'mCurrentSongDuration'", TextView.class);
    // The same found view feeds both the FrameLayout field and the listener. A missing id throws
    // with this description naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPauseBtn' and method 'onPlayPauseClick'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.play_pause, "field 'mPlayPauseBtn'", FrameLayout.class);
    view2131231287 = view;
    // The debouncing listener skips clicks made before it re-enables, so repeated taps on
    // play/pause do not toggle twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_track, "field 'mPrevBtn' and method 'onPreviousClick'");
    target.mPrevBtn = Utils.castView(view, R.id.previous_track, "field 'mPrevBtn'", FrameLayout.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_track, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_track, "field 'mNextBtn'", FrameLayout.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_music_btn, "field 'mShareBtn' and method 'onShareMusicBtnClick'");
    target.mShareBtn = Utils.castView(view, R.id.share_music_btn, "field 'mShareBtn'", FrameLayout.class);
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareMusicBtnClick();
      }
    });
    target.mPlayPauseIcon = Utils.findRequiredViewAsType(source, R.id.play_pause_icon, "field 'mPlayPauseIcon'", ImageView.class);
    target.mNextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'mNextIcon'", ImageView.class);
    target.mPrevIcon = Utils.findRequiredViewAsType(source, R.id.prev_icon, "field 'mPrevIcon'", ImageView.class);
    target.mShareMusicIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'mShareMusicIcon'", ImageView.class);
    target.mAlbumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'mAlbumArt'", RoundedImageView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mSharingButtonContainer = Utils.findRequiredView(source, R.id.sharing_container, "field 'mSharingButtonContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // Guards against unbinding twice: the target is captured, checked and cleared before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArtistTitle = null;
    target.mTrackTitle = null;
    target.mSeekBar = null;
    target.mSongDurationTitle = null;
    target.mCurrentSongDuration = null;
    target.mPlayPauseBtn = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mShareBtn = null;
    target.mPlayPauseIcon = null;
    target.mNextIcon = null;
    target.mPrevIcon = null;
    target.mShareMusicIcon = null;
    target.mAlbumArt = null;
    target.mToolbarView = null;
    target.mSharingButtonContainer = null;

    // The listeners hold the activity through the captured target, so clearing them stops the
    // button views from keeping the activity reachable after unbind.
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
