/*
 * Binds the fragment_voice_control_fc4_plus layout, exposing a RelativeLayout container, an
 * AppCompatImageView and a TextView found beneath a RelativeLayout root. inflate builds the layout
 * and optionally attaches it, then bind resolves the three children in order. bind returns a
 * binding only when all three exist and otherwise throws with the first absent ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentVoiceControlFc4PlusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageChevronRigh;

  /**
   * A RelativeLayout found beneath the root, separate from rootView although both share the same
   * type.
   */
  @NonNull
  public final RelativeLayout voiceControlFreecomFourContainer;

  @NonNull
  public final TextView voiceControlMode;

  private FragmentVoiceControlFc4PlusBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageChevronRigh,
      @NonNull RelativeLayout voiceControlFreecomFourContainer,
      @NonNull TextView voiceControlMode) {
    this.rootView = rootView;
    this.imageChevronRigh = imageChevronRigh;
    this.voiceControlFreecomFourContainer = voiceControlFreecomFourContainer;
    this.voiceControlMode = voiceControlMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceControlFc4PlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceControlFc4PlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root that bind expects rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_voice_control_fc4_plus, parent, false);
    // Passing true needs a non-null parent, because the attach is done by calling addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceControlFc4PlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_chevron_righ;
      AppCompatImageView imageChevronRigh = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRigh == null) {
        break missingId;
      }

      id = R.id.voice_control_freecom_four_container;
      RelativeLayout voiceControlFreecomFourContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlFreecomFourContainer == null) {
        break missingId;
      }

      id = R.id.voice_control_mode;
      TextView voiceControlMode = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlMode == null) {
        break missingId;
      }

      // The cast gives getRoot its RelativeLayout type; a root of any other class throws
      // ClassCastException.
      return new FragmentVoiceControlFc4PlusBinding((RelativeLayout) rootView, imageChevronRigh,
          voiceControlFreecomFourContainer, voiceControlMode);
    }
    // Example: a layout lacking voice_control_mode passes the first two checks, leaves id at
    // R.id.voice_control_mode, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
