/*
 * Binds the activity_join_voip_group layout to twelve typed view fields plus its CoordinatorLayout
 * root. inflate creates the view tree from the layout and hands the root to bind. bind looks up
 * each child id in a fixed order and either builds the binding or throws for the first id that is
 * missing. Callers then reach each view through a final field instead of repeated id lookups, and
 * an instance keeps the views of the one tree it was bound from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityJoinVoipGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final LinearLayoutCompat groupInfoContainer;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final MaterialButton joinGroup;

  @NonNull
  public final AppCompatTextView membersCount;

  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final ImageView skeleton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Arguments are positional, so their order must match the call at the end of bind; swapping two
   * ImageView or two MaterialButton parameters would still compile but put the wrong view in each
   * field.
   */
  private ActivityJoinVoipGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton cancel, @NonNull CardView cardView, @NonNull ImageView close,
      @NonNull AppCompatTextView description, @NonNull ImageView groupImage,
      @NonNull LinearLayoutCompat groupInfoContainer, @NonNull ImageView imageView20,
      @NonNull MaterialButton joinGroup, @NonNull AppCompatTextView membersCount,
      @NonNull FrameLayout progressLoading, @NonNull ImageView skeleton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cardView = cardView;
    this.close = close;
    this.description = description;
    this.groupImage = groupImage;
    this.groupInfoContainer = groupInfoContainer;
    this.imageView20 = imageView20;
    this.joinGroup = joinGroup;
    this.membersCount = membersCount;
    this.progressLoading = progressLoading;
    this.skeleton = skeleton;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinVoipGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout params and stays detached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinVoipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, even when attachToParent is true, so inflate returns the
    // layout root and not parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_join_voip_group, parent, false);
    // A non-null parent is required when attachToParent is true, otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinVoipGroupBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below; a successful
    // pass leaves it only through the return.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_info_container;
      LinearLayoutCompat groupInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoContainer == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.join_group;
      MaterialButton joinGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinGroup == null) {
        break missingId;
      }

      id = R.id.members_count;
      AppCompatTextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // Worked case: if every view up to progress_loading is found but skeleton is absent, the
      // break happens here with id equal to R.id.skeleton, and title is never looked up.
      id = R.id.skeleton;
      ImageView skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CoordinatorLayout,
      // even when all twelve ids were found.
      return new ActivityJoinVoipGroupBinding((CoordinatorLayout) rootView, cancel, cardView, close,
          description, groupImage, groupInfoContainer, imageView20, joinGroup, membersCount,
          progressLoading, skeleton, title);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
