/*
 * Binds the voip_screen_group layout, a ConstraintLayout root with twenty required children, into
 * final typed fields. Most fields are plain views. Three are binding objects for included
 * subtrees: group_content, group_you_have_no_friends_content and progress_bar, each converted by
 * its own binding class's bind as soon as its view is found. inflate creates the tree and calls
 * bind, which checks the ids one at a time and constructs the object only when every one resolved.
 * Otherwise it throws a NullPointerException naming the first absent id, so no instance ever holds
 * a null view.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipScreenGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addImageCard;

  /**
   * The two banner fields and their title, subtitle and icon views are separate children found
   * directly under the root, not through a nested binding.
   */
  @NonNull
  public final ConstraintLayout bannerNoInternet;

  @NonNull
  public final ConstraintLayout bannerWeakSignal;

  @NonNull
  public final TextView connectivityTitle;

  /**
   * Holds the binding created from the group_content view, so its children are reached through
   * this object rather than through the raw view.
   */
  @NonNull
  public final VoipLayoutGroupContentBinding groupContent;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupTitle;

  /**
   * Like groupContent, this holds the binding of an included layout, here created from the
   * group_you_have_no_friends_content view.
   */
  @NonNull
  public final VoipLayoutGroupYouHaveNoFriendsContentBinding groupYouHaveNoFriendsContent;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconHelp;

  /**
   * Typed as MaterialButton, so the icon_menu view must be a MaterialButton or subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialButton iconMenu;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView iconNoInternet;

  @NonNull
  public final ImageView iconSignal;

  /**
   * Binding object for the progress_bar subtree, created by VoipViewLoadingBinding.bind.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView subtitleNoInternet;

  @NonNull
  public final TextView subtitleWeakSignal;

  @NonNull
  public final TextView titleNoInternet;

  @NonNull
  public final TextView titleWeakSignal;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Only bind calls this, passing twenty-one already checked values whose order must match the
   * parameter list. Many share a type (seven ImageView and seven TextView parameters), so a
   * reordering would compile but attach the wrong views.
   */
  private VoipScreenGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addImageCard, @NonNull ConstraintLayout bannerNoInternet,
      @NonNull ConstraintLayout bannerWeakSignal, @NonNull TextView connectivityTitle,
      @NonNull VoipLayoutGroupContentBinding groupContent,
      @NonNull ShapeableImageView groupImage, @NonNull TextView groupTitle,
      @NonNull VoipLayoutGroupYouHaveNoFriendsContentBinding groupYouHaveNoFriendsContent,
      @NonNull ImageView iconBack, @NonNull ImageView iconHelp, @NonNull MaterialButton iconMenu,
      @NonNull ImageView iconMore, @NonNull ImageView iconNoInternet,
      @NonNull ImageView iconSignal, @NonNull VoipViewLoadingBinding progressBar,
      @NonNull TextView subtitleNoInternet, @NonNull TextView subtitleWeakSignal,
      @NonNull TextView titleNoInternet, @NonNull TextView titleWeakSignal,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addImageCard = addImageCard;
    this.bannerNoInternet = bannerNoInternet;
    this.bannerWeakSignal = bannerWeakSignal;
    this.connectivityTitle = connectivityTitle;
    this.groupContent = groupContent;
    this.groupImage = groupImage;
    this.groupTitle = groupTitle;
    this.groupYouHaveNoFriendsContent = groupYouHaveNoFriendsContent;
    this.iconBack = iconBack;
    this.iconHelp = iconHelp;
    this.iconMenu = iconMenu;
    this.iconMore = iconMore;
    this.iconNoInternet = iconNoInternet;
    this.iconSignal = iconSignal;
    this.progressBar = progressBar;
    this.subtitleNoInternet = subtitleNoInternet;
    this.subtitleWeakSignal = subtitleWeakSignal;
    this.titleNoInternet = titleNoInternet;
    this.titleWeakSignal = titleWeakSignal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout bind cast; callers display or attach this view.
    return rootView;
  }

  @NonNull
  public static VoipScreenGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false flag give a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false here; the
    // attachToParent branch then adds the root, and a true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.voip_screen_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both branches, so an incomplete layout fails the same way whether or not the
    // root was attached.
    return bind(root);
  }

  @NonNull
  public static VoipScreenGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A break from any check lands on the throw with id still set to that check's id. For example,
    // if icon_help is absent, the ten lookups before it, including both included layouts, have
    // already succeeded, and the message names icon_help.
    missingId: {
      id = R.id.add_image_card;
      // The generic lookup is cast on assignment, so a view of another class found under this id
      // throws ClassCastException here rather than failing the null check.
      AppCompatImageView addImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addImageCard == null) {
        break missingId;
      }

      id = R.id.banner_no_internet;
      ConstraintLayout bannerNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (bannerNoInternet == null) {
        break missingId;
      }

      id = R.id.banner_weak_signal;
      ConstraintLayout bannerWeakSignal = ViewBindings.findChildViewById(rootView, id);
      if (bannerWeakSignal == null) {
        break missingId;
      }

      id = R.id.connectivity_title;
      TextView connectivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectivityTitle == null) {
        break missingId;
      }

      id = R.id.group_content;
      View groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }
      // Nested binding happens straight after the null check, so a failure inside group_content
      // surfaces before any later id is examined.
      VoipLayoutGroupContentBinding binding_groupContent = VoipLayoutGroupContentBinding.bind(groupContent);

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

      id = R.id.group_you_have_no_friends_content;
      View groupYouHaveNoFriendsContent = ViewBindings.findChildViewById(rootView, id);
      if (groupYouHaveNoFriendsContent == null) {
        break missingId;
      }
      // Same pattern as group_content: the bare view is checked for null first, then replaced by
      // the binding built from it.
      VoipLayoutGroupYouHaveNoFriendsContentBinding binding_groupYouHaveNoFriendsContent = VoipLayoutGroupYouHaveNoFriendsContentBinding.bind(groupYouHaveNoFriendsContent);

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_help;
      ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.icon_menu;
      MaterialButton iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.icon_no_internet;
      ImageView iconNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (iconNoInternet == null) {
        break missingId;
      }

      id = R.id.icon_signal;
      ImageView iconSignal = ViewBindings.findChildViewById(rootView, id);
      if (iconSignal == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The third included layout, converted the same way; only the binding, not the raw view, is
      // kept.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      id = R.id.subtitle_no_internet;
      TextView subtitleNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (subtitleNoInternet == null) {
        break missingId;
      }

      id = R.id.subtitle_weak_signal;
      TextView subtitleWeakSignal = ViewBindings.findChildViewById(rootView, id);
      if (subtitleWeakSignal == null) {
        break missingId;
      }

      id = R.id.title_no_internet;
      TextView titleNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (titleNoInternet == null) {
        break missingId;
      }

      id = R.id.title_weak_signal;
      TextView titleWeakSignal = ViewBindings.findChildViewById(rootView, id);
      if (titleWeakSignal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the last id checked, so reaching the return means all twenty lookups returned
      // non-null.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The three binding objects go where the constructor expects them, in place of the raw views
      // found above; the root must itself be a ConstraintLayout or this cast throws.
      return new VoipScreenGroupBinding((ConstraintLayout) rootView, addImageCard,
          bannerNoInternet, bannerWeakSignal, connectivityTitle, binding_groupContent, groupImage,
          groupTitle, binding_groupYouHaveNoFriendsContent, iconBack, iconHelp, iconMenu, iconMore,
          iconNoInternet, iconSignal, binding_progressBar, subtitleNoInternet, subtitleWeakSignal,
          titleNoInternet, titleWeakSignal, toolbar);
    }
    // Reached only through a break; getResourceName turns id into its package:type/entry form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
