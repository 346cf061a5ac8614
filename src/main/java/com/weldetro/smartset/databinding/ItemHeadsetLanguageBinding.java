/*
 * Holds direct references to the views in one row of the item_headset_language layout: a divider,
 * a check icon and two text views, under a LinearLayout root. Both inflate overloads build the
 * view and pass it to bind, and callers may also call bind on a view they already have. bind looks
 * up each child by id and creates the binding only when all four are present. Otherwise it throws
 * an error that names the first id it could not find.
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

public final class ItemHeadsetLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemHeadsetBottomDivider;

  @NonNull
  public final AppCompatImageView itemHeadsetLanguageCheckIcon;

  @NonNull
  public final TextView itemHeadsetLanguageEnglishText;

  @NonNull
  public final TextView itemHeadsetLanguageOriginalText;

  private ItemHeadsetLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull View itemHeadsetBottomDivider,
      @NonNull AppCompatImageView itemHeadsetLanguageCheckIcon,
      @NonNull TextView itemHeadsetLanguageEnglishText,
      @NonNull TextView itemHeadsetLanguageOriginalText) {
    this.rootView = rootView;
    this.itemHeadsetBottomDivider = itemHeadsetBottomDivider;
    this.itemHeadsetLanguageCheckIcon = itemHeadsetLanguageCheckIcon;
    this.itemHeadsetLanguageEnglishText = itemHeadsetLanguageEnglishText;
    this.itemHeadsetLanguageOriginalText = itemHeadsetLanguageOriginalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadsetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadsetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build the root's layout
    // params from it without adding it. Adding is left to addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_headset_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadsetLanguageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.item_headset_bottom_divider;
      View itemHeadsetBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadsetBottomDivider == null) {
        break missingId;
      }

      id = R.id.item_headset_language_check_icon;
      AppCompatImageView itemHeadsetLanguageCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadsetLanguageCheckIcon == null) {
        break missingId;
      }

      id = R.id.item_headset_language_english_text;
      TextView itemHeadsetLanguageEnglishText = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadsetLanguageEnglishText == null) {
        break missingId;
      }

      id = R.id.item_headset_language_original_text;
      TextView itemHeadsetLanguageOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadsetLanguageOriginalText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemHeadsetLanguageBinding((LinearLayout) rootView, itemHeadsetBottomDivider,
          itemHeadsetLanguageCheckIcon, itemHeadsetLanguageEnglishText,
          itemHeadsetLanguageOriginalText);
    }
    // Example: if only the check icon is absent, the block exits with id equal to
    // R.id.item_headset_language_check_icon. The message then ends with its resource name, of the
    // form package:id/item_headset_language_check_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
