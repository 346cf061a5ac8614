/*
 * Wraps the item_record layout around its ConstraintLayout root, giving typed access to the action
 * container and icon and to the record's info and name texts. inflate builds the tree and passes
 * its root to bind. bind looks up the four views in that order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout found under the root; actionIcon is looked up separately.
   */
  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView recordInfo;

  @NonNull
  public final TextView recordName;

  private ItemRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull AppCompatImageView actionIcon,
      @NonNull TextView recordInfo, @NonNull TextView recordName) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.recordInfo = recordInfo;
    this.recordName = recordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrower than View, so callers get the ConstraintLayout directly.
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when parent is given; that yields the container's layout params while
    // attachToParent alone controls adding the view.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.recordInfo;
      TextView recordInfo = ViewBindings.findChildViewById(rootView, id);
      if (recordInfo == null) {
        break missingId;
      }

      id = R.id.recordName;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this is checked only
      // after all four lookups pass.
      return new ItemRecordBinding((ConstraintLayout) rootView, actionContainer, actionIcon,
          recordInfo, recordName);
    }
    // Reached only by a break. For example, if recordInfo is missing, actionContainer and
    // actionIcon are found, id is R.id.recordInfo, and that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
