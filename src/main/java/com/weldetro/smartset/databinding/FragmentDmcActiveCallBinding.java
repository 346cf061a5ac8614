/*
 * Binds the views of the fragment_dmc_active_call layout, a LinearLayout root holding two
 * DMCBridgeMediumButton views and a message text. bind looks up three children by ID and also
 * binds the root itself as fragmentTwo. It then builds the binding or throws naming the first
 * missing ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.DMCBridgeMediumButton;

public final class FragmentDmcActiveCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DMCBridgeMediumButton bridgeBtn;

  @NonNull
  public final TextView dmcMessage;

  /**
   * Refers to the same LinearLayout as rootView, so fragmentTwo and getRoot return one view.
   */
  @NonNull
  public final LinearLayout fragmentTwo;

  @NonNull
  public final DMCBridgeMediumButton privateBtn;

  private FragmentDmcActiveCallBinding(@NonNull LinearLayout rootView,
      @NonNull DMCBridgeMediumButton bridgeBtn, @NonNull TextView dmcMessage,
      @NonNull LinearLayout fragmentTwo, @NonNull DMCBridgeMediumButton privateBtn) {
    this.rootView = rootView;
    this.bridgeBtn = bridgeBtn;
    this.dmcMessage = dmcMessage;
    this.fragmentTwo = fragmentTwo;
    this.privateBtn = privateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmcActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmcActiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is this layout's root. Any attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dmc_active_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmcActiveCallBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bridge_btn;
      DMCBridgeMediumButton bridgeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bridgeBtn == null) {
        break missingId;
      }

      id = R.id.dmc_message;
      TextView dmcMessage = ViewBindings.findChildViewById(rootView, id);
      if (dmcMessage == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a child lookup, so it can never be missing and
      // has no null check. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout fragmentTwo = (LinearLayout) rootView;

      id = R.id.private_btn;
      DMCBridgeMediumButton privateBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateBtn == null) {
        break missingId;
      }

      // Reached only when bridge_btn, dmc_message and private_btn were all found.
      return new FragmentDmcActiveCallBinding((LinearLayout) rootView, bridgeBtn, dmcMessage,
          fragmentTwo, privateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
