/*
 * Binds the fragment_metronome_settings layout, whose root is a LinearLayout, to seven typed view
 * fields. inflate produces the view tree and delegates to bind. bind resolves each child by ID in
 * declaration order and throws with the resource name of the first ID it cannot find. A fully
 * resolved tree yields an immutable holder whose getRoot returns the LinearLayout.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;
import com.talrenor.app.components.CustomLinearLayout;

public final class FragmentMetronomeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLinearLayout llActivity;

  @NonNull
  public final CustomLinearLayout llSilent;

  @NonNull
  public final SwitchCompat swMetronomeMode;

  @NonNull
  public final TextView tvActivityTime;

  @NonNull
  public final TextView tvActivityTimeTitle;

  @NonNull
  public final TextView tvSilentTime;

  @NonNull
  public final TextView tvTrackerTrainingTypeName;

  private FragmentMetronomeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLinearLayout llActivity, @NonNull CustomLinearLayout llSilent,
      @NonNull SwitchCompat swMetronomeMode, @NonNull TextView tvActivityTime,
      @NonNull TextView tvActivityTimeTitle, @NonNull TextView tvSilentTime,
      @NonNull TextView tvTrackerTrainingTypeName) {
    this.rootView = rootView;
    this.llActivity = llActivity;
    this.llSilent = llSilent;
    this.swMetronomeMode = swMetronomeMode;
    this.tvActivityTime = tvActivityTime;
    this.tvActivityTimeTitle = tvActivityTimeTitle;
    this.tvSilentTime = tvSilentTime;
    this.tvTrackerTrainingTypeName = tvTrackerTrainingTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetronomeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetronomeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here so the inflater returns the layout root itself, which
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_metronome_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetronomeSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single exit for any missing view. Every break skips construction and
    // falls through to the throw below, with id still set to the last ID tried.
    missingId: {
      // The two CustomLinearLayout lookups come first, so if both llActivity and llSilent are
      // missing the message names llActivity.
      id = R.id.llActivity;
      CustomLinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.llSilent;
      CustomLinearLayout llSilent = ViewBindings.findChildViewById(rootView, id);
      if (llSilent == null) {
        break missingId;
      }

      id = R.id.swMetronomeMode;
      SwitchCompat swMetronomeMode = ViewBindings.findChildViewById(rootView, id);
      if (swMetronomeMode == null) {
        break missingId;
      }

      id = R.id.tvActivityTime;
      TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tvActivityTimeTitle;
      TextView tvActivityTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvSilentTime;
      TextView tvSilentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSilentTime == null) {
        break missingId;
      }

      id = R.id.tvTrackerTrainingTypeName;
      TextView tvTrackerTrainingTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerTrainingTypeName == null) {
        break missingId;
      }

      // Casting here requires the root of the given tree to be a LinearLayout. A different root
      // type throws ClassCastException even when all children were found.
      return new FragmentMetronomeSettingsBinding((LinearLayout) rootView, llActivity, llSilent,
          swMetronomeMode, tvActivityTime, tvActivityTimeTitle, tvSilentTime,
          tvTrackerTrainingTypeName);
    }
    // Failure surfaces as an unchecked NullPointerException, so callers are not forced to handle
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
