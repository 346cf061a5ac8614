/*
 * Wraps the item_radio_empty_preset layout around its FrameLayout root. inflate builds the tree
 * and passes its root to bind. bind requires the plus icon and the press-to-add text, in that
 * order. itemEmptyPresetRootLayout is not looked up: it is the root itself, so it is the same
 * object that getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemRadioEmptyPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemEmptyPresetRootLayout;

  @NonNull
  public final AppCompatImageView plusIconEmptyPreset;

  @NonNull
  public final TextView pressToAddTextEmptyPreset;

  private ItemRadioEmptyPresetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemEmptyPresetRootLayout,
      @NonNull AppCompatImageView plusIconEmptyPreset,
      @NonNull TextView pressToAddTextEmptyPreset) {
    this.rootView = rootView;
    this.itemEmptyPresetRootLayout = itemEmptyPresetRootLayout;
    this.plusIconEmptyPreset = plusIconEmptyPreset;
    this.pressToAddTextEmptyPreset = pressToAddTextEmptyPreset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemRadioEmptyPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioEmptyPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added manually below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_radio_empty_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioEmptyPresetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // A cast, not a lookup, so id stays unset until the first real lookup; a non-FrameLayout
      // root throws ClassCastException.
      FrameLayout itemEmptyPresetRootLayout = (FrameLayout) rootView;

      id = R.id.plus_icon_empty_preset;
      AppCompatImageView plusIconEmptyPreset = ViewBindings.findChildViewById(rootView, id);
      if (plusIconEmptyPreset == null) {
        break missingId;
      }

      id = R.id.press_to_add_text_empty_preset;
      TextView pressToAddTextEmptyPreset = ViewBindings.findChildViewById(rootView, id);
      if (pressToAddTextEmptyPreset == null) {
        break missingId;
      }

      return new ItemRadioEmptyPresetBinding((FrameLayout) rootView, itemEmptyPresetRootLayout,
          plusIconEmptyPreset, pressToAddTextEmptyPreset);
    }
    // id holds the lookup that failed. For example, if the icon is present but the text is not, id
    // is R.id.press_to_add_text_empty_preset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
