/*
 * Binds the safety_mode_crash_detection layout: a LinearLayoutCompat root that is also exposed as
 * safetyMode, plus the TextView safetyModeStatus found below it. Both inflate overloads pass the
 * unattached root to bind, which resolves the status view or throws naming the missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class SafetyModeCrashDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat safetyMode;

  @NonNull
  public final TextView safetyModeStatus;

  private SafetyModeCrashDetectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat safetyMode, @NonNull TextView safetyModeStatus) {
    this.rootView = rootView;
    this.safetyMode = safetyMode;
    this.safetyModeStatus = safetyModeStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyModeCrashDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyModeCrashDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping it detached. Parent must then be non-null if attachToParent asks for addView.
    View root = inflater.inflate(R.layout.safety_mode_crash_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyModeCrashDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as safetyMode, so no lookup is needed for it and the only possible
      // failure inside this block is the status view.
      LinearLayoutCompat safetyMode = (LinearLayoutCompat) rootView;

      id = R.id.safety_mode_status;
      TextView safetyModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (safetyModeStatus == null) {
        break missingId;
      }

      return new SafetyModeCrashDetectionBinding((LinearLayoutCompat) rootView, safetyMode,
          safetyModeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
