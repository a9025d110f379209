/*
 * Shows one product usage's cover image, name and summary, and reloads it from the network on
 * pull-to-refresh. The initial value comes from the fragment arguments in onViewCreated, and a
 * refresh re-requests the usage by its usage_id. Either way the value is assigned to productUsage,
 * whose setter redraws the card, so the binding must be inflated before any assignment.
 */
package com.talrenor.app.fragments.simplaplus

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentAboutProductBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ProductUsageResponse
import com.talrenor.app.objects.ProductUsage
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutProductFragment : SimpleRunFragment() {

    // parameters
    private var productUsage: ProductUsage? = null
        set(value) {
            field = value
            // The value is still stored when the fragment is detached; only the view update is
            // skipped, since resources and the binding need an attached fragment.
            if (!isAdded) return
            val dm = resources.displayMetrics
            val screenWidth = dm.widthPixels
            val defaultMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
            // size the product image frame to a 16:9 ratio of the available width
            val marginAllowance = 2 * defaultMargin     // left + right
            val imageWidth = screenWidth - marginAllowance
            mainBinding.lMyProductCard.ivProductImage.updateLayoutParams {
                // Integer division truncates before scaling: an imageWidth of 1050 gives 1050 / 16
                // = 65, then 65 * 9 = 585.
                height = ((imageWidth / 16) * 9)
            }
            Picasso.get().load(productUsage?.product?.cover_image?.url).into(mainBinding.lMyProductCard.ivProductImage)
            mainBinding.lMyProductCard.tvProductName.text = productUsage?.product?.name
            mainBinding.lMyProductCard.btnAboutProduct.visibility = View.GONE
            mainBinding.tvProductDescription.text = productUsage?.product?.summary
        }

    // views
    private lateinit var mainBinding: FragmentAboutProductBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mainBinding = FragmentAboutProductBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An absent or wrongly typed argument yields null, and the setter then writes null name
        // and summary.
        productUsage = arguments?.getSerializable("productUsage") as? ProductUsage
        mainBinding.srlRefresh.setOnRefreshListener(this)
        // hide the program filter header
        mainBinding.lMyProductCard.llHeaderProgramFilter.visibility = View.GONE
    }

    /** Retrieve product usage to refresh data **/
    private fun getProductUsage(usageId: Int) {
        API_V2.create().getProductUsage(usageId).enqueue(object : Callback<ProductUsageResponse> {
            override fun onFailure(call: Call<ProductUsageResponse>, t: Throwable) {
                // The spinner is stopped on both paths so a failed request does not leave it
                // running.
                mainBinding.srlRefresh.isRefreshing = false
                Log.d("MY_TAG", t.localizedMessage ?: (t.message ?: ""))
            }

            override fun onResponse(
                call: Call<ProductUsageResponse>,
                response: Response<ProductUsageResponse>
            ) {
                mainBinding.srlRefresh.isRefreshing = false
                // Only a non-null usage replaces the current one, so an empty or error body keeps
                // the old data on screen.
                response.body()?.usage?.let { productUsage = it }
            }

        })
    }

    override fun onRefresh() {
        super.onRefresh()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        // With no usage loaded, -1 is still sent as the id.
        val usageId: Int = productUsage?.usage_id ?: -1
        getProductUsage(usageId)
    }
}
