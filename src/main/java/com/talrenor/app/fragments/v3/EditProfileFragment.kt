/*
 * Shows the signed-in user's profile in editable fields, saves edits to the server and replaces
 * the avatar. The avatar path runs from camera permission to the cropper to a multipart upload.
 * Assigning `user` refills the form through its setter. A refresh reloads the profile from the
 * shared ProfileViewModel, and Save checks four fields before sending them through `apiServiceV2`.
 * A timezone picked on another screen comes back as a fragment result into `selectedTimezone`.
 * Both setters write to `mainBinding`, so they must only run after `onCreateView` has inflated it.
 * Successful saves and uploads update `Settings.user` and post a result under
 * "profileUserUpdateResultKey".
 */
package com.talrenor.app.fragments.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentEditProfileBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.UpdateUserProfileData
import com.talrenor.app.network.UploadAvatarResponse
import com.talrenor.app.network.UserProfileData
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Name
import com.talrenor.app.objects.Timezone
import com.talrenor.app.objects.User
import com.talrenor.app.viewmodels.v3.ProfileViewModel
import com.squareup.picasso.Picasso
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class EditProfileFragment : SimpleRunFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: FragmentEditProfileBinding

    /**
     * Scoped to the navigation graph with id profileFragment, so every destination in that graph
     * gets the same ProfileViewModel while the graph is on the back stack.
     */
    private val profileViewModel: ProfileViewModel by navGraphViewModels(R.id.profileFragment)

    /**
     * The initializer writes the backing field directly and skips the setter, so no fillUser call
     * happens before the binding exists; every later assignment refills the form.
     */
    var user: User? = Settings.user
        set(value) {
            field = value
            fillUser()
        }

    /**
     * Only the timezone button sees this value; fillUser prefers it over `user.timezone`, so a
     * picked timezone is not overwritten when the profile reloads.
     */
    private var selectedTimezone: Timezone? = null
        set(value) {
            field = value
            mainBinding.btnTimezone?.text = value?.public_name
        }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; denial only shows a toast, and only while the fragment
     * is attached.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                startCropImage()
            } else {
                if (isAdded) {
                    Toast.makeText(
                        context,
                        getString(R.string.camera_access_denied),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }

    /**
     * A failed crop does nothing further, and a successful one uploads only when a file path could
     * be resolved from the result URI.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) {
        if (it.isSuccessful) {
            val uriContent = it.uriContent
            val imagePath = it.getUriFilePath(requireContext(), true)
            imagePath?.let { path ->
                uploadAvatar(File(path))
            }
        } else {
            // an error occurred
            val exception = it.error
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mainBinding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner at RESUMED, so the Save menu exists only while this view is
        // resumed and is removed when the view is destroyed; every item, even unknown ones,
        // reports itself handled by returning true.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                menuInflater.inflate(R.menu.save_menu, menu)

            override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
                android.R.id.home -> {
                    findNavController().popBackStack()
                    true
                }
                R.id.save -> {
                    updateMyProfile()
                    true
                }
                else -> true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The fragment is its own refresh listener; see onRefresh below.
        mainBinding.srlRefresh.setOnRefreshListener(this)

        val spannable =
            SpannableStringBuilder(getString(R.string.change_profile_photo))
        // The underline spans the whole label, from 0 to its length.
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mainBinding.btnChangeAvatar.text = spannable
        mainBinding.btnChangeAvatar.setOnClickListener {
            // Camera permission is requested first even though the cropper also offers the
            // gallery.
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }

        mainBinding.btnTimezone.setOnClickListener {
            findNavController().navigate(R.id.action_editProfileFragment_to_timezonesFragment)
        }

        mainBinding.cvAboutUser.setOnClickListener {
            val bundle = Bundle()
            // Only the about text is passed, under the key "about"; it is null when there is no
            // user.
            bundle.putString("about", user?.about)

            findNavController().navigate(
                R.id.action_editProfileFragment_to_aboutUserFragment,
                bundle
            )
        }

        mainBinding.cvMyResults.setOnClickListener {
            val bundle = Bundle()
            // The whole User goes into the bundle as a Serializable.
            bundle.putSerializable("user", user)

            findNavController().navigate(
                R.id.action_editProfileFragment_to_myResultsFragment,
                bundle
            )
        }

        mainBinding.cvChangePassword.setOnClickListener {
            findNavController().navigate(
                R.id.action_editProfileFragment_to_changePasswordFragment
            )
        }

        mainBinding.cvDeleteProfile.setOnClickListener {
            findNavController().navigate(R.id.action_editProfileFragment_to_deleteProfileFragment)
        }

        // The timezone screen must post a Timezone under "timezone" with this key; anything else
        // fails the safe cast and is ignored.
        setFragmentResultListener(TIMEZONE_SELECTED_RESULT_LISTENER) { _, bundle ->
            (bundle.getSerializable("timezone") as? Timezone)?.let {
                selectedTimezone = it
            }
        }

        fillUser()
    }

    private fun getMyProfile() {
        // The LiveData value is a Pair: first holds the profile and second holds an error. Each
        // emission stops the refresh spinner, and a profile that casts to User refills the form
        // and is saved to Settings.
        profileViewModel.getMyProfile()?.observe(viewLifecycleOwner) {
            mainBinding.srlRefresh.isRefreshing = false
            it.first?.let { user ->
                this.user = user as? User
                Settings.user = this.user
            }
            if (it.second != null && isAdded) {
            }
        }
    }

    companion object {
        /**
         * Shared with the timezone screen, which posts its pick under this key.
         */
        const val TIMEZONE_SELECTED_RESULT_LISTENER = "timezoneSelectedResultKey"
    }

    /**
     * A null user leaves the text fields empty and shows the initials placeholder avatar.
     */
    private fun fillUser() {
        setAvatar(user?.avatar)
        mainBinding.etName.setText(user?.name?.first)
        mainBinding.etSurname.setText(user?.name?.last)
        mainBinding.etPhone.setText(user?.phone)
        mainBinding.etEmail.setText(user?.email)
        mainBinding.btnTimezone.setText(selectedTimezone?.public_name ?: user?.timezone)
    }

    /**
     * Checks name, surname, phone and email in that order. The first empty one shakes its input
     * layout and the method sends nothing, so at most one field shakes per tap.
     */
    private fun updateMyProfile() {
        val animShake: Animation = AnimationUtils.loadAnimation(
            view?.context,
            R.anim.shake
        )

        // `let` is inline, so each `return` inside these lambdas leaves updateMyProfile itself,
        // not just the lambda.
        mainBinding.etName.text?.toString().let { last ->
            if (last.isNullOrEmpty()) {
                mainBinding.tiName.startAnimation(animShake)
                return
            }
            mainBinding.etSurname.text?.toString().let { first ->
                if (first.isNullOrEmpty()) {
                    mainBinding.tiSurname.startAnimation(animShake)
                    return
                }
                mainBinding.etPhone.text?.toString().let { phone ->
                    if (phone.isNullOrEmpty()) {
                        mainBinding.tiPhone.startAnimation(animShake)
                        return
                    }
                    mainBinding.etEmail.text?.toString().let { email ->
                        if (email.isNullOrEmpty()) {
                            mainBinding.tiEmail.startAnimation(animShake)
                            return
                        }
                        // The timezone is read back from the button text, so the request carries
                        // either the picked zone's public_name or the stored `user.timezone`; it
                        // is an empty string when the text is null.
                        val timezone = mainBinding.btnTimezone.text?.toString() ?: ""

                        // The progress dialog is dismissed in both onResponse and onFailure.
                        progressDialog?.show()
                        apiServiceV2?.updateMyProfile(
                            UpdateUserProfileData(
                                UserProfileData(
                                    Name(
                                        last,
                                        first
                                    ),
                                    email,
                                    phone,
                                    timezone
                                )
                            )
                        )?.enqueue(object : Callback<MyProfileResponse> {
                            override fun onResponse(
                                call: Call<MyProfileResponse>,
                                response: Response<MyProfileResponse>
                            ) {
                                progressDialog?.dismiss()

                                // On a body with a user, the new user refills the form and is
                                // posted to the view model so its observers update. It is also
                                // saved to Settings, and a result with userUpdated=true is sent to
                                // whoever listens on "profileUserUpdateResultKey".
                                response.body()?.user?.let {
                                    user = it
                                    profileViewModel.user?.postValue(Pair(user, null))
                                    Settings.user = user
                                    if (isAdded)
                                        Toast.makeText(
                                            context,
                                            getString(R.string.profile_updated),
                                            Toast.LENGTH_LONG
                                        ).show()

                                    val bundle = Bundle()
                                    bundle.putBoolean(
                                        "userUpdated",
                                        true
                                    )
                                    bundle.putSerializable("user", user)

                                    if (isAdded) setFragmentResult(
                                        "profileUserUpdateResultKey",
                                        bundle
                                    )
                                }

                                // Error bodies are parsed as JSON BaseResponse, and the toast
                                // shows `message`, falling back to `error`; a body that fails to
                                // parse is only logged.
                                response.errorBody()?.let { responseBody ->
                                    try {
                                        val baseResponse = Gson().fromJson(
                                            responseBody.string(),
                                            BaseResponse::class.java
                                        )
                                        baseResponse?.let { _baseResponse ->
                                            Log.d(
                                                "MY_TAG",
                                                "ERROR: ${_baseResponse.message ?: _baseResponse.error}"
                                            )
                                            if (isAdded)
                                                Toast.makeText(
                                                    context,
                                                    _baseResponse.message ?: _baseResponse.error,
                                                    Toast.LENGTH_LONG
                                                ).show()
                                        }
                                    } catch (ex: Exception) {
                                        Log.d("MY_TAG", ex.message ?: ex.toString())
                                    }
                                }
                            }

                            override fun onFailure(
                                call: Call<MyProfileResponse>,
                                t: Throwable
                            ) {
                                // Transport failures such as no network land here and show the
                                // throwable's message.
                                progressDialog?.dismiss()

                                if (isAdded)
                                    Toast.makeText(
                                        context,
                                        t.message ?: t.localizedMessage,
                                        Toast.LENGTH_LONG
                                    ).show()
                            }
                        })
                    }
                }
            }
        }
    }

    private fun setAvatar(avatar: Image?) {
        // When the URL is null, Picasso shows only the placeholder. That placeholder is drawn from
        // the user's name when there is no URL; otherwise it is the drawable already shown, so the
        // old avatar stays visible while the new one loads.
        Picasso.get().load(avatar?.url).placeholder(
            if (avatar?.url == null) {
                AvatarPlaceholder(user?.getUserName())
            } else {
                mainBinding.avProfileAvatar.drawable
            }
        ).into(mainBinding.avProfileAvatar)
    }

    override fun onRefresh() {
        super.onRefresh()

        // Clears the view model's `user` before the reload that updateContent starts.
        profileViewModel.user = null
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()

        // Runs after the base class's own update work.
        getMyProfile()
    }

    private fun startCropImage() {
        // The cropper offers both camera and gallery and fixes an oval crop. RESIZE_INSIDE with
        // 500 by 500 keeps both output sides within 500 px while keeping the aspect ratio.
        cropImage.launch(
            CropImageContractOptions(
                uri = null,
                cropImageOptions = CropImageOptions(
                    imageSourceIncludeCamera = true,
                    imageSourceIncludeGallery = true,
                    cropShape = CropImageView.CropShape.OVAL,
                    cornerShape = CropImageView.CropCornerShape.OVAL,
                    showProgressBar = true,
                    multiTouchEnabled = true,
                    fixAspectRatio = true,
                    activityTitle = getString(R.string.crop_photo),
                    activityMenuIconColor = Color.BLACK,
                    outputRequestWidth = 500,
                    outputRequestHeight = 500,
                    outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                    allowCounterRotation = true
                )
            )
        )
    }

    private fun uploadAvatar(imageFile: File) {
        mainBinding.progress.show()

        val file = RequestBody.create(MediaType.parse("image/*"), imageFile)
        val image =
            MultipartBody.Part.createFormData("avatar", "user_avatar.jpeg", file)

        apiService?.uploadAvatar(image)
            ?.enqueue(object : Callback<UploadAvatarResponse> {
                override fun onFailure(call: Call<UploadAvatarResponse>, t: Throwable) {
                    mainBinding.progress.hide()

                    Log.d("MY_TAG", t.message ?: t.toString())
                }

                override fun onResponse(
                    call: Call<UploadAvatarResponse>,
                    response: Response<UploadAvatarResponse>
                ) {
                    mainBinding.progress.hide()

                    // Only the avatar field is copied into the current user rather than replacing
                    // the whole user. setAvatar still shows the new image even when `user` is
                    // null.
                    if (response.isSuccessful) {
                        response.body()?.user?.let {
                            user?.avatar = it.avatar
                            Settings.user = user
                            setAvatar(it.avatar)

                            val bundle = Bundle()
                            bundle.putBoolean(
                                "userUpdated",
                                true
                            )
                            bundle.putSerializable("user", user)

                            setFragmentResult(
                                "profileUserUpdateResultKey",
                                bundle
                            )
                        }
                    } else {
                        // Uses the same error-body parsing and toast as the profile save.
                        response.errorBody()?.let { responseBody ->
                            try {
                                val baseResponse = Gson().fromJson(
                                    responseBody.string(),
                                    BaseResponse::class.java
                                )
                                baseResponse?.let { _baseResponse ->
                                    Log.d(
                                        "MY_TAG",
                                        "ERROR: ${_baseResponse.message ?: _baseResponse.error}"
                                    )
                                    if (isAdded)
                                        Toast.makeText(
                                            context,
                                            _baseResponse.message ?: _baseResponse.error,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            } catch (ex: Exception) {
                                Log.d("MY_TAG", ex.message ?: ex.toString())
                            }
                        }
                    }
                }

            })
    }
}
