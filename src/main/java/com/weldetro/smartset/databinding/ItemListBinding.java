/*
 * Binds a list row rooted at a RelativeLayout that holds a check icon, a divider and a name text.
 * Inflate creates the tree from the item_list layout and passes it to bind. Bind resolves the
 * three children by ID and exposes the root under two fields, rootView and itemFmBandRootView. A
 * missing child stops bind with a NullPointerException that carries the resource name of the first
 * absent ID, checked in the order check icon, divider, name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView itemCheckIcon;

  @NonNull
  public final View itemDivider;

  /**
   * An alias of rootView: both are the same RelativeLayout, so a change made through either field
   * affects the same view.
   */
  @NonNull
  public final RelativeLayout itemFmBandRootView;

  @NonNull
  public final TextView itemName;

  private ItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemCheckIcon, @NonNull View itemDivider,
      @NonNull RelativeLayout itemFmBandRootView, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemCheckIcon = itemCheckIcon;
    this.itemDivider = itemDivider;
    this.itemFmBandRootView = itemFmBandRootView;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for its layout parameters. Attaching waits for the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, otherwise the cast below throws ClassCastException.
   */
  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_check_icon;
      AppCompatImageView itemCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckIcon == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // The root alias comes from a cast, not a lookup, since the lookup searches only the root's
      // children. Because this cast comes before the name lookup, a wrong root type fails here
      // even if item_name is also missing.
      RelativeLayout itemFmBandRootView = (RelativeLayout) rootView;

      // Set again before the lookup, so if the name is missing the error reports item_name.
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new ItemListBinding((RelativeLayout) rootView, itemCheckIcon, itemDivider,
          itemFmBandRootView, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
