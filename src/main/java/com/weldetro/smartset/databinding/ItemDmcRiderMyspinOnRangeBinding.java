/*
 * Binds the item_dmc_rider_myspin_on_range row, a RelativeLayout with a private chat icon and a
 * rider name, to typed fields. inflate builds the row and passes it to bind, which resolves both
 * children by id and throws an exception naming whichever one is absent first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemDmcRiderMyspinOnRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView privateChatIcon;

  @NonNull
  public final TextView riderName;

  private ItemDmcRiderMyspinOnRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView privateChatIcon, @NonNull TextView riderName) {
    this.rootView = rootView;
    this.privateChatIcon = privateChatIcon;
    this.riderName = riderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmcRiderMyspinOnRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmcRiderMyspinOnRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root that bind needs; attaching then goes through
    // addView, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.item_dmc_rider_myspin_on_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmcRiderMyspinOnRangeBinding bind(@NonNull View rootView) {
    int id;
    // private_chat_icon is checked before rider_name, so if both are missing the exception names
    // private_chat_icon.
    missingId: {
      id = R.id.private_chat_icon;
      AppCompatImageView privateChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateChatIcon == null) {
        break missingId;
      }

      id = R.id.rider_name;
      TextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ItemDmcRiderMyspinOnRangeBinding((RelativeLayout) rootView, privateChatIcon,
          riderName);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
