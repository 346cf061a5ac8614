/*
 * Wraps the item_radio_empty_preset_edit_mode layout, whose FrameLayout root must contain a
 * RelativeLayout with id item_preset_parent_layout. inflate builds the tree and passes its root to
 * bind, which throws a NullPointerException naming the id if that view is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemRadioEmptyPresetEditModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout itemPresetParentLayout;

  private ItemRadioEmptyPresetEditModeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout itemPresetParentLayout) {
    this.rootView = rootView;
    this.itemPresetParentLayout = itemPresetParentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioEmptyPresetEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioEmptyPresetEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attach is false; attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_radio_empty_preset_edit_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioEmptyPresetEditModeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a failure can be reported by resource name.
    int id;
    missingId: {
      id = R.id.item_preset_parent_layout;
      // The RelativeLayout is found by id under the root and is a separate view from the root.
      RelativeLayout itemPresetParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetParentLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ItemRadioEmptyPresetEditModeBinding((FrameLayout) rootView,
          itemPresetParentLayout);
    }
    // Only reached when item_preset_parent_layout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
