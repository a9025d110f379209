/*
 * Shows a WebView holding either a remote page (argument "url") or an inline HTML string (argument
 * "html"). It turns special links clicked in that page into native actions: navigation, activity
 * switches, logout and donation results. onViewCreated reads the arguments, configures the WebView
 * and its two inner clients, and for non-form pages starts a promo request whose response header
 * can change the API version and so whether the action bar is hidden. onResume then does the first
 * load and later reloads, while onRefresh reloads on pull. File picking keeps one pending page
 * callback in uploadMessage, which the permission and chooser launchers answer with a result or
 * null and then clear. Script injected after each page load rewrites _blank links to a newtab:
 * prefix, so both URL-override methods can open them outside the WebView.
 */
package com.talrenor.app.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.common.hideSystemUI
import com.talrenor.app.common.showSystemUI
import com.talrenor.app.components.TakePictureFromCameraOrGalley
import com.talrenor.app.databinding.FragmentWebviewBinding
import com.talrenor.app.network.API
import com.talrenor.app.network.PromoResponse
import com.talrenor.app.objects.Banner
import com.talrenor.app.services.MessagingService

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebViewFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentWebviewBinding

    private lateinit var url: String
    /**
     * When non-null, content comes from this string through loadDataWithBaseURL instead of url; it
     * also disables pull-to-refresh and leaves the status bar colour untouched.
     */
    private var html: String? = null
    /**
     * Replaced through setApiVersion, first from the "apiVersion" argument and later from the
     * backend version header seen in getPromo.
     */
    private var apiVersion = API.apiVersion
    var hideActionBar = false
        set(value) {
            field = value
            // Hiding the bar turns reload-on-resume off and showing it turns it back on, so any
            // assignment here overwrites the "reloadOnResume" argument read earlier in
            // onViewCreated.
            reloadOnResume = !value
            if (value) hideActionBar() else showActionBar()
        }

    private var isProfile = false
    var isForm = false
    var isConsultationForm = false

    private var donationType: String? = null
    private var paymentGateway: String? = null
    private var banner: Banner? = null

    /**
     * Consulted only by reloadUrlOnResume; true means a URL page reloads every time the fragment
     * resumes.
     */
    private var reloadOnResume = false

    private val appVersion = SimpleRunApplication.instance.getAppVersion()
    /**
     * Sent only to URLs containing Settings.domain, both by loadUrl and when
     * shouldOverrideUrlLoading re-issues a request that lacks them.
     */
    private val simpleRunHeaders = mapOf(
        "SimpleRun-Mobile-Client" to "Android",
        "SimpleRun-Mobile-Client-Version" to appVersion.first,
        "SimpleRun-Mobile-Client-Build" to appVersion.second
    )

    /**
     * Forms always hide the action bar, and profile pages hide it for any version other than 0 or
     * 1; for any other page hideActionBar is not assigned, so reloadOnResume keeps its argument
     * value. Example: isProfile with version 2 gives hideActionBar = true and reloadOnResume =
     * false.
     */
    private fun setApiVersion(value: Int) {
        apiVersion = value
        // isForm and isConsultationForm must already be set before this runs, which is why
        // onViewCreated reads them first.
        if (isForm || isConsultationForm) {
            hideActionBar = true
        } else {
            if (isProfile) {
                hideActionBar = needHideActionBar(value)
            }
        }
    }

    /**
     * The page's pending file-input callback, stored by onShowFileChooser and answered by the
     * permission or chooser result.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    var mUploadMessage: ValueCallback<Uri>? = null

    private var mCameraPhotoPath: String? = null
    private var mCapturedImageURI: Uri? = null
    private var mCameraPhotoURI: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentWebviewBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the keyboard shrink the WebView, so focused form fields stay visible
        // instead of being covered.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mainBinding.srlRefresh.setOnRefreshListener(this)

        // A missing "url" argument becomes an empty string, which onResume then passes to loadUrl.
        url = arguments?.getString("url") ?: ""
        html = arguments?.getString("html")
        donationType = arguments?.getString("donation_type")
        paymentGateway = arguments?.getString("paymentGateway")

        if (html == null) {
            // Only URL pages take the yellow status bar; onDestroyView restores the background
            // colour under the same html == null test.
            mainTabActivity?.setupInsetsSetStatusBarColor(
                ContextCompat.getColor(requireContext(), R.color.yellow_color)
            )
        }

        // Must be read before setApiVersion below, because assigning hideActionBar there may
        // overwrite it.
        reloadOnResume = arguments?.getBoolean("reloadOnResume", false) ?: false
        isProfile = arguments?.getBoolean("isProfile", false) ?: false
        isForm = arguments?.getBoolean("isForm", false) ?: false
        isConsultationForm = arguments?.getBoolean("isConsultationForm", false) ?: false
        // Bundle.getInt returns 0 for a missing key, so API.apiVersion is used only when there are
        // no arguments at all; 0 keeps a profile page's action bar shown.
        setApiVersion(arguments?.getInt("apiVersion") ?: API.apiVersion)

        with(mainBinding) {
            webView.webViewClient = SimpleRunWebViewClient()
            webView.webChromeClient = SimpleRunWebChromeClient()

            val settings = webView.settings
            // JavaScript is needed at least for the link-rewriting script injected in
            // onPageFinished.
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.allowFileAccessFromFileURLs = false
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            settings.loadsImagesAutomatically = true
            settings.useWideViewPort = true
            // Replaces the whole default user agent with this fixed string instead of appending to
            // it.
            settings.userAgentString = "simplerun-mobile-client-android"
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Forms and pages holding non-empty HTML get no pull-to-refresh; see
            // isRefreshLayoutEnabled.
            srlRefresh.isEnabled = isRefreshLayoutEnabled()

            banner = arguments?.getSerializable("banner") as? Banner
            // A null or blank promo hides the label, so the click listener below can only fire
            // when a promo exists.
            if (!banner?.promo.isNullOrBlank()) {
                tvPromoCode.text ="${getString(R.string.your_promo_code)}: ${banner?.promo ?: ""}"
            } else {
                tvPromoCode.visibility = GONE
            }

            if (arguments?.getBoolean("clearCookies") == true) {
                SimpleRunApplication.instance.clearCookies()
            }
            // Every view creation starts with an empty cache, history and form data, so canGoBack
            // is false until the page navigates.
            webView.clearCache(true)
            webView.clearHistory()
            webView.clearFormData()
        }

        mainBinding.tvPromoCode.setOnClickListener {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The clip's label is the "copy promocode" string and its text is the promo, so the
            // toast below shows that label, not the code.
            val clip = ClipData.newPlainText(getString(R.string.copy_promocode_in_clipboard), banner?.promo)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(context, clip?.description?.label?.toString(), Toast.LENGTH_LONG).show()
        }

        // Forms swap the thin top bar for the full overlay "progress", which stays until loading
        // reaches 100, and go fullscreen; only non-form pages query the promo and so can receive a
        // new API version.
        if (isForm || isConsultationForm) {
            mainBinding.progressBar.visibility = GONE
            mainBinding.progress.visibility = VISIBLE
            setFullScreen()
        } else {
            getPromo()
        }
    }

    /**
     * Also performs the first load, because onViewCreated only configures the WebView. A null
     * WebView url means nothing has loaded yet.
     */
    override fun onResume() {
        super.onResume()
        mainBinding.srlRefresh.isEnabled = isRefreshLayoutEnabled()

        // An HTML page loads its string the first time and later just reloads what it shows.
        html?.let {
            if (mainBinding.webView.url == null) {
                mainBinding.webView.loadDataWithBaseURL(
                    null,
                    it,
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
                )
            } else if (mainBinding.webView.url != null) {
                mainBinding.webView.reload()
            }
        } ?: run {
            if (mainBinding.webView.url == null) {
                loadUrl(url)
            } else {
                // A URL page that has already loaded defers to reloadUrlOnResume, which may skip
                // the reload.
                mainBinding.webView.url?.let { reloadUrlOnResume(it) }
            }
        }
    }

    /**
     * Works like onResume, except that a loaded URL page always reloads its current address
     * through loadUrl, ignoring reloadOnResume.
     */
    override fun onRefresh() {
        super.onRefresh()
        html?.let {
            if (mainBinding.webView.url == null) {
                mainBinding.webView.loadDataWithBaseURL(
                    null,
                    it,
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
                )
            } else if (mainBinding.webView.url != null) {
                mainBinding.webView.reload()
            }
        } ?: run {
            if (mainBinding.webView.url == null) {
                loadUrl(url)
            } else {
                mainBinding.webView.url?.let { loadUrl(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the status bar colour set in onViewCreated and the action bar state, and
        // refreshes the profile in the host tab activity.
        if (html == null) mainTabActivity?.setupInsetsSetStatusBarColor(
            ContextCompat.getColor(requireContext(), R.color.background_color)
        )
        mainTabActivity?.getMyProfile()
        showActionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the chrome client so no progress or title callbacks reach this fragment after
        // it is destroyed.
        mainBinding.webView.webChromeClient = null
    }

    private fun loadUrl(url: String) {
        // A substring test: any URL containing the domain text gets the client headers, for
        // example one that only carries it in a query string.
        if (url.contains(Settings.domain)) mainBinding.webView.loadUrl(url, simpleRunHeaders)
        else mainBinding.webView.loadUrl(url)
    }

    private fun reloadUrlOnResume(url: String) {
        // Pages whose URL contains "profile" are never reloaded on resume; they only have the
        // spinner cleared. Example: reloadOnResume true with a URL ending in /profile gives no
        // reload.
        if (!url.contains("profile") && reloadOnResume) {
            mainBinding.srlRefresh.isRefreshing = true // Show refresh loader
            loadUrl(url)
        } else {
            mainBinding.srlRefresh.isRefreshing = false // Hide refresh loader
        }
    }

    /**
     * Example: a plain URL page with html null gives true; an HTML page or any form gives false.
     */
    private fun isRefreshLayoutEnabled() = !isForm && !isConsultationForm && html.isNullOrEmpty()

    private fun needHideActionBar(apiVersion: Int) = when (apiVersion) {
        // Versions 0 and 1 keep the bar; every other value, including negatives, hides it.
        0, 1 -> false
        else -> true
    }

    internal fun hideActionBar() {
        // Each bar state is paired with a status bar colour: yellow when hidden, background when
        // shown.
        activity?.window?.statusBarColor = ContextCompat.getColor(
            requireContext(), R.color.yellow_color
        )
        (activity as? MainTabActivity)?.supportActionBar?.setShowHideAnimationEnabled(false)
        (activity as? MainTabActivity)?.supportActionBar?.hide()
    }

    internal fun showActionBar() {
        activity?.window?.statusBarColor = ContextCompat.getColor(
            requireContext(), R.color.background_color
        )
        (activity as? MainTabActivity)?.supportActionBar?.setShowHideAnimationEnabled(false)
        (activity as? MainTabActivity)?.supportActionBar?.show()
    }

    /**
     * Feeds page progress, titles, permission requests and file-input requests back into the
     * fragment.
     */
    private inner class SimpleRunWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            with(mainBinding) {
                // Progress arrives as 0 to 100 and is scaled by 100, so 37 sets the bar to 3700.
                progressBar.setProgress(newProgress * 100)
                if (newProgress >= 100) {
                    srlRefresh.isRefreshing = false
                    progress.visibility = GONE
                }
            }
        }

        // This method should be overridden to return default poster for videos
        override fun getDefaultVideoPoster(): Bitmap? {
            // Falls back to a bundled icon only when the platform supplies no poster.
            return if (super.getDefaultVideoPoster() == null) {
                BitmapFactory.decodeResource(
                    mainBinding.srlRefresh.context?.resources,
                    R.mipmap.ic_youtube
                )
            } else {
                super.getDefaultVideoPoster()
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Titles can arrive after the fragment is detached, so the activity title is set only
            // while it is added.
            if (isAdded) title?.let { activity?.title = it }
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            activity?.let {
                it.runOnUiThread(Runnable {
                    // All requested resources are granted only when the requesting origin's host
                    // equals the host of Settings.domain; any other origin is denied. If there is
                    // no activity, the request is left unanswered.
                    if (request?.origin?.host == Uri.parse(Settings.domain).host) {
                        request?.grant(request.resources)
                    } else {
                        request?.deny()
                    }
                })
            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // A still-pending earlier callback is answered with null first, so the page's earlier
            // file input is released before a new one takes its place.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            prepareFileChooser()
            // Returning true means this fragment now owns filePathCallback and must answer it
            // later.
            return true
        }
    }

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach { Log.d("MY_TAG", "${it.key} = ${it.value}") }
            // Both storage and camera must be granted; anything else answers the page with null so
            // its file input is not left pending.
            if (
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true &&
                permissions[Manifest.permission.CAMERA] == true
            ) {
                showFileChooser()
                return@registerForActivityResult
            }
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
            // The denial toast is shown only below API 30 and only while the fragment is attached.
            if (Build.VERSION.SDK_INT < 30 && isAdded) {
                Toast.makeText(
                    context,
                    getString(R.string.access_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    private fun prepareFileChooser() {
        // From API 30 the chooser opens without checking or requesting either permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showFileChooser()
        } else {
            if (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showFileChooser()
            } else {
                requestPermissions.launch(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                )
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile: File = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        mCameraPhotoPath = "file:" + imageFile.absolutePath
        return imageFile
    }

    /**
     * Only the first returned Uri is passed to the page; an empty or null result is delivered as
     * null, and the callback is cleared either way.
     */
    private val showChooser =
        registerForActivityResult(TakePictureFromCameraOrGalley(false)) { result ->
            val photo: Uri? = result?.firstOrNull()
            uploadMessage?.onReceiveValue(if (photo != null) arrayOf(photo) else null)
            uploadMessage = null
        }

    private fun showFileChooser() = showChooser.launch(null)

    private inner class SimpleRunWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Forms keep the thin bar hidden because they use the full overlay instead.
            if (!isForm && !isConsultationForm) mainBinding.progressBar.visibility = VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mainBinding.progressBar.visibility = GONE
            mainBinding.srlRefresh.isRefreshing = false
            // Clears every loading indicator whichever one was in use, then copies the page title
            // into the activity.
            mainBinding.progress.visibility = GONE
            if (isAdded && view != null) {
                view.title?.let {
                    activity?.title = it
                }
            }
            // Script that retargets each _blank anchor to the current frame and prefixes its href
            // with "newtab:", so a click navigates inside the WebView and hits the newtab: branch
            // of shouldOverrideUrlLoading. The trailing null makes the javascript: URL evaluate to
            // null rather than to a value.
            view?.loadUrl(
                "javascript: " +
                        "var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) {" +
                        "var i;" +
                        "for (i=0; i<allLinks.length; i++) {" +
                            "var link = allLinks[i];" +
                            "var target = link.getAttribute('target'); " +
                            "if (target && target == '_blank') {" +
                                "link.setAttribute('target','_self');" +
                                "link.href = 'newtab:'+link.href;" +
                            "}" +
                        "}" +
                    "}" +
                " " +
                "null"
            )
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Errors only stop the pull spinner; the progress bars are still hidden by
            // onPageFinished.
            mainBinding.srlRefresh.isRefreshing = false
            Log.d("MY_TAG", error.toString())
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            mainBinding.srlRefresh.isRefreshing = false
            Log.d("MY_TAG", errorResponse.toString())
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The super call is made, and the default WebViewClient behaviour cancels the load on
            // an SSL error.
            super.onReceivedSslError(view, handler, error)
            mainBinding.srlRefresh.isRefreshing = false
            Log.d("MY_TAG", error.toString())
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val data = url.toString()
            return if (data.contains("app://interval-timings/")) {
                val uri = Uri.parse(data)
                // The last path segment must be an integer; toInt throws on anything else, while a
                // URL with no segments returns false.
                uri.pathSegments?.lastOrNull()
                    ?.let {
                        (activity as? MainTabActivity)?.showLoadTrainingDialog(it.toInt())
                        true
                    } ?: false
            } else if (data.contains("app://back-to-app")) {
                // Closing a form opens the main app when a user token is stored, and otherwise
                // just finishes the activity; ordinary pages pop the back stack.
                if (isForm) {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        startApp()
                    } else {
                        activity?.finish()
                    }
                } else if (isConsultationForm) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
                return true
            } else if (data.contains(Settings.logoutUrl)) {
                showLogoutDialog()
                true
            } else if (data.contains("app://form-finish")) {
                val uri = Uri.parse(data)
                // Stores a token from the query before the tab activity starts, so the new
                // activity sees it.
                checkUrlHasToken(uri)
                val intent = Intent(activity, MainTabActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
                activity?.finish()
                true
            } else if (data == "https://app-site.example") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                startActivity(intent)
                false
            } else if (data.contains("education-articles")) {
                val uri = Uri.parse(data)
                uri.pathSegments?.lastOrNull()
                    ?.let { articleId ->
                        mainTabActivity?.getPublicEducationArticle(articleId.toInt()) {
                            val bundle = Bundle().apply { putString("html", it.text) }
                            activity?.runOnUiThread {
                                findNavController().navigate(R.id.webViewFragment, bundle)
                            }
                        }
                        true
                    } ?: false
            } else if (data.startsWith("newtab:")) {
                val uri = Uri.parse(data.removePrefix("newtab:"))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                false
            } else if (html != null && !data.contains("https://app-site.example")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                startActivity(intent)
                false
            } else  {
                false
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val data = request?.url.toString()
            return if (data.contains("app://interval-timings/")) {
                request?.url?.pathSegments?.lastOrNull()
                    ?.let {
                        (activity as? MainTabActivity)?.showLoadTrainingDialog(it.toInt())
                        true
                    } ?: false
            } else if (data.contains("app://back-to-app")) {
                if (isForm) {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        startApp()
                    } else {
                        activity?.finish()
                    }
                } else if (isConsultationForm) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
                return true
            } else if (data.contains(Settings.logoutUrl)) {
                showLogoutDialog()
                true
            } else if (data.contains("app://form-finish")) {
                // Consultation forms simply close, while other forms store any token and restart
                // into the tab activity.
                if (isConsultationForm) {
                    activity?.finish()
                } else {
                    request?.url?.let { checkUrlHasToken(it) }
                    startApp()
                }
                true
            } else if (data == "https://app-site.example") {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                startActivity(intent)
                true
            } else if (data.contains("education-articles")) {
                request?.url?.pathSegments?.lastOrNull()
                    ?.let { articleId ->
                        mainTabActivity?.getPublicEducationArticle(articleId.toInt()) {
                            val bundle = Bundle().apply { putString("html", it.text) }
                            activity?.runOnUiThread {
                                findNavController().navigate(R.id.webViewFragment, bundle)
                            }
                        }
                        true
                    } ?: false
            } else if (data.startsWith("newtab:")) {
                val uri = Uri.parse(data.removePrefix("newtab:"))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                true
            } else if (
                data.contains(Settings.domain) ||
                data.contains(Settings.formUrl) ||
                isForm ||
                isConsultationForm
            ) {
                // Keeps only the three client header names from the request's own headers; an
                // empty map becomes null.
                val headers = request?.requestHeaders?.filter { headersEntry ->
                    headersEntry.key == "SimpleRun-Mobile-Client" ||
                            headersEntry.key == "SimpleRun-Mobile-Client-Version" ||
                            headersEntry.key == "SimpleRun-Mobile-Client-Build"
                }?.takeIf { it.isNotEmpty() }
                // If the request already carries a client header, the WebView loads it as is.
                // Otherwise the navigation is cancelled and the same URL is re-issued with
                // simpleRunHeaders.
                headers?.let {
                    false
                } ?: run {
                    view?.loadUrl(data, simpleRunHeaders)
                    true
                }
            } else if (data.contains("app://payment_success")) {
                // Reports the outcome under "donation_result" together with the gateway argument,
                // then returns to the previous screen.
                setFragmentResult(
                    "donation_result",
                    bundleOf(Pair("paymentSuccess", true), Pair("paymentGateway", paymentGateway))
                )
                findNavController().popBackStack()
                true
            } else if (data.contains("app://payment_fail")) {
                setFragmentResult(
                    "donation_result",
                    bundleOf(Pair("paymentSuccess", false), Pair("paymentGateway", paymentGateway))
                )
                findNavController().popBackStack()
                true
            } else if (html != null && !data.contains("https://app-site.example") && data.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                startActivity(intent)
                true
            } else {
                false
            }
        }
    }

    /**
     * Lets the host route the back key into WebView history before leaving the fragment.
     */
    fun canGoBack() = mainBinding.webView.canGoBack()

    fun goBack() {
        mainBinding.webView.goBack()
    }

    private fun getPromo() {
        // The response body is ignored; only the backend version header is used. A null uuid is
        // sent as an empty string, and if apiService is null no request is made.
        apiService?.getPromo(Settings.uuid ?: "")?.enqueue(
            object : Callback<PromoResponse> {
                override fun onResponse(
                    call: Call<PromoResponse>,
                    response: Response<PromoResponse>
                ) {
                    // The header name is matched case-insensitively; a non-numeric value makes
                    // toInt throw inside the callback.
                    response.headers().names().find { it.equals("SimpleRun-Backend-Version", true) }?.let { api ->
                        response.headers().get(api)?.let {
                            val newApiVersion = it.toInt()
                            // Only a changed version triggers setApiVersion, so the action bar and
                            // reload flag are recomputed at most once per differing response.
                            if (apiVersion != newApiVersion) {
                                setApiVersion(newApiVersion)
                                Log.d("MY_TAG", "new apiVersion: $apiVersion")
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PromoResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.localizedMessage ?: "")
                }
            }
        )
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.logout_title)
            .setMessage(getString(R.string.logout_question))
            .setPositiveButton(R.string.yes) { _, _ -> logout() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    private fun logout() {
        progressDialog?.show()
        // The success flag is ignored, so the app proceeds as logged out even if the call failed.
        SimpleRunApplication.instance.logout { success -> onLogoutResponse() }
    }

    private fun onLogoutResponse() {
        progressDialog?.dismiss()
        // After logout the welcome screen flag is set, so the welcome flow is not offered again.
        Settings.not_show_welcome_anymore = true
        // Inside MainActivity the login flow is told through a fragment result and the stack pops
        // back to mainFragment; any other host is replaced by WelcomeActivity.
        if (activity is MainActivity) {
            setFragmentResult("loginResultKey", bundleOf(Pair("userLogout", true)))
            findNavController().popBackStack(R.id.mainFragment, false)
        } else {
            val intent = Intent(activity, WelcomeActivity::class.java)
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
            activity?.finish()
        }
    }

    private fun setFullScreen() {
        // Needs both the view and the activity; if either is missing, nothing changes.
        view?.let { activity?.let { activity -> hideSystemUI(activity, it) } }
    }

    private fun exitFullScreen() {
        view?.let { activity?.let { activity -> showSystemUI(activity, it) } }
    }

    private fun registerSystemUiVisibility() {
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) setFullScreen()
        }
    }

    private fun unregisterSystemUiVisibility() {
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
    }

    private fun startApp() {
        // Replaces the current activity with the tab activity using a fade transition.
        val intent = Intent(activity, MainTabActivity::class.java)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        activity?.finish()
    }

    private fun checkUrlHasToken(uri: Uri) {
        // Acts only when the URL has a "token" query parameter. The token is stored first, and
        // then messaging fetches its FCM token and subscribes to the login topic.
        uri.queryParameterNames.find { it == "token" }?.let {
            uri.getQueryParameter(it)?.let { token ->
                Settings.userToken = token
                MessagingService().getFcmToken()
                MessagingService().subscribeToLoginTopic()
            }
        }
    }
}
