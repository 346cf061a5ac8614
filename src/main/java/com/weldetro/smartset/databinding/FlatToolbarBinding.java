/*
 * Holds typed references to the flat_toolbar layout, whose root is a ConstraintLayout. Both
 * inflate overloads end in bind, which takes the root itself as the toolbar field. It then finds
 * an icon, its container and two text views by id, and throws on the first one that is absent. The
 * caller sets the title, the right-hand text and the icon through the public fields.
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

public final class FlatToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatImageView toolbarLeftIcon;

  @NonNull
  public final FrameLayout toolbarLeftIconContainer;

  @NonNull
  public final TextView toolbarTextRight;

  @NonNull
  public final TextView toolbarTitle;

  private FlatToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatImageView toolbarLeftIcon,
      @NonNull FrameLayout toolbarLeftIconContainer, @NonNull TextView toolbarTextRight,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarLeftIconContainer = toolbarLeftIconContainer;
    this.toolbarTextRight = toolbarTextRight;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the toolbar layout's root, not parent. Parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.flat_toolbar, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-ConstraintLayout root fails here with
      // ClassCastException before any view is searched for.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      // From here each null lookup breaks to the throw, with id set to the lookup that failed. If
      // the icon is absent, the container is never looked up.
      id = R.id.toolbar_left_icon;
      AppCompatImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon_container;
      FrameLayout toolbarLeftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIconContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_text_right;
      TextView toolbarTextRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed as the root; it is the same object already held in
      // toolbar.
      return new FlatToolbarBinding((ConstraintLayout) rootView, toolbar, toolbarLeftIcon,
          toolbarLeftIconContainer, toolbarTextRight, toolbarTitle);
    }
    // getResourceName supplies the package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
