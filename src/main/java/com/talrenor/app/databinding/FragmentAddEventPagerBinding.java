/*
 * Binds the fragment_add_event_pager layout: a FrameLayout root holding three MaterialButtons, two
 * Chips, a LinearLayoutCompat, a MaterialButtonToggleGroup, an UnauthorizedUserView and a
 * ViewPager2. Callers can inflate through either overload or call bind on an existing root. bind
 * finds all nine children by ID in declaration order and returns an instance only when none is
 * missing, so each public field is non-null. A missing child ends bind with a NullPointerException
 * carrying that child's resource name.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.talrenor.app.R;
import com.talrenor.app.components.UnauthorizedUserView;

public final class FragmentAddEventPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnDayNote;

  @NonNull
  public final MaterialButton btnEvent;

  @NonNull
  public final MaterialButton btnTraining;

  @NonNull
  public final Chip chAddCompleted;

  @NonNull
  public final Chip chSheduleWorkout;

  @NonNull
  public final LinearLayoutCompat llContentItenTypes;

  @NonNull
  public final MaterialButtonToggleGroup tgEventType;

  /**
   * The generic lookup casts to the declared type when it is assigned, so a view with this ID of
   * another class fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final UnauthorizedUserView vUnauthorizedView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAddEventPagerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnDayNote, @NonNull MaterialButton btnEvent,
      @NonNull MaterialButton btnTraining, @NonNull Chip chAddCompleted,
      @NonNull Chip chSheduleWorkout, @NonNull LinearLayoutCompat llContentItenTypes,
      @NonNull MaterialButtonToggleGroup tgEventType,
      @NonNull UnauthorizedUserView vUnauthorizedView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDayNote = btnDayNote;
    this.btnEvent = btnEvent;
    this.btnTraining = btnTraining;
    this.chAddCompleted = chAddCompleted;
    this.chSheduleWorkout = chSheduleWorkout;
    this.llContentItenTypes = llContentItenTypes;
    this.tgEventType = tgEventType;
    this.vUnauthorizedView = vUnauthorizedView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEventPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEventPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so adding the view is left to the flag check below. Passing parent still
    // lets it supply layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_event_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEventPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id at the first missing view. For
    // example, if btnDayNote through llContentItenTypes are present and tgEventType is absent, the
    // message names tgEventType and the later views are never searched.
    missingId: {
      id = R.id.btnDayNote;
      MaterialButton btnDayNote = ViewBindings.findChildViewById(rootView, id);
      if (btnDayNote == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      MaterialButton btnEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnTraining;
      MaterialButton btnTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnTraining == null) {
        break missingId;
      }

      id = R.id.chAddCompleted;
      Chip chAddCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chAddCompleted == null) {
        break missingId;
      }

      id = R.id.chSheduleWorkout;
      Chip chSheduleWorkout = ViewBindings.findChildViewById(rootView, id);
      if (chSheduleWorkout == null) {
        break missingId;
      }

      id = R.id.llContentItenTypes;
      LinearLayoutCompat llContentItenTypes = ViewBindings.findChildViewById(rootView, id);
      if (llContentItenTypes == null) {
        break missingId;
      }

      id = R.id.tgEventType;
      MaterialButtonToggleGroup tgEventType = ViewBindings.findChildViewById(rootView, id);
      if (tgEventType == null) {
        break missingId;
      }

      id = R.id.vUnauthorizedView;
      UnauthorizedUserView vUnauthorizedView = ViewBindings.findChildViewById(rootView, id);
      if (vUnauthorizedView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All nine lookups have succeeded here, and the root must be a FrameLayout for this cast to
      // succeed.
      return new FragmentAddEventPagerBinding((FrameLayout) rootView, btnDayNote, btnEvent,
          btnTraining, chAddCompleted, chSheduleWorkout, llContentItenTypes, tgEventType,
          vUnauthorizedView, viewPager);
    }
    // getResourceName gives the package-qualified name, such as com.talrenor.app:id/viewPager,
    // which the message appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
