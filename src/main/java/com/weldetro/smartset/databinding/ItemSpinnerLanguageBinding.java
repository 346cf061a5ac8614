/*
 * Holds direct references to the two child views of the language spinner item layout. It either
 * inflates that layout or binds a view that is already inflated, and fails fast with the missing
 * view's resource name when a child is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemSpinnerLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemHeadsetLanguageCheckIcon;

  @NonNull
  public final TextView itemLanguageOriginalText;

  private ItemSpinnerLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemHeadsetLanguageCheckIcon,
      @NonNull TextView itemLanguageOriginalText) {
    this.rootView = rootView;
    this.itemHeadsetLanguageCheckIcon = itemHeadsetLanguageCheckIcon;
    this.itemLanguageOriginalText = itemLanguageOriginalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the returned view is the layout
    // root and not the parent, which is what bind needs; parent is still passed so its layout
    // params apply before the manual addView.
    View root = inflater.inflate(R.layout.item_spinner_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerLanguageBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found; success returns from inside the block, so code after it runs only on failure.
    missingId: {
      id = R.id.itemHeadsetLanguageCheckIcon;
      ImageView itemHeadsetLanguageCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadsetLanguageCheckIcon == null) {
        break missingId;
      }

      id = R.id.itemLanguageOriginalText;
      TextView itemLanguageOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguageOriginalText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSpinnerLanguageBinding((LinearLayout) rootView, itemHeadsetLanguageCheckIcon,
          itemLanguageOriginalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
