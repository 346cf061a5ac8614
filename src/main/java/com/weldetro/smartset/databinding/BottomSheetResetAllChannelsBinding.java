/*
 * Binds the reset-all-channels bottom sheet layout, whose root is a RelativeLayout holding a
 * LinearLayout and a text view. Both inflate methods end in bind, which takes the root as it is
 * and looks up the two children by id, failing on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BottomSheetResetAllChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pairBluetoothRidersLayout;

  @NonNull
  public final LinearLayout resetAllChannelsLayout;

  @NonNull
  public final TextView resetAllChannelsText;

  private BottomSheetResetAllChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pairBluetoothRidersLayout,
      @NonNull LinearLayout resetAllChannelsLayout, @NonNull TextView resetAllChannelsText) {
    this.rootView = rootView;
    this.pairBluetoothRidersLayout = pairBluetoothRidersLayout;
    this.resetAllChannelsLayout = resetAllChannelsLayout;
    this.resetAllChannelsText = resetAllChannelsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetResetAllChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetResetAllChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_reset_all_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetResetAllChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made here: pairBluetoothRidersLayout is the root itself, so this field and
      // getRoot() return the same object. A root that is not a RelativeLayout fails with
      // ClassCastException before any child is checked.
      RelativeLayout pairBluetoothRidersLayout = (RelativeLayout) rootView;

      // The layout is checked before its text, so when both are missing the message names
      // reset_all_channels_layout.
      id = R.id.reset_all_channels_layout;
      LinearLayout resetAllChannelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetAllChannelsLayout == null) {
        break missingId;
      }

      id = R.id.reset_all_channels_text;
      TextView resetAllChannelsText = ViewBindings.findChildViewById(rootView, id);
      if (resetAllChannelsText == null) {
        break missingId;
      }

      return new BottomSheetResetAllChannelsBinding((RelativeLayout) rootView,
          pairBluetoothRidersLayout, resetAllChannelsLayout, resetAllChannelsText);
    }
    // Reached only through a break, so id is the child that was missing. For example, if the
    // layout is found but the text is not, the message names reset_all_channels_text in its full
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
