/*
 * Provides typed references into the dialog_dmc_group_pairing layout: a LinearLayout root holding
 * an AppCompatImageView, three TextViews and a RelativeLayout. inflate creates the views,
 * optionally adds them to a parent, and then calls bind. bind finds all five children by id under
 * the root before calling the private constructor. A missing child aborts bind with a
 * NullPointerException naming its resource, so any binding that exists has every field filled.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogDmcGroupPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPairingDmc;

  @NonNull
  public final TextView searchingForGroupDialogConnectedRidersQuantity;

  @NonNull
  public final TextView searchingForGroupDialogContent;

  @NonNull
  public final TextView searchingForGroupDialogFinishButton;

  /**
   * A RelativeLayout found among the root's descendants, not the root itself.
   */
  @NonNull
  public final RelativeLayout searchingForGroupDialogTop;

  private DialogDmcGroupPairingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPairingDmc,
      @NonNull TextView searchingForGroupDialogConnectedRidersQuantity,
      @NonNull TextView searchingForGroupDialogContent,
      @NonNull TextView searchingForGroupDialogFinishButton,
      @NonNull RelativeLayout searchingForGroupDialogTop) {
    this.rootView = rootView;
    this.ivPairingDmc = ivPairingDmc;
    this.searchingForGroupDialogConnectedRidersQuantity = searchingForGroupDialogConnectedRidersQuantity;
    this.searchingForGroupDialogContent = searchingForGroupDialogContent;
    this.searchingForGroupDialogFinishButton = searchingForGroupDialogFinishButton;
    this.searchingForGroupDialogTop = searchingForGroupDialogTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDmcGroupPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDmcGroupPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is this layout's own LinearLayout even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.dialog_dmc_group_pairing, parent, false);
    if (attachToParent) {
      // A null parent combined with a true attachToParent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDmcGroupPairingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in order. If ivPairingDmc is found but
    // searching_for_group_dialog_connected_riders_quantity is not, id holds the latter and the
    // remaining three lookups are skipped.
    missingId: {
      id = R.id.ivPairingDmc;
      AppCompatImageView ivPairingDmc = ViewBindings.findChildViewById(rootView, id);
      if (ivPairingDmc == null) {
        break missingId;
      }

      id = R.id.searching_for_group_dialog_connected_riders_quantity;
      TextView searchingForGroupDialogConnectedRidersQuantity = ViewBindings.findChildViewById(rootView, id);
      if (searchingForGroupDialogConnectedRidersQuantity == null) {
        break missingId;
      }

      id = R.id.searching_for_group_dialog_content;
      TextView searchingForGroupDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (searchingForGroupDialogContent == null) {
        break missingId;
      }

      id = R.id.searching_for_group_dialog_finish_button;
      TextView searchingForGroupDialogFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (searchingForGroupDialogFinishButton == null) {
        break missingId;
      }

      // This lookup runs last, so a missing searching_for_group_dialog_top is reported only after
      // the four views before it have been found.
      id = R.id.searching_for_group_dialog_top;
      RelativeLayout searchingForGroupDialogTop = ViewBindings.findChildViewById(rootView, id);
      if (searchingForGroupDialogTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new DialogDmcGroupPairingBinding((LinearLayout) rootView, ivPairingDmc,
          searchingForGroupDialogConnectedRidersQuantity, searchingForGroupDialogContent,
          searchingForGroupDialogFinishButton, searchingForGroupDialogTop);
    }
    // getResourceName converts the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
