/*
 * Binds the fragment_complete_planned_training layout, whose LinearLayoutCompat root holds two
 * LinearLayoutCompat children, llAddWorkoutManually and llChooseFromSavedWorkouts. The inflate
 * overloads create the tree, and bind looks up both children by id. bind returns the binding only
 * if each child is found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentCompletePlannedTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llAddWorkoutManually;

  @NonNull
  public final LinearLayoutCompat llChooseFromSavedWorkouts;

  private FragmentCompletePlannedTrainingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llAddWorkoutManually,
      @NonNull LinearLayoutCompat llChooseFromSavedWorkouts) {
    this.rootView = rootView;
    this.llAddWorkoutManually = llAddWorkoutManually;
    this.llChooseFromSavedWorkouts = llChooseFromSavedWorkouts;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, not attached.
   */
  @NonNull
  public static FragmentCompletePlannedTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and calling addView separately means inflate returns the
   * inflated layout, not the parent. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentCompletePlannedTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_complete_planned_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up llAddWorkoutManually first, then llChooseFromSavedWorkouts; if both are missing, only
   * the first is named. The root is cast to LinearLayoutCompat once both are found.
   */
  @NonNull
  public static FragmentCompletePlannedTrainingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.llAddWorkoutManually;
      LinearLayoutCompat llAddWorkoutManually = ViewBindings.findChildViewById(rootView, id);
      if (llAddWorkoutManually == null) {
        break missingId;
      }

      id = R.id.llChooseFromSavedWorkouts;
      LinearLayoutCompat llChooseFromSavedWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (llChooseFromSavedWorkouts == null) {
        break missingId;
      }

      return new FragmentCompletePlannedTrainingBinding((LinearLayoutCompat) rootView,
          llAddWorkoutManually, llChooseFromSavedWorkouts);
    }
    // id still holds the lookup that returned null, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
