/*
 * Binds the fragment_empty_record_list layout, whose LinearLayoutCompat root holds a description
 * text and an image. inflate builds the tree and passes it to bind, which finds the two children
 * by ID and reuses the root as the container field.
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

public final class FragmentEmptyRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView description;

  /**
   * The same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final LinearLayoutCompat emptyRecordContainer;

  @NonNull
  public final AppCompatImageView imageView4;

  private FragmentEmptyRecordListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView description, @NonNull LinearLayoutCompat emptyRecordContainer,
      @NonNull AppCompatImageView imageView4) {
    this.rootView = rootView;
    this.description = description;
    this.emptyRecordContainer = emptyRecordContainer;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view. Attaching, if requested, happens
    // separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_empty_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyRecordListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Only description and imageView4 can be reported missing; the container comes from the root
    // and needs no lookup.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root layout itself is the empty record container.
      LinearLayoutCompat emptyRecordContainer = (LinearLayoutCompat) rootView;

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // rootView was already cast once for the container, so by this point the root is known to be
      // a LinearLayoutCompat.
      return new FragmentEmptyRecordListBinding((LinearLayoutCompat) rootView, description,
          emptyRecordContainer, imageView4);
    }
    // Example: with description found but imageView4 absent, id equals R.id.imageView4 and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
