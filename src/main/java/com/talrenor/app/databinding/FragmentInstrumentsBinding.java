/*
 * Inflates the fragment_instruments layout and holds a typed reference to each of its named views,
 * so callers need no findViewById calls or casts. Both inflate overloads pass the new view to
 * bind, which looks up every required view by id in a fixed order inside a labelled block and only
 * then calls the private constructor. The first id that finds nothing ends the lookup, and bind
 * reports it in a NullPointerException. The root must be a CoordinatorLayout, and it is exposed
 * both through getRoot and as the container field. Instances hold final view references and no
 * other state.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.rd.PageIndicatorView;
import com.talrenor.app.R;
import com.talrenor.app.components.SecondaryMenuItem;

/**
 * An instance exists only after every lookup in bind has succeeded, so each public field can be
 * used without a null check and never changes after construction.
 */
public final class FragmentInstrumentsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; bind fills it by casting the view it was given, so it is the
   * very object that is also stored in container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAbout;

  @NonNull
  public final MaterialButton btnFeedback;

  /**
   * Same object as rootView: bind takes it by casting the root, not by an id lookup, so it can
   * never be the cause of a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Space dialogsSpacer;

  @NonNull
  public final FrameLayout flPromo;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final AppCompatImageView ivPromo;

  @NonNull
  public final AppCompatImageView ivYoutubeVideo;

  @NonNull
  public final LinearLayoutCompat llAllArticles;

  @NonNull
  public final ConstraintLayout llArticles;

  @NonNull
  public final LinearLayoutCompat llDialogs;

  @NonNull
  public final LinearLayoutCompat llTrainingPrograms;

  @NonNull
  public final Space mainSpacer;

  /**
   * Every menu field shares the SecondaryMenuItem type from this app's components package, and
   * bind fails if the view under any of these ids is absent.
   */
  @NonNull
  public final SecondaryMenuItem menuCalcSneakersSize;

  @NonNull
  public final SecondaryMenuItem menuDistance;

  @NonNull
  public final SecondaryMenuItem menuMetronome;

  @NonNull
  public final SecondaryMenuItem menuPulseZone;

  @NonNull
  public final SecondaryMenuItem menuRacesCalendar;

  @NonNull
  public final SecondaryMenuItem menuRunningMetrics;

  @NonNull
  public final SecondaryMenuItem menuTemp;

  @NonNull
  public final SecondaryMenuItem menuTimerInterval;

  @NonNull
  public final NestedScrollView nvScrollView;

  @NonNull
  public final PageIndicatorView piEvents;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final RecyclerView rvDialogs;

  @NonNull
  public final RecyclerView rvProductsCarousel;

  @NonNull
  public final Space sEventCardSpace1;

  @NonNull
  public final Space sEventCardSpace2;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TabLayout tlEvents;

  @NonNull
  public final Space trainingProgramsSpacer;

  @NonNull
  public final TextView tvEventCardsTitle;

  @NonNull
  public final MaterialTextView tvPromo;

  @NonNull
  public final TextView tvYouTubeVideoTitle;

  /**
   * Looked up last in bind, so its id is reported only when every earlier view was found.
   */
  @NonNull
  public final ViewPager2 vpEvents;

  /**
   * Private and called only from bind, which passes references it has already checked for null;
   * the constructor stores them without checks. The argument order must match the call in bind
   * exactly, because many parameters share a type (eight SecondaryMenuItem, five Space, three
   * RecyclerView), and a swap between two of them would compile silently.
   */
  private FragmentInstrumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAbout, @NonNull MaterialButton btnFeedback,
      @NonNull CoordinatorLayout container, @NonNull Space dialogsSpacer,
      @NonNull FrameLayout flPromo, @NonNull AppCompatImageView ivArrowRight,
      @NonNull AppCompatImageView ivPromo, @NonNull AppCompatImageView ivYoutubeVideo,
      @NonNull LinearLayoutCompat llAllArticles, @NonNull ConstraintLayout llArticles,
      @NonNull LinearLayoutCompat llDialogs, @NonNull LinearLayoutCompat llTrainingPrograms,
      @NonNull Space mainSpacer, @NonNull SecondaryMenuItem menuCalcSneakersSize,
      @NonNull SecondaryMenuItem menuDistance, @NonNull SecondaryMenuItem menuMetronome,
      @NonNull SecondaryMenuItem menuPulseZone, @NonNull SecondaryMenuItem menuRacesCalendar,
      @NonNull SecondaryMenuItem menuRunningMetrics, @NonNull SecondaryMenuItem menuTemp,
      @NonNull SecondaryMenuItem menuTimerInterval, @NonNull NestedScrollView nvScrollView,
      @NonNull PageIndicatorView piEvents, @NonNull RecyclerView rvArticles,
      @NonNull RecyclerView rvDialogs, @NonNull RecyclerView rvProductsCarousel,
      @NonNull Space sEventCardSpace1, @NonNull Space sEventCardSpace2,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TabLayout tlEvents, @NonNull Space trainingProgramsSpacer,
      @NonNull TextView tvEventCardsTitle, @NonNull MaterialTextView tvPromo,
      @NonNull TextView tvYouTubeVideoTitle, @NonNull ViewPager2 vpEvents) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnFeedback = btnFeedback;
    this.container = container;
    this.dialogsSpacer = dialogsSpacer;
    this.flPromo = flPromo;
    this.ivArrowRight = ivArrowRight;
    this.ivPromo = ivPromo;
    this.ivYoutubeVideo = ivYoutubeVideo;
    this.llAllArticles = llAllArticles;
    this.llArticles = llArticles;
    this.llDialogs = llDialogs;
    this.llTrainingPrograms = llTrainingPrograms;
    this.mainSpacer = mainSpacer;
    this.menuCalcSneakersSize = menuCalcSneakersSize;
    this.menuDistance = menuDistance;
    this.menuMetronome = menuMetronome;
    this.menuPulseZone = menuPulseZone;
    this.menuRacesCalendar = menuRacesCalendar;
    this.menuRunningMetrics = menuRunningMetrics;
    this.menuTemp = menuTemp;
    this.menuTimerInterval = menuTimerInterval;
    this.nvScrollView = nvScrollView;
    this.piEvents = piEvents;
    this.rvArticles = rvArticles;
    this.rvDialogs = rvDialogs;
    this.rvProductsCarousel = rvProductsCarousel;
    this.sEventCardSpace1 = sEventCardSpace1;
    this.sEventCardSpace2 = sEventCardSpace2;
    this.srlRefresh = srlRefresh;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tlEvents = tlEvents;
    this.trainingProgramsSpacer = trainingProgramsSpacer;
    this.tvEventCardsTitle = tvEventCardsTitle;
    this.tvPromo = tvPromo;
    this.tvYouTubeVideoTitle = tvYouTubeVideoTitle;
    this.vpEvents = vpEvents;
  }

  /**
   * Returns the CoordinatorLayout passed to bind; the return type narrows ViewBinding's getRoot
   * from View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not turned into params
   * for any container and the view is left detached; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentInstrumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws; the one-argument
   * overload always passes false.
   */
  @NonNull
  public static FragmentInstrumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_instruments, parent, false);
    // Attaching by hand keeps root pointing at the inflated view, which is the view bind has to
    // search under.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. If that view is not a CoordinatorLayout, a
   * ClassCastException is thrown once the first two lookups pass, and no binding is returned.
   */
  @NonNull
  public static FragmentInstrumentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check stores its id in id before the lookup, so a break leaves id naming the view that
    // failed. Falling out of the block is the only way to reach the throw below, because a full
    // match returns from inside it.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. For example, if btnAbout is
      // found and btnFeedback is not, id holds R.id.btnFeedback at the break and no later lookup
      // runs.
      id = R.id.btnAbout;
      // A view found under this id but of another type fails at this assignment with a
      // ClassCastException instead of the missing-view error; the same holds for every lookup
      // below.
      MaterialButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      // The root itself is the container. No id is set for it, so a failure here is a
      // ClassCastException, not a break.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.dialogsSpacer;
      Space dialogsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (dialogsSpacer == null) {
        break missingId;
      }

      id = R.id.flPromo;
      FrameLayout flPromo = ViewBindings.findChildViewById(rootView, id);
      if (flPromo == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      AppCompatImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.ivYoutubeVideo;
      AppCompatImageView ivYoutubeVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutubeVideo == null) {
        break missingId;
      }

      id = R.id.llAllArticles;
      LinearLayoutCompat llAllArticles = ViewBindings.findChildViewById(rootView, id);
      if (llAllArticles == null) {
        break missingId;
      }

      id = R.id.llArticles;
      ConstraintLayout llArticles = ViewBindings.findChildViewById(rootView, id);
      if (llArticles == null) {
        break missingId;
      }

      id = R.id.llDialogs;
      LinearLayoutCompat llDialogs = ViewBindings.findChildViewById(rootView, id);
      if (llDialogs == null) {
        break missingId;
      }

      id = R.id.llTrainingPrograms;
      LinearLayoutCompat llTrainingPrograms = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingPrograms == null) {
        break missingId;
      }

      id = R.id.mainSpacer;
      Space mainSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mainSpacer == null) {
        break missingId;
      }

      id = R.id.menuCalcSneakersSize;
      SecondaryMenuItem menuCalcSneakersSize = ViewBindings.findChildViewById(rootView, id);
      if (menuCalcSneakersSize == null) {
        break missingId;
      }

      id = R.id.menuDistance;
      SecondaryMenuItem menuDistance = ViewBindings.findChildViewById(rootView, id);
      if (menuDistance == null) {
        break missingId;
      }

      id = R.id.menuMetronome;
      SecondaryMenuItem menuMetronome = ViewBindings.findChildViewById(rootView, id);
      if (menuMetronome == null) {
        break missingId;
      }

      id = R.id.menuPulseZone;
      SecondaryMenuItem menuPulseZone = ViewBindings.findChildViewById(rootView, id);
      if (menuPulseZone == null) {
        break missingId;
      }

      id = R.id.menuRacesCalendar;
      SecondaryMenuItem menuRacesCalendar = ViewBindings.findChildViewById(rootView, id);
      if (menuRacesCalendar == null) {
        break missingId;
      }

      id = R.id.menuRunningMetrics;
      SecondaryMenuItem menuRunningMetrics = ViewBindings.findChildViewById(rootView, id);
      if (menuRunningMetrics == null) {
        break missingId;
      }

      id = R.id.menuTemp;
      SecondaryMenuItem menuTemp = ViewBindings.findChildViewById(rootView, id);
      if (menuTemp == null) {
        break missingId;
      }

      id = R.id.menuTimerInterval;
      SecondaryMenuItem menuTimerInterval = ViewBindings.findChildViewById(rootView, id);
      if (menuTimerInterval == null) {
        break missingId;
      }

      id = R.id.nvScrollView;
      NestedScrollView nvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nvScrollView == null) {
        break missingId;
      }

      id = R.id.piEvents;
      PageIndicatorView piEvents = ViewBindings.findChildViewById(rootView, id);
      if (piEvents == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.rvDialogs;
      RecyclerView rvDialogs = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogs == null) {
        break missingId;
      }

      id = R.id.rvProductsCarousel;
      RecyclerView rvProductsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (rvProductsCarousel == null) {
        break missingId;
      }

      id = R.id.sEventCardSpace1;
      Space sEventCardSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (sEventCardSpace1 == null) {
        break missingId;
      }

      id = R.id.sEventCardSpace2;
      Space sEventCardSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (sEventCardSpace2 == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tlEvents;
      TabLayout tlEvents = ViewBindings.findChildViewById(rootView, id);
      if (tlEvents == null) {
        break missingId;
      }

      id = R.id.trainingProgramsSpacer;
      Space trainingProgramsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (trainingProgramsSpacer == null) {
        break missingId;
      }

      id = R.id.tvEventCardsTitle;
      TextView tvEventCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCardsTitle == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      MaterialTextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvYouTubeVideoTitle;
      TextView tvYouTubeVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYouTubeVideoTitle == null) {
        break missingId;
      }

      id = R.id.vpEvents;
      ViewPager2 vpEvents = ViewBindings.findChildViewById(rootView, id);
      if (vpEvents == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again, which yields the same
      // object as container.
      return new FragmentInstrumentsBinding((CoordinatorLayout) rootView, btnAbout, btnFeedback,
          container, dialogsSpacer, flPromo, ivArrowRight, ivPromo, ivYoutubeVideo, llAllArticles,
          llArticles, llDialogs, llTrainingPrograms, mainSpacer, menuCalcSneakersSize, menuDistance,
          menuMetronome, menuPulseZone, menuRacesCalendar, menuRunningMetrics, menuTemp,
          menuTimerInterval, nvScrollView, piEvents, rvArticles, rvDialogs, rvProductsCarousel,
          sEventCardSpace1, sEventCardSpace2, srlRefresh, textView3, textView4, tlEvents,
          trainingProgramsSpacer, tvEventCardsTitle, tvPromo, tvYouTubeVideoTitle, vpEvents);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/btnFeedback, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the view, so a layout that drops or
    // renames one of these ids fails at bind time instead of on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
