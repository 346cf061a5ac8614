/*
 * Holds a typed reference to the single AppCompatTextView tvOther inside the
 * product_other_details_item LinearLayout. Inflation goes through bind, which finds tv_other under
 * the root or throws naming the missing id. The root is cast to LinearLayout, so binding a view of
 * another type fails with ClassCastException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ProductOtherDetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvOther;

  private ProductOtherDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvOther) {
    this.rootView = rootView;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOtherDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOtherDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root. The optional addView then
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.product_other_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOtherDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_other;
      AppCompatTextView tvOther;
      tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      return new ProductOtherDetailsItemBinding((LinearLayout) rootView, tvOther);
    }
    // Reached only through the break, with id still R.id.tv_other because that is the only lookup.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
