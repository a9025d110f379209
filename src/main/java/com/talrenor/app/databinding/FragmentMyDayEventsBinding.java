/*
 * Binds the fragment_my_day_events layout to ten fields, one of which is itself a nested binding.
 * bind walks the IDs in order and breaks out to a single throw on the first absent view. The
 * container field is not looked up; it is the root view itself. titlesContainer is located as a
 * plain View and then passed to CalendarDayTitlesContainerBinding.bind, so its own children become
 * reachable through that nested object. inflate only produces the tree and defers to bind.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentMyDayEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnToCurrentDay;

  /**
   * Same object as the root returned by getRoot, since bind assigns the root view to it directly.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDayEvents;

  /**
   * Holds the nested binding created in bind, not a View.
   */
  @NonNull
  public final CalendarDayTitlesContainerBinding titlesContainer;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  @NonNull
  public final WeekCalendarView weekCalendarView;

  private FragmentMyDayEventsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnToCurrentDay, @NonNull LinearLayoutCompat container,
      @NonNull EmptyView emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDayEvents, @NonNull CalendarDayTitlesContainerBinding titlesContainer,
      @NonNull TextView tvMonth, @NonNull TextView tvYear,
      @NonNull UnauthorizedUserView vUnauthorizedView, @NonNull WeekCalendarView weekCalendarView) {
    this.rootView = rootView;
    this.btnToCurrentDay = btnToCurrentDay;
    this.container = container;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvDayEvents = rvDayEvents;
    this.titlesContainer = titlesContainer;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
    this.vUnauthorizedView = vUnauthorizedView;
    this.weekCalendarView = weekCalendarView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDayEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDayEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a LinearLayoutCompat for the casts in bind to succeed.
    View root = inflater.inflate(R.layout.fragment_my_day_events, parent, false);
    // Attaching requires a non-null parent. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDayEventsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnToCurrentDay;
      MaterialButton btnToCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (btnToCurrentDay == null) {
        break missingId;
      }

      // No lookup or null check for container, because it is the root passed in. If the root is
      // another type, this cast throws ClassCastException before the remaining IDs are checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvDayEvents;
      RecyclerView rvDayEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvDayEvents == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      // Fetched as a plain View because only its nested binding is stored. The null check still
      // applies, so a missing titlesContainer is reported by its own ID.
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates out of this method unchanged. The lookups from
      // tvMonth onward run only after it returns.
      CalendarDayTitlesContainerBinding binding_titlesContainer = CalendarDayTitlesContainerBinding.bind(titlesContainer);

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      id = R.id.weekCalendarView;
      WeekCalendarView weekCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarView == null) {
        break missingId;
      }

      // Both the first argument and container receive the same root instance.
      return new FragmentMyDayEventsBinding((LinearLayoutCompat) rootView, btnToCurrentDay,
          container, emptyView, refreshLayout, rvDayEvents, binding_titlesContainer, tvMonth, tvYear,
          vUnauthorizedView, weekCalendarView);
    }
    // Converts the ID left in id by the last attempted lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
