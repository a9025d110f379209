/*
 * Binds a layout made of a single TextView, so the root and badgeTextView are the same view. Both
 * inflate overloads reach bind, which only null-checks and casts.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class BadgeTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView badgeTextView;

  private BadgeTextViewBinding(@NonNull TextView rootView, @NonNull TextView badgeTextView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge_text_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeTextViewBinding bind(@NonNull View rootView) {
    // Needed because the cast alone lets null through and would build a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because the badge view is the root; a root that is not a TextView
    // throws ClassCastException here.
    TextView badgeTextView = (TextView) rootView;

    return new BadgeTextViewBinding((TextView) rootView, badgeTextView);
  }
}
