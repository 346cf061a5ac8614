/*
 * Binds a list-item layout, voip_view_group_item, whose root is a CardSwipeRevealLayout, to typed
 * fields for the group image, name, description, member icon, in-call marker and the remove
 * button. The inflate overloads create the tree and pass its root to bind. bind looks up each
 * required child by id, in a fixed order, and throws on the first one missing. The swipe layout is
 * exposed twice, as getRoot() and as a public field, and both refer to the same object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.swipe_reveal.CardSwipeRevealLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipViewGroupItemBinding implements ViewBinding {
  @NonNull
  private final CardSwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView addImageCard;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final AppCompatImageView icMembers;

  @NonNull
  public final View inCallMarker;

  @NonNull
  public final RelativeLayout itemRemoveBtn;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same instance that
   * getRoot() returns.
   */
  @NonNull
  public final CardSwipeRevealLayout itemSongInfoSwipeRevealLayout;

  private VoipViewGroupItemBinding(@NonNull CardSwipeRevealLayout rootView,
      @NonNull AppCompatImageView addImageCard, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView description, @NonNull ShapeableImageView groupImage,
      @NonNull TextView groupName, @NonNull AppCompatImageView icMembers,
      @NonNull View inCallMarker, @NonNull RelativeLayout itemRemoveBtn,
      @NonNull CardSwipeRevealLayout itemSongInfoSwipeRevealLayout) {
    this.rootView = rootView;
    this.addImageCard = addImageCard;
    this.contentContainer = contentContainer;
    this.description = description;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.icMembers = icMembers;
    this.inCallMarker = inCallMarker;
    this.itemRemoveBtn = itemRemoveBtn;
    this.itemSongInfoSwipeRevealLayout = itemSongInfoSwipeRevealLayout;
  }

  @Override
  @NonNull
  public CardSwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params; a caller such as
    // a list adapter should use the three-argument overload with its parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so layout params come from the
    // parent and the single explicit addView below does the attaching; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.voip_view_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to that view's id, skipping construction. Checks
    // run in declaration order and stop at the first miss: a layout lacking both description and
    // ic_members reports only description, because it is checked first.
    missingId: {
      id = R.id.add_image_card;
      AppCompatImageView addImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addImageCard == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ic_members;
      AppCompatImageView icMembers = ViewBindings.findChildViewById(rootView, id);
      if (icMembers == null) {
        break missingId;
      }

      id = R.id.in_call_marker;
      View inCallMarker = ViewBindings.findChildViewById(rootView, id);
      if (inCallMarker == null) {
        break missingId;
      }

      id = R.id.item_remove_btn;
      RelativeLayout itemRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveBtn == null) {
        break missingId;
      }

      // The root doubles as this field, so no child with a matching id is required; a root that is
      // not a CardSwipeRevealLayout fails this cast with ClassCastException.
      CardSwipeRevealLayout itemSongInfoSwipeRevealLayout = (CardSwipeRevealLayout) rootView;

      return new VoipViewGroupItemBinding((CardSwipeRevealLayout) rootView, addImageCard,
          contentContainer, description, groupImage, groupName, icMembers, inCallMarker,
          itemRemoveBtn, itemSongInfoSwipeRevealLayout);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
