/*
 * Binds the views of the fragment_add_result layout to typed, final fields so that callers can
 * read them without looking each one up. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on a root
 * view that was inflated elsewhere. bind looks up every required id under that root in a fixed
 * order. It then either builds the binding through the private constructor or throws an exception
 * naming the first id it could not find. The fields never change after construction, and the root
 * LinearLayoutCompat is exposed both by getRoot and as container.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;
import com.talrenor.app.components.SelectTrackerTrainingTypeView;

public final class FragmentAddResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that container holds.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnAddResult;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it and rootView always
   * refer to one object.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextInputEditText etResultTitle;

  @NonNull
  public final FrameLayout flResultDate;

  @NonNull
  public final FrameLayout flResultDistance;

  @NonNull
  public final FrameLayout flResultDuration;

  @NonNull
  public final ImageButton ibFirstPlace;

  @NonNull
  public final ImageButton ibSecondPlace;

  @NonNull
  public final ImageButton ibThirdPlace;

  @NonNull
  public final LinearLayout llActionButton;

  @NonNull
  public final LinearLayout llAddTrainingBanner;

  @NonNull
  public final LinearLayout llAttachWorkout;

  @NonNull
  public final LinearLayout llNoTrainingSelectedDay;

  @NonNull
  public final LinearLayout llPrizePlacePicking;

  @NonNull
  public final LinearLayout llPrizePlaceSelection;

  @NonNull
  public final LinearLayoutCompat llResultDate;

  @NonNull
  public final LinearLayoutCompat llResultDistance;

  @NonNull
  public final LinearLayoutCompat llResultDuration;

  @NonNull
  public final RecyclerView rvTrainingSelection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextInputLayout tiResultTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvResultDate;

  @NonNull
  public final TextView tvResultDistance;

  @NonNull
  public final TextView tvResultDuration;

  @NonNull
  public final TextView tvSelectTraining;

  @NonNull
  public final TextView tvTrainingFlow;

  /**
   * A project view type; bind only requires that a view with this id exists under the root and can
   * be assigned to this type.
   */
  @NonNull
  public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked for null there; the constructor itself checks nothing.
   */
  private FragmentAddResultBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnAddResult,
      @NonNull LinearLayoutCompat container, @NonNull EmptyView emptyView,
      @NonNull TextInputEditText etResultTitle, @NonNull FrameLayout flResultDate,
      @NonNull FrameLayout flResultDistance, @NonNull FrameLayout flResultDuration,
      @NonNull ImageButton ibFirstPlace, @NonNull ImageButton ibSecondPlace,
      @NonNull ImageButton ibThirdPlace, @NonNull LinearLayout llActionButton,
      @NonNull LinearLayout llAddTrainingBanner, @NonNull LinearLayout llAttachWorkout,
      @NonNull LinearLayout llNoTrainingSelectedDay,
      @NonNull LinearLayout llPrizePlacePicking, @NonNull LinearLayout llPrizePlaceSelection,
      @NonNull LinearLayoutCompat llResultDate, @NonNull LinearLayoutCompat llResultDistance,
      @NonNull LinearLayoutCompat llResultDuration, @NonNull RecyclerView rvTrainingSelection,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TextInputLayout tiResultTitle, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvDuration, @NonNull TextView tvResultDate,
      @NonNull TextView tvResultDistance, @NonNull TextView tvResultDuration,
      @NonNull TextView tvSelectTraining, @NonNull TextView tvTrainingFlow,
      @NonNull SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
    // Plain reference stores: the binding holds the views, it does not copy them, so changes made
    // through a field show in the live layout.
    this.rootView = rootView;
    this.btnAddResult = btnAddResult;
    this.container = container;
    this.emptyView = emptyView;
    this.etResultTitle = etResultTitle;
    this.flResultDate = flResultDate;
    this.flResultDistance = flResultDistance;
    this.flResultDuration = flResultDuration;
    this.ibFirstPlace = ibFirstPlace;
    this.ibSecondPlace = ibSecondPlace;
    this.ibThirdPlace = ibThirdPlace;
    this.llActionButton = llActionButton;
    this.llAddTrainingBanner = llAddTrainingBanner;
    this.llAttachWorkout = llAttachWorkout;
    this.llNoTrainingSelectedDay = llNoTrainingSelectedDay;
    this.llPrizePlacePicking = llPrizePlacePicking;
    this.llPrizePlaceSelection = llPrizePlaceSelection;
    this.llResultDate = llResultDate;
    this.llResultDistance = llResultDistance;
    this.llResultDuration = llResultDuration;
    this.rvTrainingSelection = rvTrainingSelection;
    this.scrollView = scrollView;
    this.srlRefresh = srlRefresh;
    this.tiResultTitle = tiResultTitle;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvResultDate = tvResultDate;
    this.tvResultDistance = tvResultDistance;
    this.tvResultDuration = tvResultDuration;
    this.tvSelectTraining = tvSelectTraining;
    this.tvTrainingFlow = tvTrainingFlow;
    this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
  }

  /**
   * Returns the same LinearLayoutCompat that bind cast from its argument.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the inflated root is left detached for the caller to place,
   * for example as a fragment's content view.
   */
  @NonNull
  public static FragmentAddResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; the null check is not made here, and
   * parent.addView would throw a NullPointerException.
   */
  @NonNull
  public static FragmentAddResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when a parent is given: the parent still lets
    // LayoutInflater build layout params of the parent's type for the root, while the attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.fragment_add_result, parent, false);
    if (attachToParent) {
      // Attaching after inflation rather than through the inflater keeps root pointing at the
      // layout's own root view, which is what bind must receive.
      parent.addView(root);
    }
    // Any view missing from the inflated layout makes bind throw, so this overload either returns
    // a complete binding or fails. When attachToParent was true, the view has already been added
    // to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat, or the casts below throw ClassCastException. It must
   * also contain a view for each required id, or a NullPointerException is thrown naming the first
   * missing one.
   */
  @NonNull
  public static FragmentAddResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this labeled block skips the return and lands on the error code after it,
    // so one shared throw serves every lookup.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id whose lookup failed.
      // This is the only state the error path reads.
      id = R.id.btnAddResult;
      // The lookups run in the order written. If both emptyView and tvDate are missing, only
      // emptyView is reported, because its check comes first.
      Button btnAddResult = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResult == null) {
        break missingId;
      }

      // The root itself serves as container, so there is no id lookup or null check for it.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etResultTitle;
      TextInputEditText etResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (etResultTitle == null) {
        break missingId;
      }

      id = R.id.flResultDate;
      FrameLayout flResultDate = ViewBindings.findChildViewById(rootView, id);
      if (flResultDate == null) {
        break missingId;
      }

      id = R.id.flResultDistance;
      FrameLayout flResultDistance = ViewBindings.findChildViewById(rootView, id);
      if (flResultDistance == null) {
        break missingId;
      }

      id = R.id.flResultDuration;
      FrameLayout flResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (flResultDuration == null) {
        break missingId;
      }

      id = R.id.ibFirstPlace;
      ImageButton ibFirstPlace = ViewBindings.findChildViewById(rootView, id);
      if (ibFirstPlace == null) {
        break missingId;
      }

      id = R.id.ibSecondPlace;
      ImageButton ibSecondPlace = ViewBindings.findChildViewById(rootView, id);
      if (ibSecondPlace == null) {
        break missingId;
      }

      id = R.id.ibThirdPlace;
      ImageButton ibThirdPlace = ViewBindings.findChildViewById(rootView, id);
      if (ibThirdPlace == null) {
        break missingId;
      }

      id = R.id.llActionButton;
      LinearLayout llActionButton = ViewBindings.findChildViewById(rootView, id);
      if (llActionButton == null) {
        break missingId;
      }

      id = R.id.llAddTrainingBanner;
      LinearLayout llAddTrainingBanner = ViewBindings.findChildViewById(rootView, id);
      if (llAddTrainingBanner == null) {
        break missingId;
      }

      id = R.id.llAttachWorkout;
      LinearLayout llAttachWorkout = ViewBindings.findChildViewById(rootView, id);
      if (llAttachWorkout == null) {
        break missingId;
      }

      id = R.id.llNoTrainingSelectedDay;
      LinearLayout llNoTrainingSelectedDay = ViewBindings.findChildViewById(rootView, id);
      if (llNoTrainingSelectedDay == null) {
        break missingId;
      }

      id = R.id.llPrizePlacePicking;
      LinearLayout llPrizePlacePicking = ViewBindings.findChildViewById(rootView, id);
      if (llPrizePlacePicking == null) {
        break missingId;
      }

      id = R.id.llPrizePlaceSelection;
      LinearLayout llPrizePlaceSelection = ViewBindings.findChildViewById(rootView, id);
      if (llPrizePlaceSelection == null) {
        break missingId;
      }

      id = R.id.llResultDate;
      LinearLayoutCompat llResultDate = ViewBindings.findChildViewById(rootView, id);
      if (llResultDate == null) {
        break missingId;
      }

      id = R.id.llResultDistance;
      LinearLayoutCompat llResultDistance = ViewBindings.findChildViewById(rootView, id);
      if (llResultDistance == null) {
        break missingId;
      }

      id = R.id.llResultDuration;
      LinearLayoutCompat llResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (llResultDuration == null) {
        break missingId;
      }

      id = R.id.rvTrainingSelection;
      RecyclerView rvTrainingSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingSelection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tiResultTitle;
      TextInputLayout tiResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiResultTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvResultDate;
      TextView tvResultDate = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDate == null) {
        break missingId;
      }

      id = R.id.tvResultDistance;
      TextView tvResultDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDistance == null) {
        break missingId;
      }

      id = R.id.tvResultDuration;
      TextView tvResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDuration == null) {
        break missingId;
      }

      id = R.id.tvSelectTraining;
      TextView tvSelectTraining = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTraining == null) {
        break missingId;
      }

      id = R.id.tvTrainingFlow;
      TextView tvTrainingFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingFlow == null) {
        break missingId;
      }

      // Last check. Reaching the return below means every lookup found a non-null view.
      id = R.id.vSelectTrackerTrainingType;
      SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (vSelectTrackerTrainingType == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Since neighbouring
      // parameters share types, such as the many TextViews, swapping two would still compile but
      // would bind the wrong views.
      return new FragmentAddResultBinding((LinearLayoutCompat) rootView, btnAddResult, container,
          emptyView, etResultTitle, flResultDate, flResultDistance, flResultDuration, ibFirstPlace,
          ibSecondPlace, ibThirdPlace, llActionButton, llAddTrainingBanner, llAttachWorkout,
          llNoTrainingSelectedDay, llPrizePlacePicking, llPrizePlaceSelection, llResultDate,
          llResultDistance, llResultDuration, rvTrainingSelection, scrollView, srlRefresh,
          tiResultTitle, tvDate, tvDistance, tvDuration, tvResultDate, tvResultDistance,
          tvResultDuration, tvSelectTraining, tvTrainingFlow, vSelectTrackerTrainingType);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. A missing
    // tvDate would therefore give a message ending in com.talrenor.app:id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, which callers of inflate or bind see as an unchecked
    // failure with no partial binding returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
