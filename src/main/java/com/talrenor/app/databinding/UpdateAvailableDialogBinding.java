/*
 * Binds the update_available_dialog layout. Its RelativeLayout root holds a message TextView,
 * three MaterialButtons, and two containers: a MaterialCardView and a LinearLayout. Callers get an
 * instance from inflate or bind. bind finds all six children by id and throws at the first one
 * absent. The binding holds references only, so what each button does is decided by the code using
 * these fields.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class UpdateAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNextTime;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnUpdate;

  /**
   * Both containers are found by their own ids from the root, since the lookup searches
   * descendants, so bind does not depend on how they are nested.
   */
  @NonNull
  public final MaterialCardView cvButtonsContainer;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final TextView tvUpdateMessage;

  private UpdateAvailableDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNextTime, @NonNull MaterialButton btnSkip,
      @NonNull MaterialButton btnUpdate, @NonNull MaterialCardView cvButtonsContainer,
      @NonNull LinearLayout llButtonsContainer, @NonNull TextView tvUpdateMessage) {
    this.rootView = rootView;
    this.btnNextTime = btnNextTime;
    this.btnSkip = btnSkip;
    this.btnUpdate = btnUpdate;
    this.cvButtonsContainer = cvButtonsContainer;
    this.llButtonsContainer = llButtonsContainer;
    this.tvUpdateMessage = tvUpdateMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the RelativeLayout that bind casts; parent, if given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.update_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAvailableDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Six checks run in sequence, and the first null result decides the reported id. For example,
    // a missing btnSkip is reported as R.id.btnSkip even if btnUpdate is also missing.
    missingId: {
      id = R.id.btnNextTime;
      MaterialButton btnNextTime = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTime == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cvButtonsContainer;
      MaterialCardView cvButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonsContainer == null) {
        break missingId;
      }

      id = R.id.llButtonsContainer;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tvUpdateMessage;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      // The root is cast last. rootView must be a RelativeLayout, or ClassCastException follows
      // even after all six children were found.
      return new UpdateAvailableDialogBinding((RelativeLayout) rootView, btnNextTime, btnSkip,
          btnUpdate, cvButtonsContainer, llButtonsContainer, tvUpdateMessage);
    }
    // At this point id is the id of the first lookup that returned null; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
