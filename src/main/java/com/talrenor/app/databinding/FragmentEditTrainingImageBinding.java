package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

/**
 * A view binding in a class that allows you to more easily write code that interacts with views.
 */
public final class FragmentEditTrainingImageBinding implements ViewBinding {
  /**
   * The root view of a binding class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Non-null in every instance, since bind rejects a layout where any of the three views is
   * absent.
   */
  public final TextInputEditText etImageText;

  public final AppCompatImageView ivImage;

  public final TextInputLayout tiImageText;

  /**
   * Only bind calls this, after all lookups succeed. Changing the parameter order requires
   * changing the call in bind to match.
   */
  private FragmentEditTrainingImageBinding(@NonNull final LinearLayoutCompat rootView,
      final TextInputEditText etImageText,
      final AppCompatImageView ivImage,
      final TextInputLayout tiImageText) {
    this.rootView = rootView;
    this.etImageText = etImageText;
    this.ivImage = ivImage;
    this.tiImageText = tiImageText;
  }

  /**
   * Get the root view associated with this binding.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEditTrainingImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @param parent      The parent that this binding should be attached to. This method should only be used
   *                    when the binding should be attached to the parent within this method.
   * @param attachToParent Whether the binding should be attached to the parent within this method.
   *                    If false, the {@code parent} is only used to create the correct subclass of
   *                    LayoutParams for the root view in the binding.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEditTrainingImageBinding inflate(@NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // inflates the layout according to the given view binding.
    final View root = inflater.inflate(R.layout.fragment_edit_training_image, parent, false);
    // if attachToParent is true, the new inflated root will be added to the parent object; otherwise,
    // no view will be added.
    if (attachToParent) {
      // Adding the view here, rather than letting the inflater attach it, keeps root pointing at
      // the inflated layout and not at parent. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind the rootview layout to the binding class
    return bind(root);
  }

  /**
   * Binds the given root view to a new {@link FragmentEditTrainingImageBinding} instance.
   * 
   * @param rootView  The root view.
   * @return An instance of view binding with variables for all views.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentEditTrainingImageBinding bind(@NonNull final View rootView) {
    // Keeps the last ID tried, so a break leaves it set to the missing view's ID.
    int id;
    // A break from this block skips the return and falls through to the exception. Only the first
    // missing view is reported, so a layout lacking both etImageText and ivImage names
    // etImageText.
    missingId: {
      id = R.id.etImageText;
      final TextInputEditText etImageText = ViewBindings.findChildViewById(rootView, id);
      if (etImageText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      final AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tiImageText;
      final TextInputLayout tiImageText = ViewBindings.findChildViewById(rootView, id);
      if (tiImageText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new FragmentEditTrainingImageBinding((LinearLayoutCompat) rootView, etImageText,
          ivImage, tiImageText);
    }
    // The ID always comes from R.id, so this looks up a resource name that exists, such as
    // "com.talrenor.app:id/ivImage".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
