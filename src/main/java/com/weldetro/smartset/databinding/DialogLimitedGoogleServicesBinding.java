/*
 * Binds this dialog's layout to its description, title, image and a got-it view. inflate loads the
 * layout, and bind looks the four views up by id in a fixed order. The binding is built only when
 * every lookup finds a view; the first one missing is named in a NullPointerException. getRoot
 * returns the LinearLayoutCompat root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogLimitedGoogleServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView description;

  /**
   * gotIt is held as a plain TextView, not a button, so the view with id got_it must be a TextView
   * or a subclass.
   */
  @NonNull
  public final TextView gotIt;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageView;

  @NonNull
  public final TextView title;

  private DialogLimitedGoogleServicesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView description, @NonNull TextView gotIt,
      @NonNull androidx.appcompat.widget.AppCompatImageView imageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gotIt = gotIt;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves attaching to the caller.
   */
  @NonNull
  public static DialogLimitedGoogleServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitedGoogleServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root even when a parent is given,
    // which bind relies on.
    View root = inflater.inflate(R.layout.dialog_limited_google_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitedGoogleServicesBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // The order is description, got_it, imageView, title; if imageView is absent, the break fires
    // with id still set to it.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.got_it;
      TextView gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new DialogLimitedGoogleServicesBinding((LinearLayoutCompat) rootView, description,
          gotIt, imageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
