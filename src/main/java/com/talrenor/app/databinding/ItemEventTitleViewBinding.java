/*
 * Binds an inflated item_event_title_view layout, whose root is a LinearLayoutCompat, to six typed
 * child fields. inflate builds the hierarchy without attaching it through the inflater and hands
 * the root to bind. bind checks each id in turn and ends either with a full binding or a
 * NullPointerException naming the first absent view. Both image fields are AppCompatImageView, so
 * the layout must supply views of that type under those ids.
 */
package com.talrenor.app.databinding;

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

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class ItemEventTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvEventImage;

  @NonNull
  public final AppCompatImageView ivEventImage;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvProductName;

  private ItemEventTitleViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvEventImage, @NonNull AppCompatImageView ivEventImage,
      @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull TextView tvEventDescription, @NonNull TextView tvEventTitle,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.cvEventImage = cvEventImage;
    this.ivEventImage = ivEventImage;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.tvEventDescription = tvEventDescription;
    this.tvEventTitle = tvEventTitle;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value equal to the layout
    // root whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.item_event_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cvEventImage;
      MaterialCardView cvEventImage = ViewBindings.findChildViewById(rootView, id);
      if (cvEventImage == null) {
        break missingId;
      }

      id = R.id.ivEventImage;
      AppCompatImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      // ivTrackerTrainingTypeIcon is required like the others: a layout variant without it cannot
      // be bound here.
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvEventDescription;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null views; the root must be a
      // LinearLayoutCompat or the cast throws ClassCastException.
      return new ItemEventTitleViewBinding((LinearLayoutCompat) rootView, cvEventImage,
          ivEventImage, ivTrackerTrainingTypeIcon, tvEventDescription, tvEventTitle, tvProductName);
    }
    // Resolves the numeric id back to its resource name for the message; for example, a missing
    // tvProductName yields a message ending with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
