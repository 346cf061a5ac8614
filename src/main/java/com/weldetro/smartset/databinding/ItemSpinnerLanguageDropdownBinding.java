/*
 * Gives typed access to the two text views and one image view of the
 * item_spinner_language_dropdown layout under a LinearLayout root. inflate passes the root to
 * bind, which returns a binding only when all three children are found by id and otherwise throws
 * a NullPointerException naming the missing one.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemSpinnerLanguageDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLanguageEnglishText;

  @NonNull
  public final AppCompatImageView itemLanguageIcon;

  @NonNull
  public final TextView itemLanguageOriginalText;

  /**
   * Private; reached only from bind with three non-null children.
   */
  private ItemSpinnerLanguageDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLanguageEnglishText, @NonNull AppCompatImageView itemLanguageIcon,
      @NonNull TextView itemLanguageOriginalText) {
    this.rootView = rootView;
    this.itemLanguageEnglishText = itemLanguageEnglishText;
    this.itemLanguageIcon = itemLanguageIcon;
    this.itemLanguageOriginalText = itemLanguageOriginalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerLanguageDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerLanguageDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root, not parent. The attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner_language_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerLanguageDropdownBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Checks run in field order. If only item_language_icon is absent, the first lookup succeeds,
    // the second breaks, and the third never runs.
    missingId: {
      id = R.id.item_language_english_text;
      TextView itemLanguageEnglishText = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguageEnglishText == null) {
        break missingId;
      }

      id = R.id.item_language_icon;
      AppCompatImageView itemLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguageIcon == null) {
        break missingId;
      }

      id = R.id.item_language_original_text;
      TextView itemLanguageOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguageOriginalText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemSpinnerLanguageDropdownBinding((LinearLayout) rootView,
          itemLanguageEnglishText, itemLanguageIcon, itemLanguageOriginalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
