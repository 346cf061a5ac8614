/*
 * Holds typed references to the views of the intercom top bar so callers reach them without
 * repeated id lookups. Both inflate overloads inflate R.layout.view_intercom_topbar and pass the
 * result to bind, and bind can also be called directly on a view that is already inflated. bind
 * checks the required children in a fixed order and throws on the first one it cannot find, so a
 * binding that exists has every field set. The root and the toolbar field are the same
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewIntercomTopbarBinding implements ViewBinding {
  /**
   * Same object as toolbar; getRoot hands it out so the caller can place the bar in a screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final LinearLayout iconGroupList;

  @NonNull
  public final AppCompatImageView iconHelp;

  @NonNull
  public final AppCompatImageView iconMore;

  @NonNull
  public final AppCompatImageView placeholderIcon;

  @NonNull
  public final LinearLayout titlesContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewIntercomTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ShapeableImageView groupImage,
      @NonNull TextView groupTitle, @NonNull AppCompatImageView iconBack,
      @NonNull LinearLayout iconGroupList, @NonNull AppCompatImageView iconHelp,
      @NonNull AppCompatImageView iconMore, @NonNull AppCompatImageView placeholderIcon,
      @NonNull LinearLayout titlesContainer, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.groupImage = groupImage;
    this.groupTitle = groupTitle;
    this.iconBack = iconBack;
    this.iconGroupList = iconGroupList;
    this.iconHelp = iconHelp;
    this.iconMore = iconMore;
    this.placeholderIcon = placeholderIcon;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntercomTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the layout's root element are ignored until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntercomTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while
    // attachToRoot stays false and attaching is decided below; a caller passing true must also
    // pass a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.view_intercom_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntercomTopbarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed, so the
    // code after the block can report it; reaching the return means all nine children were found.
    missingId: {
      id = R.id.description;
      // Searches the views below rootView, not rootView itself; if several ids are missing, only
      // the first in this order is reported.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_group_list;
      LinearLayout iconGroupList = ViewBindings.findChildViewById(rootView, id);
      if (iconGroupList == null) {
        break missingId;
      }

      id = R.id.icon_help;
      AppCompatImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.icon_more;
      AppCompatImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.placeholder_icon;
      AppCompatImageView placeholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIcon == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // The toolbar is the root itself, not a child, so it is taken by a cast, which throws
      // ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      return new ViewIntercomTopbarBinding((ConstraintLayout) rootView, description, groupImage,
          groupTitle, iconBack, iconGroupList, iconHelp, iconMore, placeholderIcon, titlesContainer,
          toolbar);
    }
    // Turns the failing id into its full resource name, for example package:id/icon_help when the
    // help icon is absent, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
