/*
 * Binds the item_dmc_rider_myspin_out_of_range row, a LinearLayout carrying a private chat icon
 * and a rider name, to typed fields. Each inflate overload produces the row and passes it to bind.
 * bind finds both children by id and throws an exception naming the first missing one, so every
 * returned holder has both views.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemDmcRiderMyspinOutOfRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView privateChatIcon;

  @NonNull
  public final TextView riderName;

  private ItemDmcRiderMyspinOutOfRangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView privateChatIcon, @NonNull TextView riderName) {
    this.rootView = rootView;
    this.privateChatIcon = privateChatIcon;
    this.riderName = riderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmcRiderMyspinOutOfRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row without a parent, so it is returned detached and without layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmcRiderMyspinOutOfRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dmc_rider_myspin_out_of_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmcRiderMyspinOutOfRangeBinding bind(@NonNull View rootView) {
    int id;
    // Uses the same child ids as the on-range rider row; only the root type, LinearLayout here,
    // differs.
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

      return new ItemDmcRiderMyspinOutOfRangeBinding((LinearLayout) rootView, privateChatIcon,
          riderName);
    }
    // id holds the id of the failed lookup, because each lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
