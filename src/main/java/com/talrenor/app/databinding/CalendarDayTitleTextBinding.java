/*
 * Wraps a layout whose root is itself a single TextView with no child lookups: bind only checks
 * for null and casts the root.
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

public final class CalendarDayTitleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds nothing but the root, since the layout has no named children.
   */
  private CalendarDayTitleTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayTitleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayTitleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_day_title_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayTitleTextBinding bind(@NonNull View rootView) {
    // Explicit null check, because there is no lookup here that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new CalendarDayTitleTextBinding((TextView) rootView);
  }
}
