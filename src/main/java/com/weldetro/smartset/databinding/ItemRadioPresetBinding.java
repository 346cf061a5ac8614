/*
 * Wraps the item_radio_preset layout around its FrameLayout root, giving typed access to the
 * frequency edit icon, the MHz label, the delete container and its button, the frequency text and
 * its container, and the parent RelativeLayout. inflate builds the tree and passes its root to
 * bind. bind finds all seven views by id in field order and stops at the first one that is
 * missing. The constructor is private, so bind is the only way to create a holder, and every field
 * it sets is non-null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemRadioPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView itemFrequencyEdit;

  @NonNull
  public final TextView itemFrequencyMhz;

  /**
   * A FrameLayout distinct from the root; itemPresetDeleteBtn is looked up separately.
   */
  @NonNull
  public final FrameLayout itemPresetDelete;

  @NonNull
  public final AppCompatImageView itemPresetDeleteBtn;

  @NonNull
  public final TextView itemPresetFrequency;

  @NonNull
  public final LinearLayout itemPresetFrequencyContainer;

  /**
   * Found by id under the root, unlike the root FrameLayout, which is held only in rootView.
   */
  @NonNull
  public final RelativeLayout itemPresetParentLayout;

  private ItemRadioPresetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView itemFrequencyEdit, @NonNull TextView itemFrequencyMhz,
      @NonNull FrameLayout itemPresetDelete, @NonNull AppCompatImageView itemPresetDeleteBtn,
      @NonNull TextView itemPresetFrequency, @NonNull LinearLayout itemPresetFrequencyContainer,
      @NonNull RelativeLayout itemPresetParentLayout) {
    this.rootView = rootView;
    this.itemFrequencyEdit = itemFrequencyEdit;
    this.itemFrequencyMhz = itemFrequencyMhz;
    this.itemPresetDelete = itemPresetDelete;
    this.itemPresetDeleteBtn = itemPresetDeleteBtn;
    this.itemPresetFrequency = itemPresetFrequency;
    this.itemPresetFrequencyContainer = itemPresetFrequencyContainer;
    this.itemPresetParentLayout = itemPresetParentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout so callers can use the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemRadioPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the flag below decides attachment; passing parent still gives the
    // root layout params for that container.
    View root = inflater.inflate(R.layout.item_radio_preset, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioPresetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: the earliest in this
      // sequence wins.
      id = R.id.item_frequency_edit;
      AppCompatImageView itemFrequencyEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemFrequencyEdit == null) {
        break missingId;
      }

      id = R.id.item_frequency_mhz;
      TextView itemFrequencyMhz = ViewBindings.findChildViewById(rootView, id);
      if (itemFrequencyMhz == null) {
        break missingId;
      }

      id = R.id.item_preset_delete;
      FrameLayout itemPresetDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetDelete == null) {
        break missingId;
      }

      id = R.id.item_preset_delete_btn;
      AppCompatImageView itemPresetDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetDeleteBtn == null) {
        break missingId;
      }

      id = R.id.item_preset_frequency;
      TextView itemPresetFrequency = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetFrequency == null) {
        break missingId;
      }

      id = R.id.item_preset_frequency_container;
      LinearLayout itemPresetFrequencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetFrequencyContainer == null) {
        break missingId;
      }

      id = R.id.item_preset_parent_layout;
      RelativeLayout itemPresetParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPresetParentLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout; this happens only
      // after all seven lookups have succeeded.
      return new ItemRadioPresetBinding((FrameLayout) rootView, itemFrequencyEdit, itemFrequencyMhz,
          itemPresetDelete, itemPresetDeleteBtn, itemPresetFrequency, itemPresetFrequencyContainer,
          itemPresetParentLayout);
    }
    // id holds the last id assigned before the break. For example, if only item_preset_delete_btn
    // is absent, the first three lookups succeed, the fourth fails, and the message names
    // item_preset_delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
