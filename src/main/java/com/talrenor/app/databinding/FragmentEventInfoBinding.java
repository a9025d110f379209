/*
 * Binds the fragment_event_info layout, whose root is a LinearLayout, to typed final fields so
 * callers reach its views without repeated lookups. Both inflate overloads inflate the layout and
 * pass the tree to bind. Bind looks up fifteen views by id in declaration order and throws on the
 * first that is absent. Only once every lookup succeeds does bind cast the root and call the
 * private constructor, so a finished binding never holds a null field. No included layout is
 * wrapped here, so every field is a plain view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentEventInfoBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to LinearLayout only after all lookups, so a missing
   * child is reported before a wrong root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout llEventActivitiesDescription;

  @NonNull
  public final LinearLayout llEventDrawingDescription;

  @NonNull
  public final LinearLayout llEventFullDescription;

  /**
   * This is the only block typed as AppCompat's LinearLayoutCompat; the layout element must be
   * that class or a subclass, or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llEventPrizes;

  @NonNull
  public final LinearLayout llEventPrizesBlock;

  @NonNull
  public final LinearLayout llEventRewardsDescription;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventDrawingDescription;

  @NonNull
  public final TextView tvEventRewardsDescription;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvLeaveTheEvent;

  @NonNull
  public final TextView tvPrizesDrawing;

  @NonNull
  public final TextView tvPrizesDrawingDescription;

  /**
   * Private: bind is the sole caller and passes the views in this parameter order, so adding a
   * field means changing both together.
   */
  private FragmentEventInfoBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull LinearLayout llEventActivitiesDescription,
      @NonNull LinearLayout llEventDrawingDescription, @NonNull LinearLayout llEventFullDescription,
      @NonNull LinearLayoutCompat llEventPrizes, @NonNull LinearLayout llEventPrizesBlock,
      @NonNull LinearLayout llEventRewardsDescription,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvEventDescription,
      @NonNull TextView tvEventDrawingDescription, @NonNull TextView tvEventRewardsDescription,
      @NonNull TextView tvEventTitle, @NonNull TextView tvLeaveTheEvent,
      @NonNull TextView tvPrizesDrawing, @NonNull TextView tvPrizesDrawingDescription) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.llEventActivitiesDescription = llEventActivitiesDescription;
    this.llEventDrawingDescription = llEventDrawingDescription;
    this.llEventFullDescription = llEventFullDescription;
    this.llEventPrizes = llEventPrizes;
    this.llEventPrizesBlock = llEventPrizesBlock;
    this.llEventRewardsDescription = llEventRewardsDescription;
    this.srlRefresh = srlRefresh;
    this.tvEventDescription = tvEventDescription;
    this.tvEventDrawingDescription = tvEventDrawingDescription;
    this.tvEventRewardsDescription = tvEventRewardsDescription;
    this.tvEventTitle = tvEventTitle;
    this.tvLeaveTheEvent = tvLeaveTheEvent;
    this.tvPrizesDrawing = tvPrizesDrawing;
    this.tvPrizesDrawingDescription = tvPrizesDrawingDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false even when attaching is requested; the parent, if
    // given, is used only to create the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_event_info, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that comes back null jumps past this block, leaving id set to that view's id
    // for the error message; the return inside is reached only when all fifteen views exist.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.llEventActivitiesDescription;
      LinearLayout llEventActivitiesDescription = ViewBindings.findChildViewById(rootView, id);
      if (llEventActivitiesDescription == null) {
        break missingId;
      }

      id = R.id.llEventDrawingDescription;
      LinearLayout llEventDrawingDescription = ViewBindings.findChildViewById(rootView, id);
      if (llEventDrawingDescription == null) {
        break missingId;
      }

      id = R.id.llEventFullDescription;
      LinearLayout llEventFullDescription = ViewBindings.findChildViewById(rootView, id);
      if (llEventFullDescription == null) {
        break missingId;
      }

      id = R.id.llEventPrizes;
      // The lookup is generic, so the cast to LinearLayoutCompat happens at this assignment rather
      // than inside findChildViewById.
      LinearLayoutCompat llEventPrizes = ViewBindings.findChildViewById(rootView, id);
      if (llEventPrizes == null) {
        break missingId;
      }

      id = R.id.llEventPrizesBlock;
      LinearLayout llEventPrizesBlock = ViewBindings.findChildViewById(rootView, id);
      if (llEventPrizesBlock == null) {
        break missingId;
      }

      id = R.id.llEventRewardsDescription;
      LinearLayout llEventRewardsDescription = ViewBindings.findChildViewById(rootView, id);
      if (llEventRewardsDescription == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvEventDescription;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tvEventDrawingDescription;
      TextView tvEventDrawingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDrawingDescription == null) {
        break missingId;
      }

      id = R.id.tvEventRewardsDescription;
      TextView tvEventRewardsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventRewardsDescription == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvLeaveTheEvent;
      TextView tvLeaveTheEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveTheEvent == null) {
        break missingId;
      }

      id = R.id.tvPrizesDrawing;
      TextView tvPrizesDrawing = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizesDrawing == null) {
        break missingId;
      }

      id = R.id.tvPrizesDrawingDescription;
      TextView tvPrizesDrawingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizesDrawingDescription == null) {
        break missingId;
      }

      // The root cast happens here, after every child is confirmed, so a non-LinearLayout root
      // with all ids present fails with ClassCastException rather than the missing-view error.
      return new FragmentEventInfoBinding((LinearLayout) rootView, emptyView,
          llEventActivitiesDescription, llEventDrawingDescription, llEventFullDescription,
          llEventPrizes, llEventPrizesBlock, llEventRewardsDescription, srlRefresh,
          tvEventDescription, tvEventDrawingDescription, tvEventRewardsDescription, tvEventTitle,
          tvLeaveTheEvent, tvPrizesDrawing, tvPrizesDrawingDescription);
    }
    // This is reached only through a break. getResourceName gives a readable package:type/entry
    // name, for example com.talrenor.app:id/tvEventTitle when that text view is absent, and the
    // exception thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
