/*
 * Binds the fragment_voice_control_switcher layout, giving typed access to a SwitchCompat, an
 * AppCompatImageView and a TextView under a ConstraintLayout root. Callers use inflate for a new
 * hierarchy or bind for an existing one. In both cases all three views must be present, or
 * construction throws a NullPointerException with the first missing ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentVoiceControlSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconLockVoiceControl;

  /**
   * An appcompat SwitchCompat; its checked state and listeners are left to the code that holds
   * this binding.
   */
  @NonNull
  public final SwitchCompat switchVoiceControl;

  @NonNull
  public final TextView textViewTitle;

  private FragmentVoiceControlSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconLockVoiceControl,
      @NonNull SwitchCompat switchVoiceControl, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.iconLockVoiceControl = iconLockVoiceControl;
    this.switchVoiceControl = switchVoiceControl;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceControlSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceControlSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root even when parent is non-null; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_voice_control_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceControlSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // id survives each break, so the message below names whichever of the three lookups failed
    // first.
    missingId: {
      // The lookup covers only descendants of rootView, so a root that itself carries this ID does
      // not count as a match.
      id = R.id.iconLockVoiceControl;
      AppCompatImageView iconLockVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (iconLockVoiceControl == null) {
        break missingId;
      }

      id = R.id.switchVoiceControl;
      SwitchCompat switchVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (switchVoiceControl == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and otherwise throws ClassCastException, after
      // all three lookups have passed.
      return new FragmentVoiceControlSwitcherBinding((ConstraintLayout) rootView,
          iconLockVoiceControl, switchVoiceControl, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
