/*
 * Gives typed access to the thirteen named views of the fragment_add_user_event layout: two text
 * inputs with their wrapping layouts, three row containers, a refresh layout and five text views.
 * Inflation and binding are split so that a caller can either create the tree through inflate or
 * wrap an existing one through bind. Both paths end in bind, which checks every required id before
 * building the object. Because of this, a successfully returned binding never has a null view, and
 * a broken layout fails at once instead of at first use.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

public final class FragmentAddUserEventBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns it as the concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText etEventDescription;

  @NonNull
  public final TextInputEditText etEventTitle;

  @NonNull
  public final LinearLayoutCompat llEventDate;

  @NonNull
  public final LinearLayoutCompat llEventTime;

  @NonNull
  public final LinearLayoutCompat llSendReminder;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextInputLayout tiEventDescription;

  @NonNull
  public final TextInputLayout tiEventTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvNotifyValue;

  @NonNull
  public final TextView tvTime;

  /**
   * Receives the results of bind's lookups in the same order they were checked; the constructor
   * itself performs no validation.
   */
  private FragmentAddUserEventBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etEventDescription, @NonNull TextInputEditText etEventTitle,
      @NonNull LinearLayoutCompat llEventDate, @NonNull LinearLayoutCompat llEventTime,
      @NonNull LinearLayoutCompat llSendReminder, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextInputLayout tiEventDescription, @NonNull TextInputLayout tiEventTitle,
      @NonNull TextView tvDate, @NonNull TextView tvEventDate, @NonNull TextView tvEventTime,
      @NonNull TextView tvNotifyValue, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etEventDescription = etEventDescription;
    this.etEventTitle = etEventTitle;
    this.llEventDate = llEventDate;
    this.llEventTime = llEventTime;
    this.llSendReminder = llSendReminder;
    this.srlRefresh = srlRefresh;
    this.tiEventDescription = tiEventDescription;
    this.tiEventTitle = tiEventTitle;
    this.tvDate = tvDate;
    this.tvEventDate = tvEventDate;
    this.tvEventTime = tvEventTime;
    this.tvNotifyValue = tvNotifyValue;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no container: no layout params from a parent are applied and
   * nothing is attached.
   */
  @NonNull
  public static FragmentAddUserEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; when
    // attachToParent is true, the root is added to the parent afterwards, and bind still receives
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_add_user_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserEventBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it identifies exactly which view was absent.
    int id;
    // The lookups run in a fixed order and stop at the first null. For example, if tvNotifyValue
    // were absent, the eleven lookups before it would succeed, id would hold R.id.tvNotifyValue,
    // and tvTime would never be checked.
    missingId: {
      id = R.id.etEventDescription;
      TextInputEditText etEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (etEventDescription == null) {
        break missingId;
      }

      id = R.id.etEventTitle;
      TextInputEditText etEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEventTitle == null) {
        break missingId;
      }

      id = R.id.llEventDate;
      LinearLayoutCompat llEventDate = ViewBindings.findChildViewById(rootView, id);
      if (llEventDate == null) {
        break missingId;
      }

      id = R.id.llEventTime;
      LinearLayoutCompat llEventTime = ViewBindings.findChildViewById(rootView, id);
      if (llEventTime == null) {
        break missingId;
      }

      id = R.id.llSendReminder;
      LinearLayoutCompat llSendReminder = ViewBindings.findChildViewById(rootView, id);
      if (llSendReminder == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tiEventDescription;
      TextInputLayout tiEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tiEventDescription == null) {
        break missingId;
      }

      id = R.id.tiEventTitle;
      TextInputLayout tiEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiEventTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEventDate;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tvEventTime;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tvNotifyValue;
      TextView tvNotifyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayoutCompat, or this cast throws a
      // ClassCastException once all thirteen lookups have passed.
      return new FragmentAddUserEventBinding((LinearLayoutCompat) rootView, etEventDescription,
          etEventTitle, llEventDate, llEventTime, llSendReminder, srlRefresh, tiEventDescription,
          tiEventTitle, tvDate, tvEventDate, tvEventTime, tvNotifyValue, tvTime);
    }
    // Reached only through a break, so id is the id of a required view that could not be found;
    // its resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
