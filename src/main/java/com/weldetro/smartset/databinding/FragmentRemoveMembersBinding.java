/*
 * Gives typed access to the views of the remove-members layout: a ConstraintLayout root with a
 * remove button, a reset TextView, three LinearLayout containers, a cross image button, a
 * RecyclerView and three TextViews. Both inflate overloads inflate the layout and hand its root to
 * bind. bind requires all ten children and checks them one at a time, leaving a labelled block as
 * soon as one is missing, so that the exception can name that id. A successful call gives an
 * instance whose public fields all point at live views inside rootView.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRemoveMembersBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout; the layout's top-level view must be that type,
   * or bind fails at its final cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRemove;

  /**
   * Typed as TextView, so the layout entry under button_reset_all can be any TextView subclass,
   * but it cannot be a non-text view.
   */
  @NonNull
  public final TextView buttonResetAll;

  /**
   * The three containers are separate fields. The code here only stores them and never checks
   * which of them is visible.
   */
  @NonNull
  public final LinearLayout containerNoMembersAreSelected;

  @NonNull
  public final LinearLayout containerSelectedMembers;

  @NonNull
  public final LinearLayout containerSomeMembersAreSelected;

  @NonNull
  public final AppCompatImageButton crossIcon;

  @NonNull
  public final RecyclerView membersToRemove;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView textHowManyMembersAreSelected;

  @NonNull
  public final TextView title;

  private FragmentRemoveMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRemove, @NonNull TextView buttonResetAll,
      @NonNull LinearLayout containerNoMembersAreSelected,
      @NonNull LinearLayout containerSelectedMembers,
      @NonNull LinearLayout containerSomeMembersAreSelected,
      @NonNull AppCompatImageButton crossIcon, @NonNull RecyclerView membersToRemove,
      @NonNull TextView subtitle, @NonNull TextView textHowManyMembersAreSelected,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonRemove = buttonRemove;
    this.buttonResetAll = buttonResetAll;
    this.containerNoMembersAreSelected = containerNoMembersAreSelected;
    this.containerSelectedMembers = containerSelectedMembers;
    this.containerSomeMembersAreSelected = containerSomeMembersAreSelected;
    this.crossIcon = crossIcon;
    this.membersToRemove = membersToRemove;
    this.subtitle = subtitle;
    this.textHowManyMembersAreSelected = textHowManyMembersAreSelected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the view handed to bind is this layout's root and
    // not the parent. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_remove_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveMembersBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that was not found.
    int id;
    // Ten lookups in field order. For example, if only the cross icon and the title are missing,
    // the exception names cross_icon, because that lookup comes sixth and the title lookup tenth.
    missingId: {
      id = R.id.button_remove;
      MaterialButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.button_reset_all;
      TextView buttonResetAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetAll == null) {
        break missingId;
      }

      id = R.id.container_no_members_are_selected;
      // findViewById also finds views whose visibility is GONE, so a hidden container still counts
      // as present and does not take the break.
      LinearLayout containerNoMembersAreSelected = ViewBindings.findChildViewById(rootView, id);
      if (containerNoMembersAreSelected == null) {
        break missingId;
      }

      id = R.id.container_selected_members;
      LinearLayout containerSelectedMembers = ViewBindings.findChildViewById(rootView, id);
      if (containerSelectedMembers == null) {
        break missingId;
      }

      id = R.id.container_some_members_are_selected;
      LinearLayout containerSomeMembersAreSelected = ViewBindings.findChildViewById(rootView, id);
      if (containerSomeMembersAreSelected == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      AppCompatImageButton crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.members_to_remove;
      // Only the RecyclerView reference is taken. The adapter and layout manager are not set here,
      // so they must be attached by the caller before items show.
      RecyclerView membersToRemove = ViewBindings.findChildViewById(rootView, id);
      if (membersToRemove == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_how_many_members_are_selected;
      TextView textHowManyMembersAreSelected = ViewBindings.findChildViewById(rootView, id);
      if (textHowManyMembersAreSelected == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is a short, common id. If the layout contains more than one view with it, this
      // lookup returns whichever one findViewById reaches first.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every argument passed here is non-null.
      return new FragmentRemoveMembersBinding((ConstraintLayout) rootView, buttonRemove,
          buttonResetAll, containerNoMembersAreSelected, containerSelectedMembers,
          containerSomeMembersAreSelected, crossIcon, membersToRemove, subtitle,
          textHowManyMembersAreSelected, title);
    }
    // Converts the saved id to its package:type/name string for the message. For example, an
    // absent RecyclerView is reported as "Missing required view with ID:
    // <package>:id/members_to_remove".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
