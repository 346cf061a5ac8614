/*
 * Binds a menu item made of an image button inside a FrameLayout root. Bind looks up the button by
 * ID and reuses the root itself as the container, so rootView and menuItemButtonContainer are one
 * object. If the button is missing, bind throws a NullPointerException with the button's resource
 * name. If the root is not a FrameLayout, the cast throws ClassCastException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView menuItemButton;

  /**
   * The same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout menuItemButtonContainer;

  private ItemMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView menuItemButton,
      @NonNull FrameLayout menuItemButtonContainer) {
    this.rootView = rootView;
    this.menuItemButton = menuItemButton;
    this.menuItemButtonContainer = menuItemButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters. The new view joins it only through the
    // addView call below.
    View root = inflater.inflate(R.layout.item_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one required lookup, so the error path can only ever report menu_item_button.
    missingId: {
      id = R.id.menu_item_button;
      AppCompatImageView menuItemButton = ViewBindings.findChildViewById(rootView, id);
      if (menuItemButton == null) {
        break missingId;
      }

      // Obtained by cast, because findChildViewById skips the root itself.
      FrameLayout menuItemButtonContainer = (FrameLayout) rootView;

      return new ItemMenuLayoutBinding((FrameLayout) rootView, menuItemButton,
          menuItemButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
