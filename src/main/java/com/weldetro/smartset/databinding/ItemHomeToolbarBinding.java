/*
 * Binds the item_home_toolbar layout, a ConstraintLayout root holding a FrameLayout settings
 * button, a help button and a settings icon. The root is exposed twice, as getRoot and as
 * activityHomeToolbar. inflate builds the layout and passes it to bind. bind resolves the three
 * child ids in order and throws with the first one it cannot find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemHomeToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  @NonNull
  public final ConstraintLayout activityHomeToolbar;

  @NonNull
  public final AppCompatButton help;

  @NonNull
  public final AppCompatImageView homeSettingsIcon;

  private ItemHomeToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityHomeSettingsBtn,
      @NonNull ConstraintLayout activityHomeToolbar, @NonNull AppCompatButton help,
      @NonNull AppCompatImageView homeSettingsIcon) {
    this.rootView = rootView;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.help = help;
    this.homeSettingsIcon = homeSettingsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is added to it by addView
    // just for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeToolbarBinding bind(@NonNull View rootView) {
    // id is set before each child lookup, so a break leaves it naming the missing view. The
    // toolbar field is not looked up, so it never causes a break.
    int id;
    missingId: {
      id = R.id.activity_home_settings_btn;
      FrameLayout activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      // The root view itself is the toolbar container.
      ConstraintLayout activityHomeToolbar = (ConstraintLayout) rootView;

      // If activity_home_settings_btn is present but help is absent, the break fires here and
      // home_settings_icon is not checked.
      id = R.id.help;
      AppCompatButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.home_settings_icon;
      AppCompatImageView homeSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsIcon == null) {
        break missingId;
      }

      // rootView and activityHomeToolbar refer to the same object, so getRoot() and
      // activityHomeToolbar return the same view. A root that is not a ConstraintLayout fails at
      // the earlier cast, before help is looked up.
      return new ItemHomeToolbarBinding((ConstraintLayout) rootView, activityHomeSettingsBtn,
          activityHomeToolbar, help, homeSettingsIcon);
    }
    // The message carries the resource name of the stored id, of the form package:id/entry, for
    // example package:id/help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
