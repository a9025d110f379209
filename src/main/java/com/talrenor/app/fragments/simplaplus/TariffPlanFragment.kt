/*
 * Lets the user compare two hardcoded subscription plans and pick a billing period for the chosen
 * one. onViewCreated hides the parts of the shared tariff card that do not apply here and
 * registers the chip group listener. It then posts a check of the Plus chip, so the first render
 * goes through the same listener as later taps. Each chip branch sets its own header image,
 * gradient and caption, then calls manageScreenContent, which rebuilds the option and subscription
 * lists from that plan.
 */
package com.talrenor.app.fragments.simplaplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.children
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.components.TariffSubscriptionView
import com.talrenor.app.databinding.FragmentTariffPlanBinding
import com.talrenor.app.databinding.ItemTariffOptionBinding
import com.talrenor.app.fragments.SimpleRunFragment

class TariffPlanFragment : SimpleRunFragment(),
    TariffSubscriptionView.OnTariffSubscriptionClickListener {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException, so every use sits in onViewCreated or later callbacks.
     */
    private lateinit var mainBinding: FragmentTariffPlanBinding

    /**
     * The chip listener picks plans by position, index 0 for the Plus chip and 1 for the Premium
     * chip, so reordering this list changes what each chip shows. Within a plan, the first
     * subscription is the one preselected whenever the plan is shown.
     */
    private val tariffPlans: ArrayList<TariffPlan> = arrayListOf(
        TariffPlan(
            tariffPlanTitle = "Plus",
            tariffPlanDescription = "Открой все\nвозможности",
            tariffPrice = 299.0,
            tariffOptions = arrayListOf(
                "Трекинг пробежек: темп, маршрут, дистанция",
                "История тренировок",
                "Интервальный таймер",
                "Синхронизация с Apple Health/Google Fit",
                "Персональные планы тренировок",
                "Доступ к обучающим курсам",
                "Расширенная аналитика и рекомендации",
                "Система достижений и уровней"
            ),
            tariffSubscriptions = arrayListOf(
                TariffSubscription(
                    type = "Годовая",
                    price = 255.0,
                    yearAmount = 3060.0,
                    discount = 15.0
                ),
                TariffSubscription(
                    type = "6 месяцев",
                    price = 266.0,
                    yearAmount = 1600.0,
                    discount = 10.0
                ),
                TariffSubscription(
                    type = "Месячная",
                    price = 299.0,
                    yearAmount = 299.0,
                    discount = 0.0
                )
            )
        ),
        TariffPlan(
            tariffPlanTitle = "Premium",
            tariffPlanDescription = "Тренируйся\nэффективно",
            tariffPrice = 999.0,
            tariffOptions = arrayListOf(
                "Всё, что включает Simpla Plus",
                "Автоадаптация под твой прогресс",
                "Пульсовые зоны и контроль темпа",
                "Доступ ко всем будущим функциям"
            ),
            tariffSubscriptions = arrayListOf(
                TariffSubscription(
                    type = "Годовая",
                    price = 850.0,
                    yearAmount = 10200.0,
                    discount = 15.0
                ),
                TariffSubscription(
                    type = "6 месяцев",
                    price = 989.0,
                    yearAmount = 5390.0,
                    discount = 10.0
                ),
                TariffSubscription(
                    type = "Месячная",
                    price = 999.0,
                    yearAmount = 999.0,
                    discount = 0.0
                )
            )
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTariffPlanBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These card parts stay hidden for the whole screen; manageScreenContent still writes text
        // into the card's tvTariffDescription even though it is gone.
        with(mainBinding.vTariffCard) {
            cvFree.visibility = View.GONE
            tvDebited.visibility = View.GONE
            tvTariffDescription.visibility = View.GONE
            llImproveTariffPlan.visibility = View.GONE
        }

        // The branch comes from group.checkedChipId, not checkedIds; if no chip is checked,
        // neither branch runs and the previous plan's content stays on screen.
        mainBinding.cgTariffPlans.setOnCheckedStateChangeListener { group, checkedIds ->
            when (group.checkedChipId) {
                R.id.chPlusPlan -> {
                    val tariffPlan = tariffPlans[0]
                    mainBinding.ivTariffHeader.setImageResource(R.mipmap.tariff_plus_header)
                    mainBinding.tvTariffDescription.text = tariffPlan.tariffPlanDescription
                    mainBinding.vTariffCard.llGradientView.setBackgroundResource(R.drawable.tariff_plus_gradient)
                    // The card caption is a fixed string per chip, separate from the plan's own
                    // description, which goes to the screen header.
                    mainBinding.vTariffCard.tvTariffPlanDescription.text = "Для продвинутых спортсменов"
                    manageScreenContent(tariffPlan = tariffPlan)
                }
                R.id.chPremiumPlan -> {
                    val tariffPlan = tariffPlans[1]
                    mainBinding.ivTariffHeader.setImageResource(R.mipmap.tariff_premium_header)
                    mainBinding.tvTariffDescription.text = tariffPlan.tariffPlanDescription
                    mainBinding.vTariffCard.llGradientView.setBackgroundResource(R.drawable.tariff_premium_gradient)
                    mainBinding.vTariffCard.tvTariffPlanDescription.text = "Для тех, кто бежит на максимум"
                    manageScreenContent(tariffPlan = tariffPlan)
                }
            }
        }

        // Select the Plus plan by default once the layout has been posted
        mainBinding.container.post { mainBinding.cgTariffPlans.check(R.id.chPlusPlan) }
    }

    /**
     * Rebuilds everything that depends on the plan, so it can run on every chip change without
     * leaving anything from the last plan. The price is tariffPrice passed through
     * Formatter.pulseZoneFormat with the rouble sign appended.
     */
    private fun manageScreenContent(tariffPlan: TariffPlan) {
        with(mainBinding.vTariffCard) {
            tvTariffPrice.text = "${Formatter.pulseZoneFormat.format(tariffPlan.tariffPrice)}₽"
            tvTariffDescription.text = tariffPlan.tariffPlanDescription
        }

        // Without this, items from the previously shown plan would pile up above the new ones.
        mainBinding.llTariffOptionsContainer.removeAllViews()
        tariffPlan.tariffOptions.forEachIndexed { index, option ->
            val itemView = ItemTariffOptionBinding.inflate(LayoutInflater.from(context))
            itemView.tvTariffOptionTitle.text = option
            mainBinding.llTariffOptionsContainer.addView(itemView.root)

            // Spacers go only between items: the eight Plus options give seven default_margin
            // spacers and none after the last; an empty list adds nothing.
            if (index < tariffPlan.tariffOptions.size - 1) {
                val spaceView = Space(context)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.default_margin)
                )
                spaceView.layoutParams = layoutParams
                mainBinding.llTariffOptionsContainer.addView(spaceView)
            }
        }

        // Cleared for the same reason as the options container, so only the current plan's
        // subscription views remain.
        mainBinding.llTariffSubscriptionsContainer.removeAllViews()
        tariffPlan.tariffSubscriptions.forEachIndexed { index, tariffSubscription ->
            val tariffSubscriptionView = TariffSubscriptionView(requireContext())
            // Each view reports clicks to onTariffSubscriptionClick, which is how selection moves
            // between them.
            tariffSubscriptionView.setOnTariffSubscriptionClickListener(this)
            with(tariffSubscriptionView) {
                subscription = tariffSubscription
                // Selection resets to the first subscription on every rebuild, so switching plans
                // drops the user's earlier choice.
                isSelected = index == 0
            }
            mainBinding.llTariffSubscriptionsContainer.addView(tariffSubscriptionView)

            // Three subscriptions give two spacers of default_half_margin height.
            if (index < tariffPlan.tariffSubscriptions.size - 1) {
                val spaceView = Space(context)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.default_half_margin)
                )
                spaceView.layoutParams = layoutParams
                mainBinding.llTariffSubscriptionsContainer.addView(spaceView)
            }
        }
    }

    /**
     * Walks every child of the container, skipping the Space spacers through the safe cast. It
     * sets isSelected true only where the child equals the clicked view and false on the rest, so
     * one card stays selected.
     */
    override fun onTariffSubscriptionClick(subscriptionView: TariffSubscriptionView) {
        for (child in mainBinding.llTariffSubscriptionsContainer.children) {
            (child as? TariffSubscriptionView)?.apply {
                isSelected = child == subscriptionView
            }
        }
    }
}
