/*
 * Binds the item_dmc_private_chat_out_of_range row, a RelativeLayout with an alert image, a member
 * icon and a member name, to typed fields. The inflate overloads create the row and call bind.
 * bind finds each child by id in a fixed order and either returns a holder with all three set or
 * throws for the first id it could not find.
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

public final class ItemDmcPrivateChatOutOfRangeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the three child fields are public and
   * final.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView groupMemberAlertOutOfRange;

  @NonNull
  public final AppCompatImageView groupMemberIconOutOfRange;

  @NonNull
  public final TextView groupMemberNameOutOfRange;

  private ItemDmcPrivateChatOutOfRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView groupMemberAlertOutOfRange,
      @NonNull AppCompatImageView groupMemberIconOutOfRange,
      @NonNull TextView groupMemberNameOutOfRange) {
    this.rootView = rootView;
    this.groupMemberAlertOutOfRange = groupMemberAlertOutOfRange;
    this.groupMemberIconOutOfRange = groupMemberIconOutOfRange;
    this.groupMemberNameOutOfRange = groupMemberNameOutOfRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmcPrivateChatOutOfRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmcPrivateChatOutOfRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dmc_private_chat_out_of_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmcPrivateChatOutOfRangeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the shared throw with id still holding that lookup's id; for
    // example, if only the name view is missing, the message carries the resource name of
    // group_member_name_out_of_range.
    missingId: {
      id = R.id.group_member_alert_out_of_range;
      AppCompatImageView groupMemberAlertOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberAlertOutOfRange == null) {
        break missingId;
      }

      id = R.id.group_member_icon_out_of_range;
      AppCompatImageView groupMemberIconOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberIconOutOfRange == null) {
        break missingId;
      }

      id = R.id.group_member_name_out_of_range;
      TextView groupMemberNameOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberNameOutOfRange == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a RelativeLayout
      // surfaces here as a ClassCastException.
      return new ItemDmcPrivateChatOutOfRangeBinding((RelativeLayout) rootView,
          groupMemberAlertOutOfRange, groupMemberIconOutOfRange, groupMemberNameOutOfRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
