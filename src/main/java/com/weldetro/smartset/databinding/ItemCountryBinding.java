/*
 * Binds the item_country layout, whose root is a LinearLayout, to references for a flag image and
 * a country title text. inflate builds the views and bind looks up both children by id, throwing
 * an exception that names the first missing one. The root is held twice, in the private rootLayout
 * returned by getRoot and in the public rootView field, and both refer to the same object.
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

public final class ItemCountryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below holds this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView countryFlag;

  @NonNull
  public final TextView countryTitle;

  /**
   * Not a child view: bind passes the root for both this field and rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  private ItemCountryBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView countryFlag, @NonNull TextView countryTitle,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.countryFlag = countryFlag;
    this.countryTitle = countryTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the LinearLayout itself; attaching, when requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.country_flag;
      AppCompatImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      // The trailing underscore keeps this apart from the rootView parameter; it is the root cast
      // again, not a looked-up child, and the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ItemCountryBinding((LinearLayout) rootView, countryFlag, countryTitle, rootView_);
    }
    // For example, if country_flag is found but country_title is not, id is R.id.country_title and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
