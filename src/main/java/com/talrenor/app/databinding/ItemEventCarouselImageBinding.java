/*
 * Binds the item_event_carousel_image layout, whose root is itself the ImageView, so no children
 * are looked up. bind casts the given view and stores it twice, as the root and as ivEventImage.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class ItemEventCarouselImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView; bind passes one cast view for both.
   */
  @NonNull
  public final ImageView ivEventImage;

  private ItemEventCarouselImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivEventImage) {
    this.rootView = rootView;
    this.ivEventImage = ivEventImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCarouselImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventCarouselImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_carousel_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventCarouselImageBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no lookup here that would otherwise fail; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView ivEventImage = (ImageView) rootView;

    return new ItemEventCarouselImageBinding((ImageView) rootView, ivEventImage);
  }
}
