/*
 * Wraps the calendar_day_titles_container layout, whose LinearLayout root has no named children to
 * look up. bind checks for null and then casts the root.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrenor.app.R;

public final class CalendarDayTitlesContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps only the root; any children must be reached through getRoot.
   */
  private CalendarDayTitlesContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_titles_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding bind(@NonNull View rootView) {
    // Without a lookup step, this check is the only guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new CalendarDayTitlesContainerBinding((LinearLayout) rootView);
  }
}
