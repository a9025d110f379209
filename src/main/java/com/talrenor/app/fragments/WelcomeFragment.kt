/*
 * Shows the welcome screen. Login and the two legal links go through the navigation graph, the
 * male and female cards start FormActivity with a gender query, and continuing without registering
 * starts MainActivity and finishes this activity. onResume recolours the action bar and shows the
 * system UI. handlePromo fills the promo frame with text or an image and picks the tap action from
 * the link type. Each tap is reported to the server through sendPromoTapped, and hidePromo blanks
 * the frame.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.FormActivity
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showSystemUI
import com.talrenor.app.databinding.FragmentWelcomeBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.objects.Gender
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.PromoType
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WelcomeFragment : SimpleRunFragment() {


    /**
     * Set in onCreateView and read by every other method, so they must run only after the view is
     * inflated.
     */
    private lateinit var mainBinding: FragmentWelcomeBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mainBinding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return mainBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_welcomeFragment_to_login)
        }

        with(mainBinding.btnContinueWithoutRegister) {
            setUnderlined()
            setOnClickListener {
                SimpleRunApplication.instance.onContinueInApp(true)

                val intent = Intent(activity, MainActivity::class.java)
                startActivity(intent)
                // The transition override comes right after startActivity. finish then removes
                // this activity, so Back does not return to the welcome screen.
                activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
                activity?.finish()
            }
        }

        // Each Link matches its localized string inside the agreement text, so that string must
        // appear verbatim in tvUserAgreement for the tap to register.
        mainBinding.tvUserAgreement.applyLinks(
            Link(getString(R.string.user_agreement)).setTextColor(R.color.gray_text_color).setOnClickListener {
                // The page path is appended with no separator, so Settings.domain must already end
                // with one.
                openWebView(Settings.domain + "oferta")
            },
            Link(getString(R.string.privacy_policy)).setTextColor(R.color.gray_text_color).setOnClickListener {
                openWebView(Settings.domain + "privacy-policy")
            },
        )


        mainBinding.cvMale.setOnClickListener {
            launchForm(Gender.men)
        }

        mainBinding.cvFemale.setOnClickListener {
            launchForm(Gender.women)
        }

    }


    private fun launchForm(gender: Gender) {
        // Example: Gender.women gives formUrl + "?gender=women". The enum name is used verbatim,
        // and formUrl must carry no query string of its own.
        val url = Settings.formUrl + "?gender=" + gender.name
        val intent = Intent(context, FormActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("isForm", true)
        startActivity(intent)
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume, but only when a context is attached and the host is an
        // AppCompatActivity. Otherwise the colour is left as it is.
        context?.let { ctx ->
            (activity as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.yellow_color)))
        }

        // Skipped when either the view or the activity is null.
        view?.let { fragView ->
            activity?.let { act ->
                act.showSystemUI(fragView)
            }
        }
    }


    private fun openWebView(url: String) {
        // These keys must match what the web view destination reads.
        val bundle = Bundle().apply {
            putString("url", url)
            putBoolean("clearCookies", true)
            putBoolean("hidePromoCode", true)
            putBoolean("reloadOnResume", false)
            putBoolean("isProfile", false)
        }
        findNavController().navigate(R.id.action_welcomeFragment_to_webViewFragment, bundle)
    }


    private fun getSharedData() {
        getPromo()
    }


    private fun getPromo() {
        // When content is suppressed, the promo area is hidden and no fetch is made.
        if (SimpleRunApplication.instance.dontShowContent) {
            hidePromo()
            return
        }

        // Nothing is returned here. A promo appears only when handlePromo is called.
        SimpleRunApplication.instance.getPromo(activity)
    }


    fun handlePromo(promo: Promo?) {
        // A null promo hides the frame instead of leaving an older promo on screen.
        if (promo == null) {
            hidePromo()
            return
        }

        when (promo.type) {
            PromoType.text -> {
                // Clearing the drawable drops any picture left from an earlier image promo.
                mainBinding.ivPromo.setImageResource(0)
                mainBinding.ivPromo.visibility = View.GONE
                mainBinding.tvPromo.visibility = View.VISIBLE
                mainBinding.tvPromo.text = promo.text
            }
            PromoType.image -> {
                mainBinding.ivPromo.visibility = View.VISIBLE
                mainBinding.tvPromo.visibility = View.GONE

                // Picasso loads asynchronously, so the frame becomes visible before the image
                // arrives.
                Picasso.get().load(promo.image).into(mainBinding.ivPromo)
            }
            else -> {

            }
        }

        // The click handler and visibility are set for every non-null promo, including an unknown
        // type whose views are left as they were.
        mainBinding.flPromo.setOnClickListener {
            // in_app only reports the tap. External and unmatched types open the URL in another
            // app, and webview and bottomsheet both open the in-app web view. Every branch reports
            // the tap.
            when (promo.link?.type) {
                "in_app" -> {
                    sendPromoTapped(promo)
                }
                "external" -> {
                    // A null URL skips the intent but the tap is still reported.
                    promo.link?.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    sendPromoTapped(promo)
                }
                "webview", "bottomsheet" -> {
                    val bundle = Bundle().apply {
                        putString("url", promo.link?.url)
                        putString("title", "")
                        putBoolean("clearCookies", true)
                    }
                    findNavController().navigate(R.id.action_welcomeFragment_to_webViewFragment, bundle)
                    sendPromoTapped(promo)
                }
                else -> {
                    promo.link?.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    sendPromoTapped(promo)
                }
            }
        }

        mainBinding.flPromo.visibility = View.VISIBLE
    }


    private fun sendPromoTapped(promo: Promo?) {
        // No request is made when apiService is null. A missing uuid or promo id falls back to a
        // default.
        apiService?.sendPromoTapped(uuid = Settings.uuid ?: "", promoId = promo?.id ?: 0)?.enqueue(object: Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.body()?.success == true) {
                    // The in-memory flag is set only after the server reports success.
                    promo?.tapped = true
                    Log.d("MY_TAG", "Promo tapped!")
                }

                // Checked separately from success, so one response can log both outcomes.
                if (response.body()?.error != null) Log.d("MY_TAG", "ERROR promo tapped: " + response.body()?.error)
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // Failures are only logged: the promo stays untapped and nothing is retried.
                Log.d("MY_TAG", "ERROR promo tapped: " + (t.localizedMessage ?: t.message ?: ""))
            }
        })
    }


    private fun hidePromo() {
        mainBinding.ivPromo.visibility = View.GONE
        mainBinding.tvPromo.visibility = View.GONE

        // INVISIBLE rather than GONE, so the frame keeps its space in the layout.
        mainBinding.flPromo.visibility = View.INVISIBLE
    }
}
