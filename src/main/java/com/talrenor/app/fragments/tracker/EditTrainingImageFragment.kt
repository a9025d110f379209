/*
 * Shows one training image with its caption in an editable field and saves the edited caption to
 * the server. The training and the image arrive as serializable arguments in onViewCreated. That
 * method also registers a save menu tied to the view lifecycle, then loads the image and text.
 * Choosing save sends the image id and caption for the training through apiServiceV2. A returned
 * training replaces the held one and is passed back through two fragment results before navigating
 * up, while an error body is parsed and shown as a toast if the fragment is still attached.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.showKeyboard
import com.talrenor.app.databinding.FragmentEditTrainingImageBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingImageData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditTrainingImageFragment : SimpleRunFragment() {

    /**
     * Set from the "trackerTraining" argument and replaced by the training the server returns
     * after a successful save.
     */
    var training: TrackerTraining? = null
    /**
     * The image being edited, from the "image" argument; its image_id picks the request target and
     * also the matching image in the response.
     */
    var image: TrackerTrainingImage? = null

    private lateinit var mainBinding: FragmentEditTrainingImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = FragmentEditTrainingImageBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        image = arguments?.getSerializable("image") as? TrackerTrainingImage

        // Registered on the activity with viewLifecycleOwner and RESUMED, so the save menu is
        // shown only while this view is resumed and is removed when the view is destroyed.
        activity?.addMenuProvider(object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            // Handle menu selection
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                when(menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }

                    R.id.save -> {
                        addImageText()
                    }
                }
                // Every item, including ones not matched above, is reported as handled.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        fillImage()
    }

    private fun fillImage() {
        Picasso.get()
            .load(image?.image?.url)
            .into(mainBinding.ivImage)

        mainBinding.etImageText.setText(image?.text)

        mainBinding.etImageText.showKeyboard()
    }

    private fun addImageText() {
        progressDialog?.show()
        // A missing image or training falls back to -1 in the request instead of skipping the
        // call, and position is left null.
        val imageData = TrackerTrainingImageData(
            image_id = image?.image_id ?: -1,
            text = mainBinding.etImageText.text?.toString(),
            position = null
        )
        val call = apiServiceV2?.addTrainingImageText(
            trainingId = training?.training_id?: -1,
            request = imageData
        )

        // The progress dialog shown above is dismissed first in both callbacks, before any other
        // handling.
        call?.enqueue(object : Callback<TrackerTrainingResponse> {

            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")

                progressDialog?.dismiss()
                // isAdded guards requireContext, which throws once the fragment is no longer
                // attached.
                if(isAdded) {
                    Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(
                call: Call<TrackerTrainingResponse>,
                response: Response<TrackerTrainingResponse>
            ) {

                progressDialog?.dismiss()

                val trackerTrainingResponse = response.body()

                // Only a body carrying a training counts as success; the image whose image_id
                // matches the edited one is sent with the training under two result keys, so
                // listeners on either key receive the same bundle.
                trackerTrainingResponse?.training?.let {
                    training = it

                    val resultBundle = Bundle()
                    resultBundle.putBoolean("trainingUpdated", true)
                    resultBundle.putSerializable("trackerTraining", it)
                    resultBundle.putSerializable("image", it.images?.first { image ->
                        image.image_id == this@EditTrainingImageFragment.image?.image_id
                    })
                    setFragmentResult("trainingImageUpdateResultKey", resultBundle)
                    setFragmentResult("userTrainingUpdateResultKey", resultBundle)
                    findNavController().navigateUp()
                }

                // Error
                response.errorBody()?.let {
                    // The error body is read as text and parsed into BaseResponse with Gson; a
                    // read or parse failure is only logged, and message is preferred over error
                    // when both are present.
                    try {
                        val errorBody = Gson().fromJson(it.string(), BaseResponse::class.java)
                        errorBody?.let {
                            Log.d("MY_TAG", "ERROR: ${it.message?:it.error}")
                            if(isAdded) {
                                Toast.makeText(context, it.message ?: it.error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }
        })
    }
}
