/*
 * Gives typed access to the views of the record-player layout: a LinearLayout root holding two
 * AppCompatImageViews, a BaseCircleButton, four TextViews and a SeekBar. The inflate overloads
 * inflate that layout and delegate to bind. bind resolves the eight children by id in a fixed
 * order and either returns a fully populated instance or throws on the first id it cannot find. No
 * listeners or values are set here; the fields only hand the found views to the caller.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.custom_view.BaseCircleButton;

public final class FragmentRecordPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the bound view itself, cast to LinearLayout, not a child found by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView buttonFastForward;

  @NonNull
  public final BaseCircleButton buttonPlayPause;

  @NonNull
  public final AppCompatImageView buttonRewind;

  @NonNull
  public final TextView trackCurrentPos;

  @NonNull
  public final TextView trackDate;

  @NonNull
  public final TextView trackDuration;

  @NonNull
  public final SeekBar trackSeekbar;

  @NonNull
  public final TextView trackTitle;

  private FragmentRecordPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView buttonFastForward, @NonNull BaseCircleButton buttonPlayPause,
      @NonNull AppCompatImageView buttonRewind, @NonNull TextView trackCurrentPos,
      @NonNull TextView trackDate, @NonNull TextView trackDuration, @NonNull SeekBar trackSeekbar,
      @NonNull TextView trackTitle) {
    this.rootView = rootView;
    this.buttonFastForward = buttonFastForward;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonRewind = buttonRewind;
    this.trackCurrentPos = trackCurrentPos;
    this.trackDate = trackDate;
    this.trackDuration = trackDuration;
    this.trackSeekbar = trackSeekbar;
    this.trackTitle = trackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind always searches beneath
    // the player's own LinearLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_record_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPlayerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that was not found.
    int id;
    // The eight lookups run in field order, buttonFastForward through trackTitle. Only the first
    // missing id is reported, so fixing it may reveal the next one on the following run.
    missingId: {
      id = R.id.buttonFastForward;
      // findChildViewById is generic, and the result is cast to the declared type at assignment. A
      // view that has this id but is not an AppCompatImageView throws ClassCastException instead
      // of taking the break.
      AppCompatImageView buttonFastForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonFastForward == null) {
        break missingId;
      }

      id = R.id.buttonPlayPause;
      // The view with this id must be a BaseCircleButton or a subclass of it; a plain button with
      // the same id fails the cast.
      BaseCircleButton buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.buttonRewind;
      AppCompatImageView buttonRewind = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewind == null) {
        break missingId;
      }

      id = R.id.trackCurrentPos;
      TextView trackCurrentPos = ViewBindings.findChildViewById(rootView, id);
      if (trackCurrentPos == null) {
        break missingId;
      }

      id = R.id.trackDate;
      TextView trackDate = ViewBindings.findChildViewById(rootView, id);
      if (trackDate == null) {
        break missingId;
      }

      id = R.id.trackDuration;
      TextView trackDuration = ViewBindings.findChildViewById(rootView, id);
      if (trackDuration == null) {
        break missingId;
      }

      id = R.id.trackSeekbar;
      // Only the view reference is taken. Range, progress and change listener are left to the
      // caller.
      SeekBar trackSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (trackSeekbar == null) {
        break missingId;
      }

      id = R.id.trackTitle;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose top-level view is not a LinearLayout fails only
      // after every child lookup has succeeded.
      return new FragmentRecordPlayerBinding((LinearLayout) rootView, buttonFastForward,
          buttonPlayPause, buttonRewind, trackCurrentPos, trackDate, trackDuration, trackSeekbar,
          trackTitle);
    }
    // The resource name is computed only on the failure path, and getResourceName throws its own
    // NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
