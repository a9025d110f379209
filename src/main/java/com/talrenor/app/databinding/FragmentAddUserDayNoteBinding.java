/*
 * Holds direct references to the views of the fragment_add_user_day_note layout, so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind resolves eight child views by id and hands them, with the root, to the private
 * constructor. bind can also be called on a view tree that has already been inflated. Every
 * reference is fixed at construction, and the object keeps no other state.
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

public final class FragmentAddUserDayNoteBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, which
   * narrows the return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText etNoteDescription;

  @NonNull
  public final TextInputEditText etNoteTitle;

  @NonNull
  public final LinearLayoutCompat llAttachWorkout;

  @NonNull
  public final LinearLayoutCompat llNoteDate;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextInputLayout tiNoteDescription;

  @NonNull
  public final TextInputLayout tiNoteTitle;

  @NonNull
  public final TextView tvNoteDate;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private FragmentAddUserDayNoteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etNoteDescription, @NonNull TextInputEditText etNoteTitle,
      @NonNull LinearLayoutCompat llAttachWorkout, @NonNull LinearLayoutCompat llNoteDate,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextInputLayout tiNoteDescription,
      @NonNull TextInputLayout tiNoteTitle, @NonNull TextView tvNoteDate) {
    this.rootView = rootView;
    this.etNoteDescription = etNoteDescription;
    this.etNoteTitle = etNoteTitle;
    this.llAttachWorkout = llAttachWorkout;
    this.llNoteDate = llNoteDate;
    this.srlRefresh = srlRefresh;
    this.tiNoteDescription = tiNoteDescription;
    this.tiNoteTitle = tiNoteTitle;
    this.tvNoteDate = tvNoteDate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAddUserDayNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserDayNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left false and done with addView below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_add_user_day_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserDayNoteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message reports it.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the throw, so the first missing id in this order is the one reported.
    missingId: {
      id = R.id.etNoteDescription;
      TextInputEditText etNoteDescription = ViewBindings.findChildViewById(rootView, id);
      if (etNoteDescription == null) {
        break missingId;
      }

      id = R.id.etNoteTitle;
      TextInputEditText etNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (etNoteTitle == null) {
        break missingId;
      }

      id = R.id.llAttachWorkout;
      LinearLayoutCompat llAttachWorkout = ViewBindings.findChildViewById(rootView, id);
      if (llAttachWorkout == null) {
        break missingId;
      }

      id = R.id.llNoteDate;
      LinearLayoutCompat llNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (llNoteDate == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tiNoteDescription;
      TextInputLayout tiNoteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tiNoteDescription == null) {
        break missingId;
      }

      id = R.id.tiNoteTitle;
      TextInputLayout tiNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiNoteTitle == null) {
        break missingId;
      }

      id = R.id.tvNoteDate;
      TextView tvNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteDate == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayoutCompat; any other root type
      // fails here with a ClassCastException, after all lookups have passed.
      return new FragmentAddUserDayNoteBinding((LinearLayoutCompat) rootView, etNoteDescription,
          etNoteTitle, llAttachWorkout, llNoteDate, srlRefresh, tiNoteDescription, tiNoteTitle,
          tvNoteDate);
    }
    // getResourceName turns the integer id into its full name, for example
    // com.talrenor.app:id/tvNoteDate when the last lookup fails, so the message points at the
    // layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
