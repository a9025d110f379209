/*
 * Holds references to the views of the fragment_calendar_month layout under a FrameLayout root: a
 * CalendarView, a nested titles container and an UnauthorizedUserView. bind looks the children up
 * in order. For the titles container, it wraps the found view in a
 * CalendarDayTitlesContainerBinding, so callers reach the day titles through that nested binding's
 * fields. An absent child makes bind throw a NullPointerException naming the missing resource.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendar.view.CalendarView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarView monthCalendarView;

  /**
   * Holds a binding object for the titles view rather than the view itself.
   */
  @NonNull
  public final CalendarDayTitlesContainerBinding titlesContainer;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  private FragmentCalendarMonthBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarView monthCalendarView,
      @NonNull CalendarDayTitlesContainerBinding titlesContainer,
      @NonNull UnauthorizedUserView vUnauthorizedView) {
    this.rootView = rootView;
    this.monthCalendarView = monthCalendarView;
    this.titlesContainer = titlesContainer;
    this.vUnauthorizedView = vUnauthorizedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarMonthBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.monthCalendarView;
      CalendarView monthCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      // Typed as a plain View because it serves only as the root handed to the nested binding's
      // bind.
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      // The nested binding is built before vUnauthorizedView is checked, so it is created even
      // when that later lookup fails and the whole bind throws.
      CalendarDayTitlesContainerBinding binding_titlesContainer = CalendarDayTitlesContainerBinding.bind(titlesContainer);

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      return new FragmentCalendarMonthBinding((FrameLayout) rootView, monthCalendarView,
          binding_titlesContainer, vUnauthorizedView);
    }
    // Runs only after a break; id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
