/*
 * Holds typed references to a day cell inflated from calendar_day_layout: a FrameLayout root
 * holding a text view and a card view. inflate passes the new root to bind, which requires both
 * children and throws naming the first one it cannot find, so no binding exists with a missing
 * view.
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

/**
 * A view representing a single day cell.
 * <p>
 * View ID must be `R.id.calendarDayText`.
 */
public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final MaterialCardView cvDayCircle;

  private CalendarDayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calendarDayText, @NonNull MaterialCardView cvDayCircle) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.cvDayCircle = cvDayCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's ID, so a break leaves calendarDayText or cvDayCircle,
    // whichever was missing first, for the message.
    missingId: {
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.cvDayCircle;
      MaterialCardView cvDayCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvDayCircle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed.
      return new CalendarDayLayoutBinding((FrameLayout) rootView, calendarDayText, cvDayCircle);
    }
    // The numeric ID is turned into its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
