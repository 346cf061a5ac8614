/*
 * Gives typed access to the views of the recording screen layout: a toolbar, a wave view, a timer
 * text, a microphone icon, two circle buttons, two text views, a container and two guidelines.
 * Both inflate overloads end in bind, which checks eleven ids in a fixed order and throws on the
 * first missing one, so every field of a returned binding is non-null. The fields are final and
 * set once by the private constructor, which only bind calls.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.custom_view.BaseCircleButton;
import com.weldetro.smartset.mvp.voice_recording.recording.WaveView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityRecordingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView pauseResumeTextView;

  @NonNull
  public final BaseCircleButton playPauseButton;

  @NonNull
  public final ConstraintLayout recordingButtonsContainer;

  @NonNull
  public final AppCompatImageView recordingMicrophoneIcon;

  @NonNull
  public final TextView recordingTimer;

  @NonNull
  public final BaseCircleButton stopButton;

  @NonNull
  public final TextView stopTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final WaveView waveRecordingView;

  private ActivityRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull TextView pauseResumeTextView,
      @NonNull BaseCircleButton playPauseButton,
      @NonNull ConstraintLayout recordingButtonsContainer,
      @NonNull AppCompatImageView recordingMicrophoneIcon, @NonNull TextView recordingTimer,
      @NonNull BaseCircleButton stopButton, @NonNull TextView stopTextView,
      @NonNull MaterialToolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull WaveView waveRecordingView) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.pauseResumeTextView = pauseResumeTextView;
    this.playPauseButton = playPauseButton;
    this.recordingButtonsContainer = recordingButtonsContainer;
    this.recordingMicrophoneIcon = recordingMicrophoneIcon;
    this.recordingTimer = recordingTimer;
    this.stopButton = stopButton;
    this.stopTextView = stopTextView;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
    this.waveRecordingView = waveRecordingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container shapes the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; because false is
    // passed the inflater returns the root rather than the parent, and attaching happens on the
    // next lines if asked for.
    View root = inflater.inflate(R.layout.activity_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    // Ids are checked in the order they are assigned below; with, say, both stopButton and
    // waveRecordingView missing, id still holds stopButton at the break, so that is the one
    // reported.
    missingId: {
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.pauseResumeTextView;
      TextView pauseResumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pauseResumeTextView == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      BaseCircleButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.recordingButtonsContainer;
      ConstraintLayout recordingButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingButtonsContainer == null) {
        break missingId;
      }

      id = R.id.recordingMicrophoneIcon;
      AppCompatImageView recordingMicrophoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordingMicrophoneIcon == null) {
        break missingId;
      }

      // Unlike the camelCase ids around it, this id is recording_timer, while the field keeps the
      // name recordingTimer.
      id = R.id.recording_timer;
      TextView recordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimer == null) {
        break missingId;
      }

      id = R.id.stopButton;
      BaseCircleButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.stopTextView;
      TextView stopTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopTextView == null) {
        break missingId;
      }

      // This screen's toolbar is a MaterialToolbar from the Material library, not the custom
      // toolbar view used by the radio and action-presets bindings.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.waveRecordingView;
      WaveView waveRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (waveRecordingView == null) {
        break missingId;
      }

      // Every required lookup has passed at this point; the cast needs the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityRecordingBinding((ConstraintLayout) rootView, bottomGuideline,
          pauseResumeTextView, playPauseButton, recordingButtonsContainer, recordingMicrophoneIcon,
          recordingTimer, stopButton, stopTextView, toolbar, topGuideline, waveRecordingView);
    }
    // Only a break reaches here; getResourceName turns the stored id into a package:type/name
    // string so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
