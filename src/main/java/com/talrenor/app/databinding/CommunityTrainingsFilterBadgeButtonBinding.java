/*
 * Binds the community_trainings_filter_badge_button layout, whose FrameLayout root holds an
 * ImageView, a dot TextView and an included layout wrapped in its own BadgeTextViewBinding. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks up each child in
 * order and throws a NullPointerException naming the first absent ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class CommunityTrainingsFilterBadgeButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * This is a nested binding rather than a view; its root is the view found under R.id.tvBadge.
   */
  @NonNull
  public final BadgeTextViewBinding tvBadge;

  @NonNull
  public final TextView tvDotBadge;

  private CommunityTrainingsFilterBadgeButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconImageView, @NonNull BadgeTextViewBinding tvBadge,
      @NonNull TextView tvDotBadge) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.tvBadge = tvBadge;
    this.tvDotBadge = tvDotBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTrainingsFilterBadgeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTrainingsFilterBadgeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_trainings_filter_badge_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTrainingsFilterBadgeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      // Looked up as a plain View because it is the root of an included layout. It reaches
      // BadgeTextViewBinding.bind only after the null check, so a missing include is reported here
      // under the tvBadge ID.
      View tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }
      BadgeTextViewBinding binding_tvBadge = BadgeTextViewBinding.bind(tvBadge);

      id = R.id.tvDotBadge;
      TextView tvDotBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDotBadge == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type fails with
      // ClassCastException.
      return new CommunityTrainingsFilterBadgeButtonBinding((FrameLayout) rootView, iconImageView,
          binding_tvBadge, tvDotBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
