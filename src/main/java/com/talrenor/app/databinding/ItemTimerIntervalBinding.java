/*
 * Gives typed access to the views of one timer interval row: its title and time text, previous and
 * next buttons, and an included progress section. inflate creates R.layout.item_timer_interval and
 * hands the root to bind. bind finds each child in order, wraps the included section in its own
 * ItemIntervalProgressBinding, and throws NullPointerException naming the first view it cannot
 * find.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ItemTimerIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton btnNextInterval;

  @NonNull
  public final AppCompatImageButton btnPreviousInterval;

  /**
   * Holds a nested binding rather than a view; the progress section's views are reached through
   * that binding's fields.
   */
  @NonNull
  public final ItemIntervalProgressBinding intervalProgress;

  @NonNull
  public final TextView tvIntervalTime;

  @NonNull
  public final TextView tvIntervalTitle;

  private ItemTimerIntervalBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageButton btnNextInterval, @NonNull AppCompatImageButton btnPreviousInterval, @NonNull ItemIntervalProgressBinding intervalProgress, @NonNull TextView tvIntervalTime, @NonNull TextView tvIntervalTitle) {
    this.rootView = rootView;
    this.btnNextInterval = btnNextInterval;
    this.btnPreviousInterval = btnPreviousInterval;
    this.intervalProgress = intervalProgress;
    this.tvIntervalTime = tvIntervalTime;
    this.tvIntervalTitle = tvIntervalTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the row's root and not the parent; a null
    // parent with attachToParent true makes the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_timer_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerIntervalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookup order decides which id the exception names when more than one view is absent.
    missingId: {
      id = R.id.btnNextInterval;
      AppCompatImageButton btnNextInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnNextInterval == null) {
        break missingId;
      }

      id = R.id.btnPreviousInterval;
      AppCompatImageButton btnPreviousInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousInterval == null) {
        break missingId;
      }

      id = R.id.intervalProgress;
      // Fetched as a plain View because the field it feeds holds a binding, not a widget.
      View intervalProgress = ViewBindings.findChildViewById(rootView, id);
      if (intervalProgress == null) {
        break missingId;
      }
      // The nested bind runs before the title and time lookups, so any exception it raises comes
      // before either of those is checked.
      ItemIntervalProgressBinding binding_intervalProgress = ItemIntervalProgressBinding.bind(intervalProgress);

      id = R.id.tvIntervalTime;
      TextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTime == null) {
        break missingId;
      }

      id = R.id.tvIntervalTitle;
      TextView tvIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new ItemTimerIntervalBinding((LinearLayoutCompat) rootView, btnNextInterval, btnPreviousInterval, binding_intervalProgress, tvIntervalTime, tvIntervalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
