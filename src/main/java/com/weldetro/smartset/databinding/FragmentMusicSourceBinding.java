/*
 * Binds the fragment_music_source layout, whose LinearLayout root holds a single RecyclerView.
 * inflate builds the tree and passes it to bind. bind resolves that one child and constructs the
 * binding, or throws naming the id when it is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentMusicSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView musicSourceRecyclerView;

  private FragmentMusicSourceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView musicSourceRecyclerView) {
    this.rootView = rootView;
    this.musicSourceRecyclerView = musicSourceRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is true; that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_music_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSourceBinding bind(@NonNull View rootView) {
    // The lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.music_source_recycler_view;
      RecyclerView musicSourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musicSourceRecyclerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root class throws
      // ClassCastException here.
      return new FragmentMusicSourceBinding((LinearLayout) rootView, musicSourceRecyclerView);
    }
    // With a single lookup, the message can only ever name music_source_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
