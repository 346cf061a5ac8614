/*
 * Binds the group content layout, a CoordinatorLayout with a join button, a call-controls row, a
 * content area, a member list and an included in-call bottom sheet. Both inflate overloads funnel
 * into bind, which looks up each child by id in a fixed order and returns a binding only when
 * every one is found. The bottom sheet is not kept as a raw view: bind passes it to
 * VoipBottomSheetInCallBinding.bind and stores the resulting nested binding, so callers reach its
 * children through sheetInCall.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipLayoutGroupContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinCall;

  @NonNull
  public final LinearLayout callControls;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final VoipBottomSheetInCallBinding sheetInCall;

  private VoipLayoutGroupContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonJoinCall, @NonNull LinearLayout callControls,
      @NonNull ConstraintLayout content, @NonNull RecyclerView members,
      @NonNull VoipBottomSheetInCallBinding sheetInCall) {
    this.rootView = rootView;
    this.buttonJoinCall = buttonJoinCall;
    this.callControls = callControls;
    this.content = content;
    this.members = members;
    this.sheetInCall = sheetInCall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipLayoutGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // XML layout attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipLayoutGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voip_layout_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipLayoutGroupContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the exception below while id
    // still names the view that was missing.
    missingId: {
      id = R.id.button_join_call;
      MaterialButton buttonJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinCall == null) {
        break missingId;
      }

      id = R.id.call_controls;
      LinearLayout callControls = ViewBindings.findChildViewById(rootView, id);
      if (callControls == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.sheet_in_call;
      // Looked up as a plain View because only its nested binding is stored; an exception thrown
      // inside the nested bind propagates out of this method without passing through the
      // missing-id message here.
      View sheetInCall = ViewBindings.findChildViewById(rootView, id);
      if (sheetInCall == null) {
        break missingId;
      }
      VoipBottomSheetInCallBinding binding_sheetInCall = VoipBottomSheetInCallBinding.bind(sheetInCall);

      // The cast requires the bound root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here even after all lookups succeeded.
      return new VoipLayoutGroupContentBinding((CoordinatorLayout) rootView, buttonJoinCall,
          callControls, content, members, binding_sheetInCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
