/*
 * Edits one tracker training: it shows the training's figures, lets the user change its title,
 * description, the two switches, its type and its image list, and sends each change to the server.
 * The training comes from the fragment arguments when the view is created, and every assignment to
 * it redraws the views. Saving builds a fresh object from the inputs, while adding, deleting and
 * moving images each send their own request and mark one adapter cell as busy until the reply
 * comes back. Replies that carry a training are broadcast through three fragment result keys.
 * Training types are read from the Settings cache first, then reloaded from the server, and each
 * non-empty list rebuilds the type picker.
 */
package com.talrenor.app.fragments.tracker

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.EditTrainingImagesItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.getFileFromContentUri
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.components.TakePictureFromCameraOrGalley
import com.talrenor.app.databinding.FragmentTrackerTrainingEditBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingData
import com.talrenor.app.network.TrackerTrainingImageData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.talrenor.app.objects.tracker.TrackerTrainingType
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the image adapter's listener, so add, delete and move events in the image strip come
 * back here as the callbacks below.
 */
class EditTrackerTrainingFragment : SimpleRunFragment(), EditTrainingImagesItemAdapter.OnTrackerTrainingImageListener {

    /**
     * The setter runs fillTraining, which writes to mainBinding, so this may only be assigned once
     * onCreateView has run. Assigning null still redraws the views with blank or false values.
     */
    private var training: TrackerTraining? = null
        set(value) {
            field = value
            fillTraining()
        }

    /**
     * Starts from the types cached in Settings, or from an empty list. The setter runs only on
     * later assignments, where it shows the type selector for a non-empty list and hides it for an
     * empty one; those assignments also need the binding to exist.
     */
    private var trackerTrainingTypes: ArrayList<TrackerTrainingType> = Settings.trackerTrainingTypes?.types
        ?: ArrayList()
        set(value) {
            field = value
            mainBinding.vSelectTrackerTrainingType.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Holds the picker's pending choice. The picker's value listener and the dialog setup write
     * it, and it reaches the selector view only when OK is pressed, so cancelling leaves the view
     * as it was.
     */
    private var selectedTrackerTrainingType: TrackerTrainingType? = null
    private var tempFile: File? = null

    private lateinit var mainBinding: FragmentTrackerTrainingEditBinding

    /**
     * Built with this fragment as its listener. Its processing position marks one cell as busy,
     * and -1 clears the mark.
     */
    internal val adapter = EditTrainingImagesItemAdapter(this)

    /**
     * When access is granted, the chooser opens. On refusal a toast is shown only below API 30 and
     * only while the fragment is attached.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showFileChooser()
            } else {
                if (Build.VERSION.SDK_INT < 30)
                    if (isAdded)
                        Toast.makeText(
                            context, getString(R.string.camera_access_denied),
                            Toast.LENGTH_LONG
                        ).show()
            }
        }

    /**
     * Only the first returned uri is used; it is copied to a file and uploaded through addImage. A
     * null or empty result does nothing.
     */
    private val openChooser = registerForActivityResult(TakePictureFromCameraOrGalley(true)) { uris ->
        uris?.firstOrNull()?.let { addImage(requireContext().getFileFromContentUri(it, 1024)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before training is first assigned, since that assignment writes
        // to these views.
        mainBinding = FragmentTrackerTrainingEditBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is its own refresh listener, so a pull-to-refresh ends in onRefresh.
        mainBinding.refreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
        // Only the third spacing argument is set, from a dimension resource; the first two are
        // zero.
        val itemDecoration = HorizontalSpaceItemDecoration(
            0,
            0,
            resources.getDimension(R.dimen.training_images_interitem_margin).toInt()
        )
        mainBinding.rvImages.layoutManager = layoutManager
        mainBinding.rvImages.addItemDecoration(itemDecoration)
        val callback: ItemTouchHelper.Callback =
            SimpleItemTouchHelperCallback(adapter, mainBinding.rvImages, 1)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(mainBinding.rvImages)
        mainBinding.rvImages.adapter = adapter
        // Setting training here fills every view through its setter. If the argument is missing,
        // training stays null and later requests use -1 as the training id.
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        mainBinding.btnSave.setOnClickListener {
            updateTraining()
        }
        // Building the picker from the cached types makes the selector usable before the network
        // reply arrives.
        if (trackerTrainingTypes.isNotEmpty()) {
            if (isAdded)
                createSelectTrackerTrainingTypeDialogView()
        }
        mainBinding.vSelectTrackerTrainingType.visibility =
            if (trackerTrainingTypes.isEmpty()) View.GONE else View.VISIBLE
        getTrackerTrainingTypes()
        // Receives the file paths chosen on the image selection screen. An empty array only clears
        // the busy mark. Otherwise the cell one past the last image is marked busy while all the
        // files go up in a single request.
        setFragmentResultListener("addImagesResultKey") { _, bundle ->
            bundle.getStringArray("imagesUris")?.let { array ->
                adapter.setProcessingPosition(-1)
                if (array.isEmpty()) {
                    adapter.notifyDataSetChanged()
                } else {
                    // The strings are used directly as file paths, not parsed as uris.
                    val files = array.map { imageUriString ->
                        File(imageUriString)
                    }
                    adapter.setProcessingPosition(adapter.images.size) // Initiate adding images.
                    adapter.notifyItemChanged(adapter.images.size)
                    addImages(files)
                }
            }
        }
    }

    private fun fillTraining() {
        mainBinding.tvTitle.text = training?.title
        // The distance and the unit string are joined with no space, while the pace below gets a
        // space before its unit and is set only when avg_pace is not null.
        mainBinding.tvDistance.text = "${training?.distance_km}${getString(R.string.km)}"
        mainBinding.tvPace.text = training?.avg_pace?.let { "$it ${getString(R.string.m_km)}" }
        mainBinding.tvDuration.text = training?.total_time
        mainBinding.etTrainingTitle.setText(training?.title)
        mainBinding.etTrainingDescription.setText(training?.description)
        mainBinding.swPublicInFeed.isChecked = training?.isPublic ?: false
        mainBinding.swTakeInMyStatistics.isChecked = training?.inStatistics ?: false
        // Both the pending choice and the selector view take the training's type, so the picker
        // opens on it.
        selectedTrackerTrainingType = training?.type
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
        // Replaces the adapter's images with the training's list, or with an empty list.
        adapter.setImages(training?.images ?: arrayListOf())
    }

    override fun onRefresh() {
        super.onRefresh()
        // Reloads the training from the server; the setter then overwrites any unsaved text in the
        // edit fields.
        getTrackerTraining()
    }

    /**
     * Shows the progress dialog, builds a new TrackerTraining from the editable inputs only, and
     * sends it under the current id. A reply that carries a training notifies listeners and leaves
     * the screen. An error body is parsed as BaseResponse and its message, or else its error, is
     * shown. A transport failure only closes the dialog.
     */
    private fun updateTraining() {
        progressDialog?.show()
        val trainingToSave = TrackerTraining()
        trainingToSave.title = mainBinding.etTrainingTitle.text.toString()
        trainingToSave.description = mainBinding.etTrainingDescription.text.toString()
        trainingToSave.isPublic = mainBinding.swPublicInFeed.isChecked
        trainingToSave.inStatistics = mainBinding.swTakeInMyStatistics.isChecked
        // The type is read from the selector view rather than from selectedTrackerTrainingType, so
        // a choice made in a cancelled dialog is not saved.
        trainingToSave.type = mainBinding.vSelectTrackerTrainingType.trackerTrainingType
        apiServiceV2?.updateTrackerTraining(
            training?.training_id ?: -1, TrackerTrainingData(
                trainingToSave
            )
        )
            ?.enqueue(object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                }

                override fun onResponse(
                    call: Call<TrackerTrainingResponse?>,
                    response: Response<TrackerTrainingResponse?>
                ) {
                    progressDialog?.dismiss()
                    if (response.body()?.training != null) {
                        onTrainingUpdated(response.body()?.training!!)
                        findNavController().popBackStack()
                    }
                    if (response.errorBody() != null) {
                        try {
                            // OkHttp's string() consumes the error body, so it is read once and
                            // parsed from the local copy.
                            val errorBodyStr = response.errorBody()!!.string()
                            val error =
                                Gson().fromJson(errorBodyStr, BaseResponse::class.java)
                            if (error != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: ${error.message ?: error.error}"
                                )
                                if (isAdded)
                                    Toast.makeText(
                                        context, error.message ?: error.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                            }
                        } catch (e: java.lang.Exception) {
                            // A body that cannot be parsed is logged and the user sees nothing.
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            })
    }

    /**
     * Posts the same bundle under three keys, so any of the screens listening on one of them gets
     * the updated training. Each key keeps only the latest result until a listener takes it.
     */
    internal fun onTrainingUpdated(training: TrackerTraining) {
        setFragmentResult("trainingUpdateResultKey", bundleOf(
            "trainingUpdated" to true,
            "trackerTraining" to training,
        ))
        setFragmentResult("trainingEditResultKey", bundleOf(
            "trainingUpdated" to true,
            "trackerTraining" to training,
        ))
        setFragmentResult("userTrainingUpdateResultKey", bundleOf(
            "trainingUpdated" to true,
            "trackerTraining" to training,
        ))
    }

    /**
     * Fetches the training by its current id (-1 if none) and assigns it through the setter, which
     * redraws every view. A failed call or an empty body only stops the refresh spinner.
     */
    private fun getTrackerTraining() {
        apiServiceV2?.getTrackerTraining(training?.training_id ?: -1)
            ?.enqueue(object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    mainBinding.refreshLayout.isRefreshing = false
                }

                override fun onResponse(
                    call: Call<TrackerTrainingResponse?>,
                    response: Response<TrackerTrainingResponse?>
                ) {
                    mainBinding.refreshLayout.isRefreshing = false
                    response.body()?.training?.let { training -> this@EditTrackerTrainingFragment.training = training }
                }
            })
    }

    override fun onAddImageClick() {
        // Chosen images come back through the addImagesResultKey listener set in onViewCreated.
        findNavController().navigate(R.id.action_editTrackerTrainingFragment_to_selectImagesFragment)
    }

    private fun showFileChooser() {
        // Launches the camera-or-gallery contract with no input.
        openChooser.launch(null)
    }

    override fun onDeleteImageClick(image: TrackerTrainingImage?) {
        // A null image is ignored; otherwise the user must confirm before anything is deleted.
        image?.let {
            showDeleteTrainingImageDialog(it)
        }
    }

    /**
     * A position equal to the image count is the trailing cell, not an image, so it is ignored.
     * For example, with three images, position 3 returns at once, while position 1 sends images[1]
     * with 1 as its new position.
     */
    override fun onImageMoved(position: Int) {
        if (position == adapter.images.size)
            return
        val image = adapter.images[position]
        changeImagePosition(image, position)
    }

    private fun deleteImage(image: TrackerTrainingImage) {
        // Looks the image up by id. When it is found, its cell is marked busy. The request is sent
        // even when it is not found, and -1 is then passed to the callback as the position.
        val imgPos = adapter.images.indexOfFirst { image1 -> image1.image_id == image.image_id }
        if (imgPos >= 0) {
            adapter.setProcessingPosition(imgPos)
            adapter.notifyItemChanged(imgPos)
        }

        // Only the image id is filled in; the position field, used by changeImagePosition, stays
        // null.
        val data = TrackerTrainingImageData(image.image_id ?: -1, null, null)
        apiServiceV2?.deleteTrainingImage(training?.training_id ?: -1, data)
            ?.enqueue(EditTrackerTrainingFragmentDeleteImageClosure(imgPos, this, image))
    }

    private fun showDeleteTrainingImageDialog(image: TrackerTrainingImage) {
        // Only Yes deletes; the cancel button does nothing besides closing the dialog.
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_image_question))
            .setPositiveButton(R.string.yes) { _, _ ->
                deleteImage(image)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
            }
            .show()
    }

    /**
     * Uploads one file as a multipart part named "image". The cell one past the last image is
     * marked busy until any reply arrives. A reply that carries a training replaces the adapter's
     * images and notifies listeners, and an error body is shown the same way as in updateTraining.
     */
    private fun addImage(imageFile: File) {
        adapter.setProcessingPosition(adapter.images.size) // Initiate adding images.
        adapter.notifyItemChanged(adapter.images.size)

        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("image/*"), imageFile)
        val imageBody = MultipartBody.Part.createFormData(
            "image",
            "training_image.jpeg",
            requestFile
        )
        apiServiceV2?.addTrainingImage(training?.training_id ?: -1, imageBody)
            ?.enqueue(object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    // A failed request only clears the busy mark; nothing is shown to the user.
                    adapter.setProcessingPosition(-1) //Disable processing.
                    adapter.notifyItemChanged(adapter.images.size)
                    if (isAdded) {
                    }
                }

                override fun onResponse(
                    call: Call<TrackerTrainingResponse?>,
                    response: Response<TrackerTrainingResponse?>
                ) {
                    adapter.setProcessingPosition(-1)
                    adapter.notifyItemChanged(adapter.images.size)
                    val training = response.body()?.training
                    if (training != null) {
                        adapter.setImages(training.images ?: ArrayList())
                        onTrainingUpdated(training)
                    }
                    if (response.errorBody() != null) {
                        try {
                            val errorBodyStr = response.errorBody()!!.string()
                            val error =
                                Gson().fromJson(errorBodyStr, BaseResponse::class.java)
                            if (error != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: ${error.message ?: error.error}"
                                )
                                if (isAdded)
                                    Toast.makeText(
                                        context, error.message ?: error.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                            }
                        } catch (e: java.lang.Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            })
    }

    /**
     * Sends all the files in one request, each under its own indexed part name, so three files go
     * as image_0, image_1 and image_2. An empty list sends nothing and sets no busy mark. Reply
     * handling matches addImage.
     */
    private fun addImages(imagesUris: List<File>) {
        val imageBodyList = mutableListOf<MultipartBody.Part>()
        imagesUris.forEachIndexed { i, image ->
            val requestFile: RequestBody =
                RequestBody.create(MediaType.parse("image/*"), image)
            imageBodyList.add(MultipartBody.Part.createFormData(
                "image_$i",
                "training_image.jpeg",
                requestFile
            ))
        }
        if (imageBodyList.isNotEmpty()) {
            // The caller has already set this mark; setting it again keeps the method correct when
            // called on its own.
            adapter.setProcessingPosition(adapter.images.size) // Initiate adding images.
            adapter.notifyItemChanged(adapter.images.size)

            apiServiceV2?.uploadTrainingImages(training?.training_id ?: -1, imageBodyList)
                ?.enqueue(object : Callback<TrackerTrainingResponse> {
                    override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                        adapter.setProcessingPosition(-1) //Disable processing.
                        adapter.notifyItemChanged(adapter.images.size)
                        if (isAdded) {
                        }
                    }

                    override fun onResponse(
                        call: Call<TrackerTrainingResponse?>,
                        response: Response<TrackerTrainingResponse?>
                    ) {
                        adapter.setProcessingPosition(-1) //Disable processing.
                        adapter.notifyItemChanged(adapter.images.size)
                        val training = response.body()?.training
                        if (training != null) {
                            adapter.setImages(training.images ?: ArrayList())
                            onTrainingUpdated(training)
                        }
                        if (response.errorBody() != null) {
                            try {
                                val errorBodyStr = response.errorBody()!!.string()
                                val error =
                                    Gson().fromJson(errorBodyStr, BaseResponse::class.java)
                                if (error != null) {
                                    Log.d(
                                        "MY_TAG",
                                        "ERROR: ${error.message ?: error.error}"
                                    )
                                    if (isAdded)
                                        Toast.makeText(
                                            context, error.message ?: error.error,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            } catch (e: java.lang.Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Copies in chunks of up to 8192 bytes, writing only the count each read returns, and stops
     * once read returns 0 or -1. Neither stream is closed here, so the caller owns both.
     */
    private fun copy(source: InputStream, target: OutputStream) {
        val buf = ByteArray(8192)
        var length: Int
        while (source.read(buf).also { length = it } > 0) {
            target.write(buf, 0, length)
        }
    }

    private fun onPickImageResult(resultFile: File?) {
        // A null file is ignored; otherwise it goes through the single-image upload.
        resultFile?.let {
            addImage(resultFile)
        }
    }

    /**
     * Reloads the training types. The selector's spinner is hidden on any outcome. The new list
     * goes through the setter, which updates the selector's visibility, and the whole body is
     * cached in Settings for later screens. A null body yields an empty list, a hidden selector
     * and a null cache.
     */
    private fun getTrackerTrainingTypes() {
        apiServiceV2?.getTrackerTrainingTypes()
            ?.enqueue(object : Callback<TrackerTrainingTypesResponse> {
                override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
                    mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                }

                override fun onResponse(
                    call: Call<TrackerTrainingTypesResponse?>,
                    response: Response<TrackerTrainingTypesResponse?>
                ) {
                    mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                    trackerTrainingTypes = response.body()?.types ?: ArrayList()
                    Settings.trackerTrainingTypes = response.body()
                    // The picker is rebuilt only for a non-empty list and while the fragment is
                    // attached, because it needs a layout inflater and a valid value range.
                    if (trackerTrainingTypes.isNotEmpty()) {
                        if (isAdded)
                            createSelectTrackerTrainingTypeDialogView()
                    }
                    // A default type is stored only when none exists yet, so an earlier choice
                    // survives reloads.
                    if (Settings.selectedTrackerTrainingType == null)
                        Settings.selectedTrackerTrainingType = response.body()?.types?.firstOrNull()

                }
            })
    }

    /**
     * Inflates a new number picker whose range covers every type index, so four types give 0
     * through 3, with the type names as labels. An empty list would give a maximum of -1, which is
     * why each caller checks for a non-empty list first. Each call replaces the selector's click
     * listener, so only the most recent picker is shown.
     */
    private fun createSelectTrackerTrainingTypeDialogView() {
        val trackerTrainingTypesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)

        trackerTrainingTypesPickerBinding.npValues.minValue = 0
        trackerTrainingTypesPickerBinding.npValues.maxValue = trackerTrainingTypes.size - 1
        trackerTrainingTypesPickerBinding.npValues.displayedValues = trackerTrainingTypes.map { type ->
            type.name
        }.toTypedArray()

        trackerTrainingTypesPickerBinding.npValues.setOnValueChangedListener { _, _, newVal ->
            selectedTrackerTrainingType = trackerTrainingTypes[newVal]
        }
        mainBinding.vSelectTrackerTrainingType.setOnClickListener { selectTrackerTrainingType(trackerTrainingTypesPickerBinding) }
    }

    private fun selectTrackerTrainingType(activityTypesPickerBinding: OneValuesPickerBinding) {
        // OK copies the pending choice into the selector view; cancel only closes the dialog.
        val alertBuilder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { dialog, _ ->
                mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        // Finds the selector's current type by equality, so the dialog opens on it.
        val selectedTypeIndex = trackerTrainingTypes.indexOfFirst { elem ->
            elem == mainBinding.vSelectTrackerTrainingType.trackerTrainingType
        }
        if (selectedTypeIndex > -1) {
            activityTypesPickerBinding.npValues.value = selectedTypeIndex
            selectedTrackerTrainingType = trackerTrainingTypes[selectedTypeIndex]
        } else {
            activityTypesPickerBinding.npValues.value = 0
            // The pending choice is reset here too, so pressing OK without scrolling commits the
            // value shown.
            selectedTrackerTrainingType = trackerTrainingTypes[0]
        }
        // The picker view is reused, so detach it from a previous dialog first.
        (activityTypesPickerBinding.root.parent as? ViewGroup)?.removeView(activityTypesPickerBinding.root)
        // The picker must have been detached on the line above, since a view can have only one
        // parent.
        alertBuilder.setView(activityTypesPickerBinding.root).show()
    }

    /**
     * Marks the moved cell busy and sends the image id with its new zero-based position. Any reply
     * clears the mark. The response body is not read; listeners get the training the fragment
     * already holds.
     */
    private fun changeImagePosition(image: TrackerTrainingImage, position: Int) {
        adapter.setProcessingPosition(position)
        adapter.notifyItemChanged(position)
        val data = TrackerTrainingImageData(
            image.image_id ?: -1,
            null,
            position
        )
        apiServiceV2?.changeTrainingImagePosition(training?.training_id ?: -1, data)
            ?.enqueue(object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    adapter.setProcessingPosition(-1) //Disable processing.
                    adapter.notifyItemChanged(position)
                    Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                }

                override fun onResponse(
                    call: Call<TrackerTrainingResponse?>,
                    response: Response<TrackerTrainingResponse?>
                ) {
                    adapter.setProcessingPosition(-1) //Disable processing.
                    adapter.notifyItemChanged(position)
                    // The response status is not checked here, so listeners are notified whenever
                    // a training is held.
                    if (training != null) {
                        onTrainingUpdated(training!!)
                    }
                }
            })
    }
}
