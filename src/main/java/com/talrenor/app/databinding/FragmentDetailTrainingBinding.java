/*
 * Holds the views of the fragment_detail_training layout: a chip group, an analysis container, a
 * content-loading progress bar, a swipe-refresh layout and two text views. inflate creates the
 * layout without attaching it, adds it to the parent if asked, and passes it to bind. bind
 * resolves the six children in a fixed order and stops at the first one it cannot find. getRoot
 * returns the top LinearLayoutCompat that the fragment displays.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.talrenor.app.R;

public final class FragmentDetailTrainingBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as LinearLayoutCompat to match the cast
     * in bind.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ChipGroup cgSteps;

    @NonNull
    public final LinearLayoutCompat llAnalysisContainer;

    @NonNull
    public final ContentLoadingProgressBar pbStepsProgress;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    @NonNull
    public final TextView tvPace;

    @NonNull
    public final TextView tvPulse;

    private FragmentDetailTrainingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ChipGroup cgSteps, @NonNull LinearLayoutCompat llAnalysisContainer,
            @NonNull ContentLoadingProgressBar pbStepsProgress,
            @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvPace,
            @NonNull TextView tvPulse) {
        this.rootView = rootView;
        this.cgSteps = cgSteps;
        this.llAnalysisContainer = llAnalysisContainer;
        this.pbStepsProgress = pbStepsProgress;
        this.srlRefresh = srlRefresh;
        this.tvPace = tvPace;
        this.tvPulse = tvPulse;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailTrainingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets default layout parameters rather
        // than ones from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailTrainingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false keeps the inflater from attaching. A given parent still decides which layout
        // parameters the root receives, and the addView below does the attach only when the caller
        // asks.
        View root = inflater.inflate(R.layout.fragment_detail_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailTrainingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The six checks run top to bottom and only the first failure is reported. If both tvPace
        // and tvPulse were absent, id would hold R.id.tvPace when the block exits, and tvPulse
        // would never be looked up.
        missingId: {
            id = R.id.cgSteps;
            ChipGroup cgSteps = ViewBindings.findChildViewById(rootView, id);
            if (cgSteps == null) {
                break missingId;
            }

            id = R.id.llAnalysisContainer;
            LinearLayoutCompat llAnalysisContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAnalysisContainer == null) {
                break missingId;
            }

            id = R.id.pbStepsProgress;
            ContentLoadingProgressBar pbStepsProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbStepsProgress == null) {
                break missingId;
            }

            id = R.id.srlRefresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.tvPace;
            TextView tvPace = ViewBindings.findChildViewById(rootView, id);
            if (tvPace == null) {
                break missingId;
            }

            id = R.id.tvPulse;
            TextView tvPulse = ViewBindings.findChildViewById(rootView, id);
            if (tvPulse == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views, which is what lets every field
            // carry @NonNull.
            return new FragmentDetailTrainingBinding((LinearLayoutCompat) rootView, cgSteps,
                    llAnalysisContainer, pbStepsProgress, srlRefresh, tvPace, tvPulse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced, so code
        // that handles a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
