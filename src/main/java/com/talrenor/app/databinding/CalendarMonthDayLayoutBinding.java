/*
 * Holds typed references to a month day cell from calendar_month_day_layout. Its root is a
 * MaterialCardView that contains a day text, a second card view, and a marker row. inflate hands
 * the root to bind, which requires all three children in order and throws naming the first one
 * missing. Only after that does bind cast the root and build the instance.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

/**
 * A view representing a single day cell.
 * <p>
 * View ID for TextView must be `R.id.calendarDayText`.
 * View ID for MaterialCardView must be `R.id.cvDayCircle`.
 */
public final class CalendarMonthDayLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final MaterialCardView cvDayCircle;

  /**
   * Marker row, required like the other children: bind throws if it is absent.
   */
  @NonNull
  public final LinearLayoutCompat llMarkersLayout;

  private CalendarMonthDayLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView calendarDayText, @NonNull MaterialCardView cvDayCircle,
      @NonNull LinearLayoutCompat llMarkersLayout) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.cvDayCircle = cvDayCircle;
    this.llMarkersLayout = llMarkersLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_month_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthDayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves the first missing view's ID for the
    // message.
    missingId: {
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.cvDayCircle;
      // Looked up by ID among the root's children, not taken from the root, even though the root
      // has the same type.
      MaterialCardView cvDayCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvDayCircle == null) {
        break missingId;
      }

      id = R.id.llMarkersLayout;
      LinearLayoutCompat llMarkersLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMarkersLayout == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type.
      return new CalendarMonthDayLayoutBinding((MaterialCardView) rootView, calendarDayText,
          cvDayCircle, llMarkersLayout);
    }
    // Turns the recorded ID into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
