/*
 * Holds typed references to a month header from calendar_month_header: a LinearLayoutCompat root
 * with one required text view. bind looks up that view and either returns the binding or throws
 * with the view's resource name.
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

import com.talrenor.app.R;

/**
 * A view representing a month header.
 * <p>
 * View ID for TextView must be `R.id.tvHeaderText`.
 */
public final class CalendarMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The only child bind requires; any other views in the layout are reached through getRoot.
   */
  @NonNull
  public final TextView tvHeaderText;

  private CalendarMonthHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.calendar_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean tvHeaderText is missing, and id still holds its
    // ID.
    missingId: {
      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast happens after the lookup succeeds.
      return new CalendarMonthHeaderBinding((LinearLayoutCompat) rootView, tvHeaderText);
    }
    // Resolves the ID to a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
