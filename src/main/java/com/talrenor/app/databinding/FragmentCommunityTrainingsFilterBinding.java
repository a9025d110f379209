/*
 * Gives typed access to the views of the fragment_community_trainings_filter layout, whose root is
 * a LinearLayoutCompat. Both inflate overloads build the tree and pass its root to bind. bind
 * fetches the eleven required children by id and feeds them, with the cast root, to the private
 * constructor. All fields are final and set only there, so a binding always refers to the single
 * tree it was created for. If any id is absent from the layout, bind throws with that id's
 * resource name instead of returning.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.talrenor.app.R;
import com.talrenor.app.components.SelectTrackerTrainingTypeView;

public final class FragmentCommunityTrainingsFilterBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; unlike the public fields, it is reached only through that
   * method.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCheckBox cbHasComments;

  @NonNull
  public final MaterialCheckBox cbHasDescription;

  @NonNull
  public final MaterialCheckBox cbHasLikes;

  @NonNull
  public final MaterialCheckBox cbHasPhotos;

  @NonNull
  public final MaterialCheckBox cbHasTrack;

  @NonNull
  public final MaterialCheckBox cbNoLaterThan;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final FrameLayout flDatePicker;

  @NonNull
  public final LinearLayout llNoLaterThan;

  @NonNull
  public final LinearLayout llTrackerTrainingType;

  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once every child
   * has been found.
   */
  private FragmentCommunityTrainingsFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCheckBox cbHasComments, @NonNull MaterialCheckBox cbHasDescription,
      @NonNull MaterialCheckBox cbHasLikes, @NonNull MaterialCheckBox cbHasPhotos,
      @NonNull MaterialCheckBox cbHasTrack, @NonNull MaterialCheckBox cbNoLaterThan,
      @NonNull DatePicker datePicker, @NonNull FrameLayout flDatePicker,
      @NonNull LinearLayout llNoLaterThan, @NonNull LinearLayout llTrackerTrainingType,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    this.rootView = rootView;
    this.cbHasComments = cbHasComments;
    this.cbHasDescription = cbHasDescription;
    this.cbHasLikes = cbHasLikes;
    this.cbHasPhotos = cbHasPhotos;
    this.cbHasTrack = cbHasTrack;
    this.cbNoLaterThan = cbNoLaterThan;
    this.datePicker = datePicker;
    this.flDatePicker = flDatePicker;
    this.llNoLaterThan = llNoLaterThan;
    this.llTrackerTrainingType = llTrackerTrainingType;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, delegating to the three-argument overload.
   */
  @NonNull
  public static FragmentCommunityTrainingsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added to parent afterwards only on request;
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentCommunityTrainingsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community_trainings_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the eleven ids from cbHasComments to vSelectTrackerTrainingType and gives up at the
   * first lookup that returns null, so reordering these blocks changes which id a broken layout
   * reports. The root is cast to LinearLayoutCompat, so a root of another type throws
   * ClassCastException once all lookups pass.
   */
  @NonNull
  public static FragmentCommunityTrainingsFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Breaking out of this labeled block skips the constructor call; id then holds the last id
    // tried, which is the missing one.
    missingId: {
      id = R.id.cbHasComments;
      MaterialCheckBox cbHasComments = ViewBindings.findChildViewById(rootView, id);
      if (cbHasComments == null) {
        break missingId;
      }

      id = R.id.cbHasDescription;
      MaterialCheckBox cbHasDescription = ViewBindings.findChildViewById(rootView, id);
      if (cbHasDescription == null) {
        break missingId;
      }

      id = R.id.cbHasLikes;
      MaterialCheckBox cbHasLikes = ViewBindings.findChildViewById(rootView, id);
      if (cbHasLikes == null) {
        break missingId;
      }

      id = R.id.cbHasPhotos;
      MaterialCheckBox cbHasPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cbHasPhotos == null) {
        break missingId;
      }

      id = R.id.cbHasTrack;
      MaterialCheckBox cbHasTrack = ViewBindings.findChildViewById(rootView, id);
      if (cbHasTrack == null) {
        break missingId;
      }

      id = R.id.cbNoLaterThan;
      MaterialCheckBox cbNoLaterThan = ViewBindings.findChildViewById(rootView, id);
      if (cbNoLaterThan == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.flDatePicker;
      FrameLayout flDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (flDatePicker == null) {
        break missingId;
      }

      id = R.id.llNoLaterThan;
      LinearLayout llNoLaterThan = ViewBindings.findChildViewById(rootView, id);
      if (llNoLaterThan == null) {
        break missingId;
      }

      id = R.id.llTrackerTrainingType;
      LinearLayout llTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (llTrackerTrainingType == null) {
        break missingId;
      }

      id = R.id.vSelectTrackerTrainingType;
      SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (vSelectTrackerTrainingType == null) {
        break missingId;
      }

      return new FragmentCommunityTrainingsFilterBinding((LinearLayoutCompat) rootView,
          cbHasComments, cbHasDescription, cbHasLikes, cbHasPhotos, cbHasTrack, cbNoLaterThan,
          datePicker, flDatePicker, llNoLaterThan, llTrackerTrainingType, vSelectTrackerTrainingType);
    }
    // Resolves the failing id to its resource name for the message, for example the datePicker id
    // when the layout has no view with that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
