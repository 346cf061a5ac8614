/*
 * Holds the title, footer and arrow views of a group settings row whose root is a
 * ConstraintLayout. Inflate reads the layout and calls bind. Bind looks up footer, ivArrow and
 * title in that order, and returns a binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemIntercomGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final TextView title;

  private ItemIntercomGroupSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footer, @NonNull AppCompatImageView ivArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.footer = footer;
    this.ivArrow = ivArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemIntercomGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attachment, when asked for, follows and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_intercom_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomGroupSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was just found
    // missing.
    missingId: {
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new ItemIntercomGroupSettingsBinding((ConstraintLayout) rootView, footer, ivArrow,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
