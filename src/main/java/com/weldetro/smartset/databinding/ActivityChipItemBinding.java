/*
 * Binds the activity_chip_item layout, whose root is itself a TextView with no child views to look
 * up.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class ActivityChipItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Wraps only the root; no other views are held.
   */
  private ActivityChipItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChipItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so the only failure checked is a null
    // root, reported by parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new ActivityChipItemBinding((TextView) rootView);
  }
}
