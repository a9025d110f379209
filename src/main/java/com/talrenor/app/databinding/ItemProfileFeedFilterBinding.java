/*
 * Turns the item_profile_feed_filter layout into typed references to its card and its label text,
 * with the FrameLayout root available through getRoot. inflate builds the tree, attaches it only
 * on request, and then calls bind. bind looks up the card and then the text, and throws naming
 * whichever is missing first.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemProfileFeedFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvProfileFeedFilter;

  @NonNull
  public final TextView tvProfileFeedFilter;

  private ItemProfileFeedFilterBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvProfileFeedFilter, @NonNull TextView tvProfileFeedFilter) {
    this.rootView = rootView;
    this.cvProfileFeedFilter = cvProfileFeedFilter;
    this.tvProfileFeedFilter = tvProfileFeedFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching waits for the attachToParent check,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_profile_feed_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFeedFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. If both views are missing, only cvProfileFeedFilter is
    // reported, because it is checked first.
    missingId: {
      id = R.id.cvProfileFeedFilter;
      MaterialCardView cvProfileFeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvProfileFeedFilter == null) {
        break missingId;
      }

      id = R.id.tvProfileFeedFilter;
      TextView tvProfileFeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileFeedFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of item_profile_feed_filter is not a
      // FrameLayout.
      return new ItemProfileFeedFilterBinding((FrameLayout) rootView, cvProfileFeedFilter,
          tvProfileFeedFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing id into a readable package:type/entry name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
