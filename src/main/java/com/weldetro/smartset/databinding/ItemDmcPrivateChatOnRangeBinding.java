/*
 * Binds the item_dmc_private_chat_on_range card, holding an alert image, a member icon and a
 * member name, to typed fields. inflate creates the card and hands it to bind, which looks up the
 * three children by id and raises an exception naming the first missing one. The card is exposed
 * twice: as the private root and as itemIntercomGroupMemberRootView.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemDmcPrivateChatOnRangeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView groupMemberAlertOnRange;

  @NonNull
  public final AppCompatImageView groupMemberIconOnRange;

  @NonNull
  public final TextView groupMemberNameOnRange;

  /**
   * Same object as the root returned by getRoot, taken from the root cast in bind rather than from
   * a child lookup.
   */
  @NonNull
  public final CardView itemIntercomGroupMemberRootView;

  private ItemDmcPrivateChatOnRangeBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView groupMemberAlertOnRange,
      @NonNull AppCompatImageView groupMemberIconOnRange,
      @NonNull TextView groupMemberNameOnRange,
      @NonNull CardView itemIntercomGroupMemberRootView) {
    this.rootView = rootView;
    this.groupMemberAlertOnRange = groupMemberAlertOnRange;
    this.groupMemberIconOnRange = groupMemberIconOnRange;
    this.groupMemberNameOnRange = groupMemberNameOnRange;
    this.itemIntercomGroupMemberRootView = itemIntercomGroupMemberRootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmcPrivateChatOnRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmcPrivateChatOnRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here keeps the returned view as the card itself, which bind casts; the optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dmc_private_chat_on_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmcPrivateChatOnRangeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup leave the block with id set to that lookup's id, so one
    // shared throw below can name it.
    missingId: {
      id = R.id.group_member_alert_on_range;
      AppCompatImageView groupMemberAlertOnRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberAlertOnRange == null) {
        break missingId;
      }

      id = R.id.group_member_icon_on_range;
      AppCompatImageView groupMemberIconOnRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberIconOnRange == null) {
        break missingId;
      }

      id = R.id.group_member_name_on_range;
      TextView groupMemberNameOnRange = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberNameOnRange == null) {
        break missingId;
      }

      // This cast comes after the child lookups, so a missing child is reported before a root of
      // the wrong type causes a ClassCastException.
      CardView itemIntercomGroupMemberRootView = (CardView) rootView;

      return new ItemDmcPrivateChatOnRangeBinding((CardView) rootView, groupMemberAlertOnRange,
          groupMemberIconOnRange, groupMemberNameOnRange, itemIntercomGroupMemberRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
