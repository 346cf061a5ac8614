/*
 * Wraps the remove-members screen: a member list, a remove button, a reset control, and three
 * LinearLayout containers named for the no-selection, some-selection and selected-members states.
 * Both inflate paths funnel into bind, which locates ten views by id one after another and only
 * then calls the private constructor. A binding therefore either has every view or is never
 * created. This class sets no visibility and fills no list; it only holds the references.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipScreenRemoveMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRemove;

  /**
   * buttonResetAll is typed as TextView rather than a button class, so click handling goes through
   * the plain View listener API.
   */
  @NonNull
  public final TextView buttonResetAll;

  @NonNull
  public final LinearLayout containerNoMembersAreSelected;

  @NonNull
  public final LinearLayout containerSelectedMembers;

  @NonNull
  public final LinearLayout containerSomeMembersAreSelected;

  @NonNull
  public final ImageButton crossIcon;

  /**
   * The RecyclerView is bound as found. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView membersToRemove;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView textHowManyMembersAreSelected;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the argument order used in bind. Several neighbouring parameters
   * share a type, so a swap would still compile.
   */
  private VoipScreenRemoveMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRemove, @NonNull TextView buttonResetAll,
      @NonNull LinearLayout containerNoMembersAreSelected,
      @NonNull LinearLayout containerSelectedMembers,
      @NonNull LinearLayout containerSomeMembersAreSelected, @NonNull ImageButton crossIcon,
      @NonNull RecyclerView membersToRemove, @NonNull TextView subtitle,
      @NonNull TextView textHowManyMembersAreSelected, @NonNull TextView title) {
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
  public static VoipScreenRemoveMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenRemoveMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.voip_screen_remove_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenRemoveMembersBinding bind(@NonNull View rootView) {
    int id;
    // On each break, id names the first view that was not found. For example, if only
    // members_to_remove is missing, the six earlier lookups succeed and id is
    // R.id.members_to_remove when the block exits.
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
      ImageButton crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.members_to_remove;
      // A view with this id but a class other than RecyclerView causes a ClassCastException on
      // assignment, not a break.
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
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast here, after all the lookups, so a root that is not a ConstraintLayout is
      // detected only once every child has been found.
      return new VoipScreenRemoveMembersBinding((ConstraintLayout) rootView, buttonRemove,
          buttonResetAll, containerNoMembersAreSelected, containerSelectedMembers,
          containerSomeMembersAreSelected, crossIcon, membersToRemove, subtitle,
          textHowManyMembersAreSelected, title);
    }
    // Reports the missing view by its resource name and throws it as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
