/*
 * Shows a sneaker size grid for the chosen gender, plus one size grid per brand the user adds
 * through a picker dialog, and keeps every grid on the same row and the same single selected size.
 * onViewCreated restores the gender, brands and selected size from Settings, then asks apiService
 * for the brand list and the size tables; the Retrofit callbacks fill the grids as they arrive.
 * Brand additions and removals, the gender and the clicked size are written back to Settings right
 * away. After a row is chosen, a one-shot Timer fetches or shows a partner banner as a bottom
 * popup, and a static banner is kept in its own stack view.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.components.BrandSizesGridView
import com.talrenor.app.components.SneakersSizesGridView
import com.talrenor.app.components.SneakersSizesView
import com.talrenor.app.components.StaticPartnerBannerView
import com.talrenor.app.databinding.FragmentCalcSneakersSizeBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.databinding.SneakersPartnerBannerBinding
import com.talrenor.app.network.BrandsResponse
import com.talrenor.app.network.PartnersBannerResponse
import com.talrenor.app.network.SizesResponse
import com.talrenor.app.objects.Brand
import com.talrenor.app.objects.Gender
import com.talrenor.app.objects.PartnerBanner
import com.talrenor.app.objects.SelectedBrands
import com.talrenor.app.objects.SelectedSizes
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the main grid and every brand grid, and as the remove listener
 * for each brand grid, so all selection changes pass through this class.
 */
class CalcSneakersSizeFragment : SimpleRunFragment(),
    SneakersSizesGridView.OnSizeViewClickListener,
    BrandSizesGridView.OnRemoveBrandClickListener {

    private lateinit var mainBinding: FragmentCalcSneakersSizeBinding

    /**
     * Full brand list from the server, replaced in the getBrands callback; it stays empty until
     * then, so selectBrand does nothing before the response arrives.
     */
    private var brands = ArrayList<Brand>()
    /**
     * Brands the user has added, in the order their grids were stacked; restored from Settings and
     * written back after each add and remove.
     */
    private var selectedBrands: ArrayList<Brand> = ArrayList()
    /**
     * Current entry in the brand picker; set to the first entry when the dialog opens and read by
     * its OK button.
     */
    private var selectedBrand: Brand? = null

    /**
     * The Timer and its pending task come as a pair: the start methods schedule only when
     * timerTask is null, so at most one banner task is pending, and only stopBannerTimer clears
     * both.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Last banner popup shown; kept so the close button and onPause can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Starts from the cached banner in Settings, and the setter writes every new value back so the
     * banner survives recreation.
     */
    private var partnerBanner: PartnerBanner? = Settings.partnerBanner
        set(value) {
            field = value
            Settings.partnerBanner = value
        }

    //region SimpleRunFragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mainBinding = FragmentCalcSneakersSizeBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Settings.selectedGender 0 checks the male button; any other value checks the female one.
        mainBinding.tgGender.check (
            when (Settings.selectedGender) {
                0 -> R.id.btnMale
                else -> R.id.btnFemale
            }
        )

        // Applied by hand, before the listener below is attached, so restoring the checked button
        // does not reset the saved row and size.
        onGenderChanged()

        mainBinding.tgGender.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // A user gender change resets the shared row to 10 and clears the saved size
                // before the grids switch gender.
                Settings.selectedGridRow = 10
                Settings.selectedGender = when (checkedId) {
                    R.id.btnMale -> 0
                    else -> 1
                }
                Settings.selectedSizes = null

                onGenderChanged()
            }
        }

        mainBinding.llSneakersSizesGridView.onSizeViewClickListener = this
        // The same saved row is given to selectedRow and selectedIndex; the sizes callbacks set
        // both again once the grid has data.
        mainBinding.llSneakersSizesGridView.selectedRow = Settings.selectedGridRow
        mainBinding.llSneakersSizesGridView.selectedIndex = Settings.selectedGridRow

        mainBinding.btnAddBrand.setOnClickListener { selectBrand() }

        getStaticPartnerBanner()

        // Each restored brand gets its grid first, then one request fetches sizes for all of them,
        // so the callback can match grids by code.
        selectedBrands = Settings.selectedBrands?.brands ?: ArrayList()
        if (selectedBrands.isNotEmpty()) {
            for (brand in selectedBrands) {
                addBrandView(brand)
            }
            getSizes(selectedBrands)
        }

        // A saved unit with no brand belongs to the main grid; with a brand, it is reselected in
        // every brand grid whose brand equals the saved one.
        val sizes = Settings.selectedSizes
        if (sizes?.unit != null) {
            if (sizes.brand == null) {
                mainBinding.llSneakersSizesGridView.selectedSizeView = mainBinding.llSneakersSizesGridView.getSizeView(sizes.unit!!)
                mainBinding.llSneakersSizesGridView.selectedSizeView?.isSelected = true
            } else {
                for (brandsSizesGridView in mainBinding.llBrandsSizesStackView.allViews.filter { it is BrandSizesGridView && it.brand == sizes.brand }) {
                    brandsSizesGridView as BrandSizesGridView
                    brandsSizesGridView.selectedSizeView = brandsSizesGridView.getSizeView(sizes.unit!!)
                    brandsSizesGridView.selectedSizeView?.isSelected = true
                }
            }
        }

        // The network requests come last; their callbacks fill the brand list and the main grid's
        // sizes.
        getBrands()

        getSizes()
    }
    //endregion

    //region Gender
    private fun onGenderChanged() {
        // Gender is read from the checked button rather than Settings and copied to every brand
        // grid, so all grids show the same gender.
        mainBinding.llSneakersSizesGridView.gender =
            when (mainBinding.tgGender.checkedButtonId) {
                R.id.btnMale -> Gender.men
                else -> Gender.women
            }

        for (brandSizesGridView in mainBinding.llBrandsSizesStackView.allViews.filter { it is BrandSizesGridView }) {
            brandSizesGridView as BrandSizesGridView
            brandSizesGridView.gender = mainBinding.llSneakersSizesGridView.gender
        }

        // Any gender change cancels a pending banner task.
        stopBannerTimer()
    }
    //endregion

    //region Brands
    private fun selectBrand() {
        if (brands.isEmpty()) {
            return
        }

        // Only brands not yet added are offered; contains relies on Brand equality.
        val brandsToAdd: List<Brand> = brands.filter { !selectedBrands.contains(it) }

        val npBinding = OneValuesPickerBinding.inflate(layoutInflater)

        npBinding.npValues.minValue = 0
        // Picker indexes map one to one onto brandsToAdd; for example, 5 brands with 2 added gives
        // 3 entries and a range of 0 to 2.
        npBinding.npValues.maxValue = brandsToAdd.size - 1
        npBinding.npValues.displayedValues = brandsToAdd.map { it.name }.toTypedArray()
        // The listener fires only when the value changes, which is why selectedBrand is also set
        // to the first entry below.
        npBinding.npValues.setOnValueChangedListener { _, _, newVal -> selectedBrand = brandsToAdd[newVal] }

        val adb = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.select_brand))
            .setPositiveButton("OK") { dialog, _ ->
                selectedBrands.add(selectedBrand!!)
                // On OK the new brand gets its grid, its own sizes request, the list is saved, and
                // the add button visibility is updated.
                addBrandView(selectedBrand!!)
                getSizes(selectedBrand!!)
                Settings.selectedBrands = SelectedBrands(selectedBrands)
                onSelectedBrandsChanged()

                dialog.dismiss()
            }

        npBinding.npValues.value = 0
        selectedBrand = brandsToAdd[0]
        // A view can have only one parent, so any existing parent is detached before the view goes
        // into the dialog.
        npBinding.root.parent?.let { (it as? ViewGroup)?.removeView(npBinding.root) }
        adb.setView(npBinding.root).show()
    }

    private fun onSelectedBrandsChanged() {
        // Only the counts are compared: once every loaded brand is added, the button is hidden.
        mainBinding.btnAddBrand.visibility = if (selectedBrands.size == brands.size) View.INVISIBLE else View.VISIBLE

        stopBannerTimer()
    }

    private fun addBrandView(brand: Brand) {
        // Each brand grid shares this fragment's listeners and the current gender, and starts with
        // the main grid's selected unit.
        val brandsSizesGridView = BrandSizesGridView(requireContext())
        brandsSizesGridView.onSizeViewClickListener = this
        brandsSizesGridView.setOnRemoveBrandClickListener(this)
        brandsSizesGridView.gender =
            when (mainBinding.tgGender.checkedButtonId) {
                R.id.btnMale -> Gender.men
                else -> Gender.women
            }
        brandsSizesGridView.setBrand(brand)
        // Carries the main grid's selected unit over, so a new brand grid highlights the same
        // size.
        if (mainBinding.llSneakersSizesGridView.selectedSizeView?.unit != null) {
            brandsSizesGridView.selectedSizeView = brandsSizesGridView.getSizeView(mainBinding.llSneakersSizesGridView.selectedSizeView?.unit!!)
        }
        brandsSizesGridView.selectedSizeView?.isSelected = true
        mainBinding.llBrandsSizesStackView.addView(brandsSizesGridView)
        mainBinding.llBrandsSizesStackView.requestLayout()
    }
    //endregion

    //region API
    private fun getBrands() {
        // The add button stays hidden behind a progress bar until brands arrive; a failure is only
        // logged, so the progress bar stays visible.
        mainBinding.btnAddBrand.visibility = View.INVISIBLE
        mainBinding.addBrandProgressBar.visibility = View.VISIBLE

        // With no apiService the method returns here and the progress bar is left showing.
        val call = apiService?.getBrands() ?: return
        call.enqueue(object : Callback<BrandsResponse> {
            override fun onFailure(call: Call<BrandsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<BrandsResponse>, response: Response<BrandsResponse>) {
                // A missing body gives an empty list, which leaves selectBrand disabled.
                brands = response.body()?.brands ?: ArrayList()

                activity?.runOnUiThread {
                    mainBinding.addBrandProgressBar.visibility = View.GONE

                    // Unlike onSelectedBrandsChanged, this hides the button with GONE, not
                    // INVISIBLE.
                    mainBinding.btnAddBrand.visibility = if (selectedBrands.size != brands.size) View.VISIBLE else View.GONE
                }
            }
        })
    }

    private fun getSizes() {
        val call = apiService?.getSizes() ?: return
        call.enqueue(object : Callback<SizesResponse> {
            override fun onFailure(call: Call<SizesResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<SizesResponse>, response: Response<SizesResponse>) {
                // A missing body sets the sizes to null; the saved row is applied again after the
                // grid has data.
                mainBinding.llSneakersSizesGridView.sizesGrid = response.body()?.sizes
                mainBinding.llSneakersSizesGridView.selectedRow = Settings.selectedGridRow
                mainBinding.llSneakersSizesGridView.selectedIndex = Settings.selectedGridRow
            }
        })
    }

    private fun getSizes(brand: Brand) {
        // Requests the size table for a single brand code, used after a brand is added.
        val call = apiService?.getSizes(arrayOf(brand.code)) ?: return
        call.enqueue(object : Callback<SizesResponse> {
            override fun onFailure(call: Call<SizesResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<SizesResponse>, response: Response<SizesResponse>) {
                // The grid is found by brand code when the response arrives; if it was removed in
                // the meantime, the response is ignored.
                val brandsSizesGridView = mainBinding.llBrandsSizesStackView.allViews.find { it is BrandSizesGridView && it.brand?.code == brand.code } as? BrandSizesGridView
                brandsSizesGridView?.let {
                    // The response lists brands; only the entry whose code matches is used.
                    it.sizesGrid = response.body()?.brands?.find { it.code == brand.code }?.sizes
                    it.selectedRow = Settings.selectedGridRow
                    it.selectedIndex = Settings.selectedGridRow
                }
            }
        })
    }

    private fun getSizes(brands: ArrayList<Brand>) {
        // One request carries every selected code; each grid takes the entry with its own code,
        // and grids with no entry are left unchanged.
        val call = apiService?.getSizes(brands.map { it.code }.toTypedArray()) ?: return
        call.enqueue(object : Callback<SizesResponse> {
            override fun onFailure(call: Call<SizesResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<SizesResponse>, response: Response<SizesResponse>) {
                for (brandSizesGridView in mainBinding.llBrandsSizesStackView.allViews.filter { it is BrandSizesGridView }) {
                    brandSizesGridView as BrandSizesGridView
                    response.body()?.brands?.find { it.code == brandSizesGridView.brand?.code }?.let {
                        brandSizesGridView.sizesGrid = it.sizes
                        brandSizesGridView.selectedRow = Settings.selectedGridRow
                        brandSizesGridView.selectedIndex = Settings.selectedGridRow
                    }
                }
            }
        })
    }
    //endregion

    //region SneakersSizesGridView.OnSizeViewClickListener
    override fun onSizeViewClick(sizeView: SneakersSizesView?) {
        // Keeps one selection across all grids: every grid whose selected view is not the clicked
        // one clears its selection.
        if (sizeView != mainBinding.llSneakersSizesGridView.selectedSizeView) {
            mainBinding.llSneakersSizesGridView.deselectSizesViews()
        }

        for (gridView in mainBinding.llBrandsSizesStackView.allViews.filter { it is BrandSizesGridView }) {
            gridView as BrandSizesGridView
            if (sizeView != gridView.selectedSizeView) {
                gridView.deselectSizesViews()
            }
        }

        // A null brand marks a main-grid selection, as restored in onViewCreated; a null sizeView
        // saves both fields as null.
        Settings.selectedSizes = SelectedSizes(brand = sizeView?.brand, unit = sizeView?.unit)
    }
    //endregion

    override fun onSizeSelected(selectedRow: Int) {
        // Copies the chosen row to the main grid and every brand grid, skipping grids already on
        // that row.
        if (mainBinding.llSneakersSizesGridView.selectedRow != selectedRow) {
            mainBinding.llSneakersSizesGridView.selectedRow = selectedRow
        }

        for (brandSizesGridView in mainBinding.llBrandsSizesStackView.allViews.filter { it is BrandSizesGridView }) {
            brandSizesGridView as BrandSizesGridView
            if (brandSizesGridView.selectedRow != selectedRow) {
                brandSizesGridView.selectedRow = selectedRow
            }
        }

        // The banner is offered only once: with no cached banner, it is fetched after 4 s and then
        // shown; otherwise the cached one is shown after 5 s. Repeated row changes within the
        // delay do not restart it.
        if (!Settings.partnerBannerHasShown) {
            if (partnerBanner == null) {
                startGetBannerTimer()
            } else {
                startShowBannerTimer()
            }
        }
    }

    //region BrandSizesGridView.OnRemoveBrandClickListener
    override fun onRemoveBrandClick(brandView: BrandSizesGridView) {
        showRemoveBrandAlertDialog(brandView)
    }
    //endregion

    private fun showRemoveBrandAlertDialog(brandView: BrandSizesGridView) {
        // Title is the prompt text followed by the brand name, or just the prompt when the name is
        // null.
        val message: String = "${getString(R.string.remove_brand_title)} ${brandView.brand?.name.orEmpty()}"

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(message)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                mainBinding.llBrandsSizesStackView.removeView(brandView)
                // The grid leaves the stack, the brand leaves the list by equality, and the
                // shortened list is saved before the add button is updated.
                mainBinding.llBrandsSizesStackView.requestLayout()
                selectedBrands.remove(brandView.brand)
                Settings.selectedBrands = SelectedBrands(selectedBrands)
                onSelectedBrandsChanged()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun getPartnerBannerIfNeeded() {
        // Returns unless at least one brand is selected and the change count is 10 or more; for
        // example, a count of 9 does nothing. Otherwise any pending task is dropped and a new
        // fetch is scheduled.
        Log.d("MY_TAG", "getPartnerBannerIfNeeded ${Settings.sizesBrandsChangesCount}")
        if (selectedBrands.isEmpty() || Settings.sizesBrandsChangesCount < 10) {
            return
        }

        stopBannerTimer()

        startGetBannerTimer()
    }

    //region Timer
    private fun startGetBannerTimer() {
        // A cancelled Timer can never schedule again, so after stopBannerTimer has nulled it a
        // fresh one is created here.
        if (timer == null) {
            timer = Timer()
        }

        // A TimerTask can be scheduled only once, and one that has run stays in timerTask, so a
        // new task starts only after stopBannerTimer clears it.
        if (timerTask == null) {
            timerTask = GetPartnerBannerTimerTask()
            timer?.schedule(timerTask, 4000L)
        }
    }

    private fun startShowBannerTimer() {
        if (timer == null) {
            timer = Timer()
        }

        if (timerTask == null) {
            timerTask = ShowPartnerBannerTimerTask()
            timer?.schedule(timerTask, 5000L)
        }
    }

    /**
     * Cancels the task, then the Timer and its queue, and nulls both so the next start builds new
     * ones.
     */
    private fun stopBannerTimer() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    inner class GetPartnerBannerTimerTask : TimerTask() {
        /**
         * Runs on the Timer thread: it fetches a banner, resets the change count, then shows the
         * popup on the UI thread. The lambda parameter shadows the field, and showPartnerBanner
         * reads the field that the callback has just set.
         */
        override fun run() {
            getPartnerBanner { partnerBanner ->
                Settings.sizesBrandsChangesCount = 0

                activity?.runOnUiThread {
                    showPartnerBanner()
                }
            }
        }
    }

    inner class ShowPartnerBannerTimerTask : TimerTask() {
        /**
         * Shows the cached banner; the popup must be built on the UI thread.
         */
        override fun run() {
            activity?.runOnUiThread {
                showPartnerBanner()
            }
        }
    }
    //endregion

    private fun getPartnerBanner(completion: (PartnerBanner?) -> Unit) {
        // The request carries every selected brand code, the gender as "men" or "women", and the
        // main grid's selected row as the value.
        val codes = selectedBrands.map { it.code }.toTypedArray()
        val gender = when (mainBinding.tgGender.checkedButtonId) {
            R.id.btnMale -> "men"
            else -> "women"
        }
        val value = mainBinding.llSneakersSizesGridView.selectedRow

        // With no apiService the completion is never called.
        val call = apiService?.getPartnersBanner(codes, gender, value) ?: return
        call.enqueue(object : Callback<PartnersBannerResponse> {
            override fun onFailure(call: Call<PartnersBannerResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<PartnersBannerResponse>, response: Response<PartnersBannerResponse>) {
                // Stored through the setter, so it is persisted before the completion runs. A
                // failure skips both and keeps the old banner; a null body clears it.
                partnerBanner = response.body()?.banner
                completion(response.body()?.banner)
            }
        })
    }

    /**
     * Called when the view is created: fetches a banner for the restored state, then fills or
     * hides the static banner area.
     */
    private fun getStaticPartnerBanner() {
        getPartnerBanner { partnerBanner ->
            showStaticPartnerBanner()
        }
    }

    private fun showPartnerBanner() {
        // Timer tasks can fire after the fragment is detached, hence isAdded; a banner without a
        // title, text or logo is never shown.
        if (!isAdded || partnerBanner?.title == null || partnerBanner?.text == null || partnerBanner?.logo == null) {
            return
        }
        val binding = SneakersPartnerBannerBinding.inflate(layoutInflater, null, false)

        // Not focusable and full width, anchored to the bottom of the container.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow?.contentView = binding.root
        popupWindow?.isOutsideTouchable = false
        popupWindow?.animationStyle = R.style.PopupWindowBottom
        // Dismissing the popup, whether by the close button or onPause, puts the same banner into
        // the static area.
        popupWindow?.setOnDismissListener {
            showStaticPartnerBanner()
        }
        popupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)

        Picasso.get().load(partnerBanner?.logo?.url).into(binding.ivPartnerLogo)

        binding.btnClose.setOnClickListener {
            popupWindow?.dismiss()
        }

        binding.tvBannerTitle.text = partnerBanner?.title

        binding.tvBannerText.text = partnerBanner?.text

        binding.btnBannerLink.text = partnerBanner?.link?.text
        binding.btnBannerLink.setOnClickListener {
            // Clicks on the link button or the card open the link URL in a viewer; with no URL
            // they are ignored.
            val url = partnerBanner?.link?.url ?: return@setOnClickListener
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        binding.cvPartnerBanner.setOnClickListener {
            val url = partnerBanner?.link?.url ?: return@setOnClickListener
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        // Marks the banner as shown, so onSizeSelected no longer schedules one.
        Settings.partnerBannerHasShown = true
    }

    override fun onPause() {
        // Dismissing here also runs the dismiss listener, which shows the static banner.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancels pending tasks so none touches the binding after the view is gone.
        stopBannerTimer()
        super.onDestroyView()
    }

    private fun showStaticPartnerBanner() {
        // The static banner needs both button text and a URL; otherwise the area is emptied and
        // hidden.
        if (partnerBanner?.button?.text == null || partnerBanner?.button?.url == null) {
            hideStaticPartnerBanner()
            return
        }

        val partnerBannerView = StaticPartnerBannerView(requireContext())
        partnerBannerView.partnerBanner = partnerBanner

        // Clearing the stack first keeps at most one static banner view.
        mainBinding.llStaticPartnerBannerStackView.removeAllViews()
        mainBinding.llStaticPartnerBannerStackView.addView(partnerBannerView)
        mainBinding.llStaticPartnerBannerStackView.requestLayout()
        mainBinding.llStaticPartnerBannerStackView.visibility = View.VISIBLE
    }

    private fun hideStaticPartnerBanner() {
        mainBinding.llStaticPartnerBannerStackView.removeAllViews()
        mainBinding.llStaticPartnerBannerStackView.visibility = View.GONE
    }

    private fun updateStaticPartnerBanner() {
        // Reuses an existing static banner view by giving it the current banner, or builds one
        // through showStaticPartnerBanner.
        val partnerBannerView = mainBinding.llStaticPartnerBannerStackView.allViews.find { it is StaticPartnerBannerView } as? StaticPartnerBannerView
        if (partnerBannerView == null) {
            showStaticPartnerBanner()
            return
        }

        partnerBannerView.partnerBanner = partnerBanner
    }
}
