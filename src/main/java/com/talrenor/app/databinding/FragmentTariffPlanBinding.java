/*
 * Gives typed access to the views of the fragment_tariff_plan layout, whose root is a
 * NestedScrollView. Callers get an instance only from inflate or bind. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind then finds each required view by
 * ID and passes them all to the private constructor. The card inside the layout is wrapped in its
 * own ItemTariffPlanCardViewBinding, so its inner views are reached through vTariffCard. Every
 * field is final and is set once, so a binding keeps pointing at the views found when bind ran.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.talrenor.app.R;

public final class FragmentTariffPlanBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, and it is the same object that container holds.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnContinue;

    @NonNull
    public final MaterialButton btnUserAgreement;

    @NonNull
    public final ChipGroup cgTariffPlans;

    @NonNull
    public final Chip chPlusPlan;

    @NonNull
    public final Chip chPremiumPlan;

    /**
     * Points at the root view itself rather than at a child, so it is always identical to
     * getRoot().
     */
    @NonNull
    public final NestedScrollView container;

    @NonNull
    public final HorizontalScrollView hsvTariffChips;

    @NonNull
    public final AppCompatImageView ivTariffHeader;

    @NonNull
    public final LinearLayoutCompat llTariffOptionsContainer;

    @NonNull
    public final LinearLayoutCompat llTariffSubscriptionsContainer;

    @NonNull
    public final TextView tvTariffDescription;

    /**
     * Holds the binding for the card view rather than the bare view, so the card's own children
     * are read through this object.
     */
    @NonNull
    public final ItemTariffPlanCardViewBinding vTariffCard;

    /**
     * Private, so every instance is built by bind, and bind passes non-null views only.
     */
    private FragmentTariffPlanBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnContinue,
            @NonNull MaterialButton btnUserAgreement, @NonNull ChipGroup cgTariffPlans, @NonNull Chip chPlusPlan,
            @NonNull Chip chPremiumPlan, @NonNull NestedScrollView container,
            @NonNull HorizontalScrollView hsvTariffChips, @NonNull AppCompatImageView ivTariffHeader,
            @NonNull LinearLayoutCompat llTariffOptionsContainer,
            @NonNull LinearLayoutCompat llTariffSubscriptionsContainer, @NonNull TextView tvTariffDescription,
            @NonNull ItemTariffPlanCardViewBinding vTariffCard) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnUserAgreement = btnUserAgreement;
        this.cgTariffPlans = cgTariffPlans;
        this.chPlusPlan = chPlusPlan;
        this.chPremiumPlan = chPremiumPlan;
        this.container = container;
        this.hsvTariffChips = hsvTariffChips;
        this.ivTariffHeader = ivTariffHeader;
        this.llTariffOptionsContainer = llTariffOptionsContainer;
        this.llTariffSubscriptionsContainer = llTariffSubscriptionsContainer;
        this.tvTariffDescription = tvTariffDescription;
        this.vTariffCard = vTariffCard;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTariffPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent, the root is not attached and no
        // parent is used for its layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTariffPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_tariff_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTariffPlanBinding bind(@NonNull View rootView) {
        // Breaks out to the error below at the first missing view.
        int id;
        // id is set before each lookup, so after a break it still holds the ID of the view that
        // was not found. Lookups run in alphabetical order of field name, so if both chPlusPlan
        // and ivTariffHeader are absent, only chPlusPlan is reported.
        missingId: {
            id = R.id.btnContinue;
            // Returns null when no descendant of rootView has this ID. The result is cast to the
            // declared type, so a view of another class throws ClassCastException instead of
            // breaking out.
            MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnUserAgreement;
            MaterialButton btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (btnUserAgreement == null) {
                break missingId;
            }

            id = R.id.cgTariffPlans;
            ChipGroup cgTariffPlans = ViewBindings.findChildViewById(rootView, id);
            if (cgTariffPlans == null) {
                break missingId;
            }

            id = R.id.chPlusPlan;
            Chip chPlusPlan = ViewBindings.findChildViewById(rootView, id);
            if (chPlusPlan == null) {
                break missingId;
            }

            id = R.id.chPremiumPlan;
            Chip chPremiumPlan = ViewBindings.findChildViewById(rootView, id);
            if (chPremiumPlan == null) {
                break missingId;
            }

            // Taken by casting the root rather than by a lookup, so it needs no missing check. A
            // root that is not a NestedScrollView fails here with ClassCastException.
            NestedScrollView container = (NestedScrollView) rootView;

            id = R.id.hsvTariffChips;
            HorizontalScrollView hsvTariffChips = ViewBindings.findChildViewById(rootView, id);
            if (hsvTariffChips == null) {
                break missingId;
            }

            id = R.id.ivTariffHeader;
            AppCompatImageView ivTariffHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivTariffHeader == null) {
                break missingId;
            }

            id = R.id.llTariffOptionsContainer;
            LinearLayoutCompat llTariffOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTariffOptionsContainer == null) {
                break missingId;
            }

            id = R.id.llTariffSubscriptionsContainer;
            LinearLayoutCompat llTariffSubscriptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTariffSubscriptionsContainer == null) {
                break missingId;
            }

            id = R.id.tvTariffDescription;
            TextView tvTariffDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvTariffDescription == null) {
                break missingId;
            }

            id = R.id.vTariffCard;
            View vTariffCard = ViewBindings.findChildViewById(rootView, id);
            if (vTariffCard == null) {
                break missingId;
            }
            // Only the presence of the card view is checked in this block; its inner views are
            // resolved by ItemTariffPlanCardViewBinding.bind.
            ItemTariffPlanCardViewBinding binding_vTariffCard = ItemTariffPlanCardViewBinding.bind(vTariffCard);

            return new FragmentTariffPlanBinding((NestedScrollView) rootView, btnContinue, btnUserAgreement,
                    cgTariffPlans, chPlusPlan, chPremiumPlan, container, hsvTariffChips, ivTariffHeader,
                    llTariffOptionsContainer, llTariffSubscriptionsContainer, tvTariffDescription, binding_vTariffCard);
        }
        // Reached only through a break. getResourceName turns the ID into package:type/name form,
        // for example com.talrenor.app:id/btnContinue when btnContinue is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returned, so a caller never receives a binding with some views unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
