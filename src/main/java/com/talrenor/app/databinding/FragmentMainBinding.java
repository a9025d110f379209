/*
 * Holds typed references to the views of the fragment_main layout so callers can reach them
 * without repeated lookups. Callers get an instance either through inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly on a view tree inflated from that
 * layout elsewhere. bind looks up each required child by resource id in a fixed order and stops at
 * the first one that is absent, reporting it by name in a NullPointerException. Only when every
 * lookup succeeds does it pass all the views to the private constructor. Each field is final and
 * set once, and getRoot returns the CoordinatorLayout the whole tree hangs from.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;
import com.talrenor.app.components.MainMenuItem;
import com.talrenor.app.components.SecondaryMenuItem;
import com.talrenor.app.components.ThirdMenuItem;
import com.talrenor.app.components.UnderlinedTitleButton;

/**
 * Implementing ViewBinding lets code that handles bindings generically call getRoot without
 * knowing this concrete class.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Holds the view that bind received. It is reached only through getRoot and is the same object
   * as the public container field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and marked NonNull. The marking holds because bind throws instead
   * of constructing whenever any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final SliderLayout bannersSlider;

  @NonNull
  public final MaterialButton btnAbout;

  @NonNull
  public final AppCompatImageButton btnCloseMotivationBanner;

  @NonNull
  public final MaterialButton btnFeedback;

  @NonNull
  public final MaterialButton btnLanguage;

  @NonNull
  public final MaterialButton btnRecordTraining;

  @NonNull
  public final UnderlinedTitleButton btnUserProfile;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so container and getRoot()
   * return the same CoordinatorLayout. findChildViewById only searches below the view it is given,
   * so the root could not be found that way.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialCardView cvMotivationBanner;

  @NonNull
  public final FrameLayout flAllPrograms;

  @NonNull
  public final FrameLayout flCommunity;

  @NonNull
  public final FrameLayout flFeed;

  @NonNull
  public final FrameLayout flProfile;

  @NonNull
  public final FrameLayout flPromo;

  @NonNull
  public final FrameLayout flTrainings;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivPromo;

  /**
   * Declared as FrameLayout whatever its name suggests. bind looks it up with this same type, so
   * changing the layout element to another class means changing this field, the constructor
   * parameter and the bind local together.
   */
  @NonNull
  public final FrameLayout llLogo;

  @NonNull
  public final LinearLayout llThirdMenuCard;

  @NonNull
  public final LinearLayoutCompat llTrainingPrograms;

  /**
   * Menu entries use their own component classes. bind assigns them with these exact types, so the
   * layout must use those classes, or subclasses of them, under these ids.
   */
  @NonNull
  public final MainMenuItem menuAllPrograms;

  @NonNull
  public final SecondaryMenuItem menuBlog;

  @NonNull
  public final SecondaryMenuItem menuCalcSneakersSize;

  @NonNull
  public final MainMenuItem menuCommunity;

  @NonNull
  public final SecondaryMenuItem menuDistance;

  @NonNull
  public final MainMenuItem menuFeed;

  @NonNull
  public final SecondaryMenuItem menuFinishers;

  @NonNull
  public final SecondaryMenuItem menuMetronome;

  @NonNull
  public final ThirdMenuItem menuNewsArticles;

  @NonNull
  public final MainMenuItem menuProfile;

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
  public final MainMenuItem menuTraining;

  @NonNull
  public final ThirdMenuItem menuYoutube;

  @NonNull
  public final NestedScrollView nvScrollView;

  @NonNull
  public final PagerIndicator pageIndicator;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProductsCarousel;

  @NonNull
  public final RecyclerView rvReels;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView tvPromo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Many neighbouring parameters share a type, such as the four MaterialButtons or the ten
   * SecondaryMenuItems, so a swapped argument in bind would still compile and silently bind the
   * wrong view.
   */
  private FragmentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bannerContainer, @NonNull SliderLayout bannersSlider,
      @NonNull MaterialButton btnAbout, @NonNull AppCompatImageButton btnCloseMotivationBanner,
      @NonNull MaterialButton btnFeedback, @NonNull MaterialButton btnLanguage,
      @NonNull MaterialButton btnRecordTraining, @NonNull UnderlinedTitleButton btnUserProfile,
      @NonNull CollapsingToolbarLayout cToolbar, @NonNull CoordinatorLayout container,
      @NonNull MaterialCardView cvMotivationBanner, @NonNull FrameLayout flAllPrograms,
      @NonNull FrameLayout flCommunity, @NonNull FrameLayout flFeed, @NonNull FrameLayout flProfile,
      @NonNull FrameLayout flPromo, @NonNull FrameLayout flTrainings,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivPromo,
      @NonNull FrameLayout llLogo, @NonNull LinearLayout llThirdMenuCard,
      @NonNull LinearLayoutCompat llTrainingPrograms, @NonNull MainMenuItem menuAllPrograms,
      @NonNull SecondaryMenuItem menuBlog, @NonNull SecondaryMenuItem menuCalcSneakersSize,
      @NonNull MainMenuItem menuCommunity, @NonNull SecondaryMenuItem menuDistance,
      @NonNull MainMenuItem menuFeed, @NonNull SecondaryMenuItem menuFinishers,
      @NonNull SecondaryMenuItem menuMetronome, @NonNull ThirdMenuItem menuNewsArticles,
      @NonNull MainMenuItem menuProfile, @NonNull SecondaryMenuItem menuPulseZone,
      @NonNull SecondaryMenuItem menuRacesCalendar, @NonNull SecondaryMenuItem menuRunningMetrics,
      @NonNull SecondaryMenuItem menuTemp, @NonNull SecondaryMenuItem menuTimerInterval,
      @NonNull MainMenuItem menuTraining, @NonNull ThirdMenuItem menuYoutube,
      @NonNull NestedScrollView nvScrollView, @NonNull PagerIndicator pageIndicator,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView rvProductsCarousel,
      @NonNull RecyclerView rvReels, @NonNull Space spacer, @NonNull MaterialTextView tvPromo) {
    // Only references are stored, so anything done through these fields acts directly on the views
    // in the live layout.
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.bannersSlider = bannersSlider;
    this.btnAbout = btnAbout;
    this.btnCloseMotivationBanner = btnCloseMotivationBanner;
    this.btnFeedback = btnFeedback;
    this.btnLanguage = btnLanguage;
    this.btnRecordTraining = btnRecordTraining;
    this.btnUserProfile = btnUserProfile;
    this.cToolbar = cToolbar;
    this.container = container;
    this.cvMotivationBanner = cvMotivationBanner;
    this.flAllPrograms = flAllPrograms;
    this.flCommunity = flCommunity;
    this.flFeed = flFeed;
    this.flProfile = flProfile;
    this.flPromo = flPromo;
    this.flTrainings = flTrainings;
    this.ivLogo = ivLogo;
    this.ivPromo = ivPromo;
    this.llLogo = llLogo;
    this.llThirdMenuCard = llThirdMenuCard;
    this.llTrainingPrograms = llTrainingPrograms;
    this.menuAllPrograms = menuAllPrograms;
    this.menuBlog = menuBlog;
    this.menuCalcSneakersSize = menuCalcSneakersSize;
    this.menuCommunity = menuCommunity;
    this.menuDistance = menuDistance;
    this.menuFeed = menuFeed;
    this.menuFinishers = menuFinishers;
    this.menuMetronome = menuMetronome;
    this.menuNewsArticles = menuNewsArticles;
    this.menuProfile = menuProfile;
    this.menuPulseZone = menuPulseZone;
    this.menuRacesCalendar = menuRacesCalendar;
    this.menuRunningMetrics = menuRunningMetrics;
    this.menuTemp = menuTemp;
    this.menuTimerInterval = menuTimerInterval;
    this.menuTraining = menuTraining;
    this.menuYoutube = menuYoutube;
    this.nvScrollView = nvScrollView;
    this.pageIndicator = pageIndicator;
    this.progressBar = progressBar;
    this.rvProductsCarousel = rvProductsCarousel;
    this.rvReels = rvReels;
    this.spacer = spacer;
    this.tvPromo = tvPromo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // For a binding made by inflate this is the layout's own top element, never the parent it may
    // have been added to.
    return rootView;
  }

  /**
   * Uses no parent. Without a ViewGroup the inflater cannot turn the root element's layout
   * attributes into LayoutParams, and nothing is attached anywhere.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root receive LayoutParams suited to that parent. attachToParent
   * decides whether the root is also added to it.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout's own root rather
    // than parent. If parent were returned, bind would search the wrong tree and the
    // CoordinatorLayout cast would fail.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Attachment is done here instead. parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported only once the root is already
    // in parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a CoordinatorLayout whose descendants carry every id checked
   * below. A tree inflated from another layout fails with NullPointerException or
   * ClassCastException rather than returning a partial binding.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each break jumps past the block to the error path at its end. The only normal exit is the
    // return inside the block, so code placed after the block runs only on failure.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it holds the id of the view
      // that just failed.
      id = R.id.appBar;
      // findChildViewById returns null when no view below rootView carries the id. Its result is
      // cast to the declared local type, so a view of an unrelated class under this id would throw
      // ClassCastException here.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannersSlider;
      SliderLayout bannersSlider = ViewBindings.findChildViewById(rootView, id);
      if (bannersSlider == null) {
        break missingId;
      }

      // Checks run in field order, and the first failure ends the search. If both btnAbout and
      // tvPromo were absent, only btnAbout would be named in the exception.
      id = R.id.btnAbout;
      MaterialButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnCloseMotivationBanner;
      AppCompatImageButton btnCloseMotivationBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMotivationBanner == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      MaterialButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnRecordTraining;
      MaterialButton btnRecordTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordTraining == null) {
        break missingId;
      }

      id = R.id.btnUserProfile;
      UnderlinedTitleButton btnUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUserProfile == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      // The cast happens partway through the lookups. A root that is not a CoordinatorLayout gets
      // through the first ten checks and then throws ClassCastException here instead of a
      // missing-view error.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.cvMotivationBanner;
      MaterialCardView cvMotivationBanner = ViewBindings.findChildViewById(rootView, id);
      if (cvMotivationBanner == null) {
        break missingId;
      }

      id = R.id.flAllPrograms;
      FrameLayout flAllPrograms = ViewBindings.findChildViewById(rootView, id);
      if (flAllPrograms == null) {
        break missingId;
      }

      id = R.id.flCommunity;
      FrameLayout flCommunity = ViewBindings.findChildViewById(rootView, id);
      if (flCommunity == null) {
        break missingId;
      }

      id = R.id.flFeed;
      FrameLayout flFeed = ViewBindings.findChildViewById(rootView, id);
      if (flFeed == null) {
        break missingId;
      }

      id = R.id.flProfile;
      FrameLayout flProfile = ViewBindings.findChildViewById(rootView, id);
      if (flProfile == null) {
        break missingId;
      }

      id = R.id.flPromo;
      FrameLayout flPromo = ViewBindings.findChildViewById(rootView, id);
      if (flPromo == null) {
        break missingId;
      }

      id = R.id.flTrainings;
      FrameLayout flTrainings = ViewBindings.findChildViewById(rootView, id);
      if (flTrainings == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      AppCompatImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      // Looked up as FrameLayout to match the field type. If the layout used another class under
      // this id, the assignment would throw ClassCastException.
      id = R.id.llLogo;
      FrameLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      // Here the plain LinearLayout type is used, not LinearLayoutCompat as for llTrainingPrograms
      // two checks later. Each lookup's type must match its layout element separately.
      id = R.id.llThirdMenuCard;
      LinearLayout llThirdMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (llThirdMenuCard == null) {
        break missingId;
      }

      id = R.id.llTrainingPrograms;
      LinearLayoutCompat llTrainingPrograms = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingPrograms == null) {
        break missingId;
      }

      id = R.id.menuAllPrograms;
      MainMenuItem menuAllPrograms = ViewBindings.findChildViewById(rootView, id);
      if (menuAllPrograms == null) {
        break missingId;
      }

      id = R.id.menuBlog;
      SecondaryMenuItem menuBlog = ViewBindings.findChildViewById(rootView, id);
      if (menuBlog == null) {
        break missingId;
      }

      id = R.id.menuCalcSneakersSize;
      SecondaryMenuItem menuCalcSneakersSize = ViewBindings.findChildViewById(rootView, id);
      if (menuCalcSneakersSize == null) {
        break missingId;
      }

      id = R.id.menuCommunity;
      MainMenuItem menuCommunity = ViewBindings.findChildViewById(rootView, id);
      if (menuCommunity == null) {
        break missingId;
      }

      id = R.id.menuDistance;
      SecondaryMenuItem menuDistance = ViewBindings.findChildViewById(rootView, id);
      if (menuDistance == null) {
        break missingId;
      }

      id = R.id.menuFeed;
      MainMenuItem menuFeed = ViewBindings.findChildViewById(rootView, id);
      if (menuFeed == null) {
        break missingId;
      }

      id = R.id.menuFinishers;
      SecondaryMenuItem menuFinishers = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishers == null) {
        break missingId;
      }

      id = R.id.menuMetronome;
      SecondaryMenuItem menuMetronome = ViewBindings.findChildViewById(rootView, id);
      if (menuMetronome == null) {
        break missingId;
      }

      // ThirdMenuItem is used only here and for menuYoutube. The other menu lookups use
      // MainMenuItem or SecondaryMenuItem, and each must match the layout.
      id = R.id.menuNewsArticles;
      ThirdMenuItem menuNewsArticles = ViewBindings.findChildViewById(rootView, id);
      if (menuNewsArticles == null) {
        break missingId;
      }

      id = R.id.menuProfile;
      MainMenuItem menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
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

      // menuTraining sits late in the sequence because checks follow field order, not the order of
      // views on screen.
      id = R.id.menuTraining;
      MainMenuItem menuTraining = ViewBindings.findChildViewById(rootView, id);
      if (menuTraining == null) {
        break missingId;
      }

      id = R.id.menuYoutube;
      ThirdMenuItem menuYoutube = ViewBindings.findChildViewById(rootView, id);
      if (menuYoutube == null) {
        break missingId;
      }

      id = R.id.nvScrollView;
      NestedScrollView nvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nvScrollView == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvProductsCarousel;
      RecyclerView rvProductsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (rvProductsCarousel == null) {
        break missingId;
      }

      id = R.id.rvReels;
      RecyclerView rvReels = ViewBindings.findChildViewById(rootView, id);
      if (rvReels == null) {
        break missingId;
      }

      // The spacer is required like every other view, even though it is a plain Space. Removing it
      // from the layout makes bind fail.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required view was found and
      // has the expected type.
      id = R.id.tvPromo;
      MaterialTextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Both casts see the same object, so rootView and
      // container always refer to one view.
      return new FragmentMainBinding((CoordinatorLayout) rootView, appBar, bannerContainer,
          bannersSlider, btnAbout, btnCloseMotivationBanner, btnFeedback, btnLanguage,
          btnRecordTraining, btnUserProfile, cToolbar, container, cvMotivationBanner, flAllPrograms,
          flCommunity, flFeed, flProfile, flPromo, flTrainings, ivLogo, ivPromo, llLogo,
          llThirdMenuCard, llTrainingPrograms, menuAllPrograms, menuBlog, menuCalcSneakersSize,
          menuCommunity, menuDistance, menuFeed, menuFinishers, menuMetronome, menuNewsArticles,
          menuProfile, menuPulseZone, menuRacesCalendar, menuRunningMetrics, menuTemp,
          menuTimerInterval, menuTraining, menuYoutube, nvScrollView, pageIndicator, progressBar,
          rvProductsCarousel, rvReels, spacer, tvPromo);
    }
    // Runs only after a break. getResourceName returns the fully qualified name, so a missing
    // tvPromo would give "com.talrenor.app:id/tvPromo", which names the failing view more clearly
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller that wants to handle a layout
    // mismatch must catch that type. The message holds the resolved name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
