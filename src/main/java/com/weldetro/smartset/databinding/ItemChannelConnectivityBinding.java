/*
 * Binds the item_channel_connectivity layout, whose root is a LinearLayout, to seven TextViews: a
 * channel name plus a title and a set button for each of short, long and double press. inflate
 * builds the views and passes the root to bind. bind looks up the seven ids in a fixed order and
 * builds the binding only if all are found. The first missing id ends binding with an exception
 * that names it.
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

public final class ItemChannelConnectivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSetDoublePress;

  @NonNull
  public final TextView buttonSetLongPress;

  @NonNull
  public final TextView buttonSetShortPress;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView doublePressTitle;

  @NonNull
  public final TextView longPressTitle;

  @NonNull
  public final TextView shortPressTitle;

  /**
   * Private; reached only from bind, after every one of the seven views has been checked for null.
   */
  private ItemChannelConnectivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSetDoublePress, @NonNull TextView buttonSetLongPress,
      @NonNull TextView buttonSetShortPress, @NonNull TextView channelName,
      @NonNull TextView doublePressTitle, @NonNull TextView longPressTitle,
      @NonNull TextView shortPressTitle) {
    this.rootView = rootView;
    this.buttonSetDoublePress = buttonSetDoublePress;
    this.buttonSetLongPress = buttonSetLongPress;
    this.buttonSetShortPress = buttonSetShortPress;
    this.channelName = channelName;
    this.doublePressTitle = doublePressTitle;
    this.longPressTitle = longPressTitle;
    this.shortPressTitle = shortPressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because bind needs the layout's own LinearLayout, which inflating attached
    // would not return.
    View root = inflater.inflate(R.layout.item_channel_connectivity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelConnectivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found;
    // later lookups are then never tried.
    missingId: {
      id = R.id.button_set_double_press;
      TextView buttonSetDoublePress = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetDoublePress == null) {
        break missingId;
      }

      id = R.id.button_set_long_press;
      TextView buttonSetLongPress = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetLongPress == null) {
        break missingId;
      }

      id = R.id.button_set_short_press;
      TextView buttonSetShortPress = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetShortPress == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // These three ids are camelCase resource names, unlike the snake_case ones above, so they
      // must match the layout's ids exactly as written.
      id = R.id.doublePressTitle;
      TextView doublePressTitle = ViewBindings.findChildViewById(rootView, id);
      if (doublePressTitle == null) {
        break missingId;
      }

      id = R.id.longPressTitle;
      TextView longPressTitle = ViewBindings.findChildViewById(rootView, id);
      if (longPressTitle == null) {
        break missingId;
      }

      id = R.id.shortPressTitle;
      TextView shortPressTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortPressTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemChannelConnectivityBinding((LinearLayout) rootView, buttonSetDoublePress,
          buttonSetLongPress, buttonSetShortPress, channelName, doublePressTitle, longPressTitle,
          shortPressTitle);
    }
    // For example, if the first four lookups succeed but doublePressTitle is absent, id is
    // R.id.doublePressTitle and the message ends with a name of the form
    // package:id/doublePressTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
