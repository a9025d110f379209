/*
 * Shows a running track on a Google map together with the training's metric labels, in one of two
 * modes. When a serialized training arrives in the arguments, the fragment fetches that training's
 * track from the API and draws it once. Otherwise the running metrics service, assigned from
 * outside, pushes live updates through the sync, location and text methods. The parallel `metrics`
 * and `locations` lists feed `drawTrackOnMap`, which redraws the polyline and refits the camera.
 * In live mode a map gesture suspends the camera refit until a 10-second timer re-enables it.
 */
package com.talrenor.app.fragments.tracker

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.TrackerTrainingTrackFieldView
import com.talrenor.app.databinding.FragmentRunningTrackBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrainingTrackResponse
import com.talrenor.app.objects.RunningTraining
import com.talrenor.app.objects.RunningTrainingMetric
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTrack
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningTrainingState
import com.talrenor.app.services.TrackerMapViewingMode
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RunningTrackFragment : SimpleRunFragment(), OnMapReadyCallback {

    private lateinit var mainBinding: FragmentRunningTrackBinding

    /**
     * Replaced only in `synchronizeWithRunningMetricsService`, and only while the service reports
     * a started or saving training.
     */
    internal var training: RunningTraining? = null

    /**
     * While null, every text-update method does nothing and map-type changes are not saved
     * anywhere.
     */
    internal var runningMetricsService: RunningMetricsService? = null

    private var trackerTraining: TrackerTraining? = null

    private var map: GoogleMap? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Makes the first-fix zoom in `didGetNewLocation(Location)` happen once, so later fixes do not
     * pull the camera back.
     */
    private var userLocationHasSet: Boolean = false

    /**
     * Kept index-aligned with `locations`: every path that changes one list changes the other the
     * same way.
     */
    private var metrics: ArrayList<RunningTrainingMetric> = arrayListOf()
    /**
     * Live points are inserted at index 0, so live tracks hold the newest point first; points
     * fetched from the API are appended in segment order.
     */
    private var locations: ArrayList<LatLng> = arrayListOf()

    private var polyline: Polyline? = null
    /**
     * Reused for every redraw; its points are cleared and refilled each time, so color and width
     * only need setting once.
     */
    private val polylineOptions = PolylineOptions()

    /**
     * The timer and task exist only while a gesture pause is pending; both are null otherwise.
     */
    private var updateCameraBoundsEnableTimer: Timer? = null
    private var updateCameraBoundsEnableTask: UpdateCameraBoundsEnableTask? = null
    /**
     * Checked by `drawTrackOnMap`; false between a user gesture and the timer firing.
     */
    private var updateCameraBoundsEnabled = true

    //-------------------------------------------------------------
    // LIFE CIRCLE
    //-------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentRunningTrackBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applied once here because `polylineOptions` keeps these settings across redraws.
        polylineOptions.color(ContextCompat.getColor(requireContext(), R.color.track_color)).width(10f)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // The safe cast yields null when the argument is absent or of another type, which leaves
        // the fragment in live mode.
        trackerTraining = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        trackerTraining?.let { trackerTraining ->
            mainBinding.tvTrackDistance.text = "${Formatter.trainingDistanceFormat.format(trackerTraining.distance_km ?: 0.0)} ${getString(R.string.km)}"
            mainBinding.tvTrackActualPace.text = "${trackerTraining.avg_pace} ${getString(R.string.m_km)}"
            mainBinding.tvTrackTime.text = trackerTraining.training_time
            setupLayout()
            getTrainingTrack()
        }

        mainBinding.btnToggleMapType.setOnClickListener {
            map?.let {
                // When there is no map yet, the handler skips this branch and falls through to the
                // normal type below.
                if (it.mapType == GoogleMap.MAP_TYPE_NORMAL) { setHybridMapType()}
                else { setNormalMapType() }
                // Without this return, the fallback below would run after every toggle and undo
                // it.
                return@setOnClickListener
            }
            setNormalMapType()
        }

        mainBinding.btnMyLocation.setOnClickListener {
            // From M onward location permission is granted at runtime, so it is checked first;
            // older versions grant it at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // `lastLocation` can deliver null, in which case the camera is left where it
                    // is.
                    fusedLocationClient?.lastLocation?.addOnSuccessListener { location : Location? ->
                        location?.let {
                            // Keeps the current zoom and falls back to 12 only if there is no
                            // camera position.
                            map?.let { map ->
                                map.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(location.latitude, location.longitude),
                                        map.cameraPosition?.zoom ?: 12f
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location : Location? ->
                    location?.let {
                        map?.let { map ->
                            map.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(location.latitude, location.longitude),
                                    map.cameraPosition?.zoom ?: 12f
                                )
                            )
                        }
                    }
                }
            }
        }

        (childFragmentManager.fragments.first { it is SupportMapFragment } as? SupportMapFragment)?.getMapAsync(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending gesture timer so its task does not fire after the view is gone.
        stopUpdateCameraBoundsEnableTimer()
    }

    /**
     * Pulls the service's current state into the fragment: it refreshes the texts, copies the
     * track while a training is running or saving, redraws it on the UI thread, and restores the
     * saved map type. Called from `onMapReady`, so the map is normally set when the track is
     * drawn.
     */
    fun synchronizeWithRunningMetricsService() {
        updateActualPaceSpeedText()
        updateDistanceText()

        if (runningMetricsService?.trainingStarted == true || runningMetricsService?.runningTrainingState == RunningTrainingState.saving) {
            training = runningMetricsService?.training
            metrics = training?.metrics ?: arrayListOf()
            // Rebuilt from `metrics` so the two lists stay aligned.
            locations = ArrayList(metrics.map { it.location })
            // `isAdded` is checked inside the posted block because the fragment may detach before
            // it runs.
            activity?.runOnUiThread {if (isAdded) { drawTrackOnMap() }}
        }

        // A null service or any other mode leaves the map type unchanged.
        when(runningMetricsService?.trackerMapViewingMode) {
            TrackerMapViewingMode.normal -> { setNormalMapType() }
            TrackerMapViewingMode.hybrid -> { setHybridMapType() }
            else -> {}
        }
    }

    //-------------------------------------------------------------
    // MAP
    //-------------------------------------------------------------

    override fun onMapReady(googleMap: GoogleMap) {
        // The callback can arrive after the fragment detaches, and `requireContext` and
        // `resources` below would then throw.
        if (!isAdded) { return }

        map = googleMap

        googleMap.uiSettings?.isCompassEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = false
        // Bottom padding shrinks the area the camera fits into, so bounds fitting keeps the track
        // above that strip.
        map?.setPadding(0,0,0,resources.getDimensionPixelSize(R.dimen.track_map_bottom_padding))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either coarse or fine permission enables the blue dot here, while the my-location
            // button requires fine.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map?.setMyLocationEnabled(true)
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location : android.location.Location? ->
                    location?.let {
                        // Starts at zoom 12 on the last known fix; the request is asynchronous and
                        // may complete before or after the track is drawn.
                        map?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(location.latitude, location.longitude), 12f
                            )
                        )
                    }
                }
            }
        } else {
            map?.setMyLocationEnabled(true)
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location : android.location.Location? ->
                location?.let {
                    map?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude), 12f
                        )
                    )
                }
            }
        }

        // Gesture pausing is only set up in live mode; a fetched track is drawn once and never
        // refit on later updates.
        if (trackerTraining == null) {
            map?.setOnCameraMoveStartedListener {
                if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    updateCameraBoundsEnabled = false
                    // Stopping first matters because the start method does nothing while a timer
                    // exists; each gesture therefore restarts the full 10-second window.
                    stopUpdateCameraBoundsEnableTimer()
                    startUpdateCameraBoundsEnableTimer()
                }
            }
        }

        // Runs after `map` is assigned so the synced track can actually be drawn.
        synchronizeWithRunningMetricsService()
    }

    /**
     * Passes the current permission state, so calling it after a permission change can switch the
     * blue dot on or off.
     */
    fun setMyLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            map?.setMyLocationEnabled(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        } else {
            map?.setMyLocationEnabled(true)
        }
    }

    private fun getMarkers() {
        metrics.firstOrNull()?.let {
            val options1 = MarkerOptions()
            options1.position(it.location)
            options1.title(Formatter.userDateTimeSecFormatter.format(it.timestamp))
            map?.addMarker(options1)
        }
        metrics.lastOrNull()?.let {
            val options2 = MarkerOptions()
            options2.position(it.location)
            options2.title(Formatter.userDateTimeSecFormatter.format(it.timestamp))
            map?.addMarker(options2)
        }
    }

    /**
     * Adds one marker per metric, titled with its horizontal accuracy; markers build up unless the
     * map is cleared before each redraw.
     */
    private fun getMarkersWithAccuracy() {
        metrics.forEach {
            val options = MarkerOptions()
            options.position(it.location)
            options.title(Formatter.trainingDistanceFormat.format(it.horizontal_accuracy))
            map?.addMarker(options)
        }
    }

    private fun drawTrackOnMap() {
        if (Settings.showMarkers) {
            getMarkersWithAccuracy()
        }
        // Removing the old line first prevents stacked duplicate polylines; with a null map,
        // `polyline` becomes null and there is nothing to remove next time.
        polyline?.remove()
        polylineOptions.points.clear()
        polylineOptions.addAll(locations)
        polyline = map?.addPolyline(polylineOptions)

        // Skipped during a gesture pause, so the user's pan or zoom is not overridden.
        if (updateCameraBoundsEnabled) {
            updateCameraBounds()
        }
    }

    /**
     * Fits the camera to the whole track, or centres on it at zoom 12 when there is exactly one
     * point, because a one-point bounds box has no size to fit.
     */
    private fun updateCameraBounds() {
        // An empty list also takes this branch; `build()` then throws on zero points and the catch
        // below swallows it, leaving the camera unchanged.
        if (locations.size != 1) {
            val boundsBuilder = LatLngBounds.Builder()
            locations.forEach { boundsBuilder.include(it) }
            try {
                // Uses 216 px of padding around the box; this call also throws if the map has not
                // been laid out yet, which is caught too.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(), 216
                )
                map?.animateCamera(cameraUpdate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.first(), 12f))
        }
    }

    /**
     * Handles one live metric: it prepends the metric, then clears every marker and polyline
     * before redrawing, so accuracy markers are redrawn from scratch rather than duplicated.
     */
    fun didGetNewLocation(metric: RunningTrainingMetric) {
        metrics.add(0, metric)
        locations.add(0, metric.location)
        activity?.runOnUiThread {
            // The clear runs even if the fragment has detached; only the redraw is guarded.
            map?.clear()
            if (isAdded) { drawTrackOnMap() }
        }
    }

    /**
     * Used only before any track exists: the first fix zooms in closer (16) than the other
     * defaults (12).
     */
    fun didGetNewLocation(location: Location) {
        if (locations.isEmpty() && !userLocationHasSet) {
            activity?.runOnUiThread {
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(location.latitude, location.longitude), 16f
                    )
                )
            }
            // Set right away on the calling thread, so a second fix arriving before the posted
            // move runs does not schedule another move.
            userLocationHasSet = true
        }
    }

    /**
     * Empties the map and both lists on the UI thread, then refreshes the texts from the service's
     * current values.
     */
    fun removeTrackFromMap() {
        activity?.runOnUiThread {
            map?.clear()

            polyline?.remove()
            // Nulled so the next `drawTrackOnMap` does not remove a line that the clear has
            // already removed.
            polyline = null

            metrics.clear()
            locations.clear()

            updateActualPaceSpeedText()
            updatePaceSpeedText()
            updateDistanceText()
        }
    }

    //-------------------------------------------------------------
    // UI
    //-------------------------------------------------------------

    internal fun updatePaceSpeedText() {
        // Reads `pace100m` as milliseconds and stores it in a zero-offset calendar, so for example
        // 95000 becomes a time 95 s past midnight, which the time format then renders.
        activity?.runOnUiThread {
            runningMetricsService?.let { runningMetricsService ->
                val calendar = Formatter.calendarWithZeroOffset.also { it.timeInMillis = runningMetricsService.pace100m.toLong() }
                mainBinding.tvTrackPace100m.text = "${Formatter.timeFormat_ztz.format(calendar.time)} ${getString(R.string.m100)}"
            }
        }
    }

    internal fun updateActualPaceSpeedText() {
        activity?.runOnUiThread {
            runningMetricsService?.let { runningMetricsService ->
                if (runningMetricsService.runningTrainingState == RunningTrainingState.paused || runningMetricsService.runningTrainingState == RunningTrainingState.autoPaused) {
                    mainBinding.tvTrackActualPace.text = "--:-- ${getString(R.string.m_km)}"
                } else {
                    val tempoCalendar = Formatter.calendarWithZeroOffset.also { it.timeInMillis = runningMetricsService.actualTempo.toLong() }
                    // A zero tempo shows dashes instead of a zero time.
                    val tempo = if (runningMetricsService.actualTempo == 0.0) { "--:--" } else { Formatter.timeFormat_ztz.format(tempoCalendar.time) }
                    mainBinding.tvTrackActualPace.text = "$tempo ${getString(R.string.m_km)}"
                    mainBinding.tvTrackActualSpeed.text = "${Formatter.trainingSpeedFormat.format(runningMetricsService.actualSpeed)} ${getString(R.string.km_h)}"
                }
            }
        }
    }

    internal fun updateDistanceText() {
        activity?.runOnUiThread {
            runningMetricsService?.let { runningMetricsService ->
                val distance = runningMetricsService.distance
                // The service's distance is divided by 1000 for the km label and shown unchanged
                // for the metre label.
                mainBinding.tvTrackDistance.text = "${Formatter.trainingDistanceFormat.format(distance / 1000)} ${getString(R.string.km)}"
                mainBinding.tvTrackDistanceM.text = "${Formatter.trainingDistanceFormat.format(distance)} ${getString(R.string.m)}"
            }
        }
    }

    /**
     * Loads the saved track for the training from arguments and shows a progress dialog until the
     * call finishes. A missing training id is sent as -1.
     */
    private fun getTrainingTrack() {
        progressDialog?.show()
        apiServiceV2?.getTrainingTrack(trackerTraining?.training_id ?: -1, 1)?.enqueue(object : Callback<TrainingTrackResponse> {
            override fun onResponse(call: Call<TrainingTrackResponse>, response: Response<TrainingTrackResponse>) {
                progressDialog?.dismiss()

                // A successful body with a track fills the lists and draws the track; the body and
                // the error body are checked separately.
                response.body()?.track?.let {
                    fillLocationsDrawTrack(it)
                }

                response.errorBody()?.let {
                    try {
                        // The error body is parsed as a `BaseResponse`, and `message` is shown in
                        // preference to `error`; a parse failure is only logged.
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        if (baseResponse != null) {
                            Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                            if (isAdded) {
                                Toast.makeText(context, baseResponse.message ?: baseResponse.error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) { Log.d("MY_TAG", e.message ?: e.toString()) }
                }
            }

            override fun onFailure(call: Call<TrainingTrackResponse>, t: Throwable) {
                progressDialog?.dismiss()
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                if (isAdded) {
                    // `requireContext` is only reached inside the `isAdded` check, so it does not
                    // run on a detached fragment.
                    Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Appends every segment's points in order, converting each point once into a metric and once
     * into a `LatLng`, so both lists grow by the same count. A null segment list or null points
     * add nothing.
     */
    private fun fillLocationsDrawTrack(track: TrackerTrainingTrack) {
        track.segments?.forEach { trackSegment ->
            metrics.addAll(trackSegment.points?.map { it.getRunningMetric() } ?: arrayListOf())
            locations.addAll(trackSegment.points?.map { LatLng(it.lat, it.lon) } ?: arrayListOf())
        }
        activity?.runOnUiThread{if (isAdded) { drawTrackOnMap() }}
    }

    /**
     * Shows the duration the service computes for `date` as a `Date` from epoch milliseconds,
     * formatted by the time pattern.
     */
    internal fun updateTimerText(date: Date) {
        activity?.runOnUiThread {
            runningMetricsService?.let { runningMetricsService ->
                mainBinding.tvTrackTime?.text = Formatter.timeFullFormat_ztz.format(Date(runningMetricsService.calcTrainingDuration(date)))
            }
        }
    }

    /**
     * The metrics panel is visible during a started live training or when showing a fetched
     * training, and hidden otherwise.
     */
    fun updateUI() {
        if (runningMetricsService?.trainingStarted == true) {
            mainBinding.llMetricsView.visibility = View.VISIBLE
        } else if (trackerTraining != null) {
            mainBinding.llMetricsView.visibility = View.VISIBLE
        } else {
            mainBinding.llMetricsView.visibility = View.GONE
        }
    }

    fun setupLayout(trackerTrainingType: TrackerTrainingType?) {
        // The tracker layout key picks which labels show; a null type or unknown key falls to the
        // last branch, where only time is visible.
        when(trackerTrainingType?.fields_layouts?.tracker ?: "") {
            "avg_pace_km" -> {
                mainBinding.llDistance.visibility = View.VISIBLE
                mainBinding.llDistanceM.visibility = View.GONE
                mainBinding.llTime.visibility = View.VISIBLE
                mainBinding.llTrackActualSpeed.visibility = View.GONE
                mainBinding.llActualPace.visibility = View.VISIBLE
                mainBinding.llPace100m.visibility = View.GONE
            }

            "avg_pace_100m" -> {
                // The 100 m layout shows distance in metres and pace per 100 m instead of km
                // values.
                mainBinding.llDistance.visibility = View.GONE
                mainBinding.llDistanceM.visibility = View.VISIBLE
                mainBinding.llTime.visibility = View.VISIBLE
                mainBinding.llTrackActualSpeed.visibility = View.GONE
                mainBinding.llActualPace.visibility = View.GONE
                mainBinding.llPace100m.visibility = View.VISIBLE
            }

            "avg_speed_km" -> {
                mainBinding.llDistance.visibility = View.VISIBLE
                mainBinding.llDistanceM.visibility = View.GONE
                mainBinding.llTime.visibility = View.VISIBLE
                mainBinding.llTrackActualSpeed.visibility = View.VISIBLE
                mainBinding.llActualPace.visibility = View.GONE
                mainBinding.llPace100m.visibility = View.GONE
            }

            else  -> {
                mainBinding.llDistance.visibility = View.GONE
                mainBinding.llDistanceM.visibility = View.GONE
                mainBinding.llTime.visibility = View.VISIBLE
                mainBinding.llTrackActualSpeed.visibility = View.GONE
                mainBinding.llActualPace.visibility = View.GONE
                mainBinding.llPace100m.visibility = View.GONE
            }
        }
    }

    private fun setNormalMapType() {
        activity?.runOnUiThread {
            map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            mainBinding.btnToggleMapType.setIconResource(R.drawable.ic_satellite)
            // Saving the mode on the service lets `synchronizeWithRunningMetricsService` restore
            // it when the map is recreated.
            runningMetricsService?.trackerMapViewingMode = TrackerMapViewingMode.normal
        }
    }

    private fun setHybridMapType() {
        activity?.runOnUiThread {
            map?.mapType = GoogleMap.MAP_TYPE_HYBRID
            mainBinding.btnToggleMapType.setIconResource(R.drawable.ic_map1)
            // Both setters post to the UI thread, so calls from the sync path can come from any
            // thread.
            runningMetricsService?.trackerMapViewingMode = TrackerMapViewingMode.hybrid
        }
    }

    private fun setupLayout() {
        // Rebuilds the metrics panel from scratch, so earlier field views are never kept.
        mainBinding.llMetricsView.removeAllViews()
        trackerTraining?.fields?.let { fields ->
            fields.take(3).forEachIndexed { index, field ->
                val view = TrackerTrainingTrackFieldView(requireContext())
                // The first two fields share the width equally by weight 1; a third only takes its
                // content width; any further fields are dropped.
                if (index < 2) {
                    view.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                } else {
                    view.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                view.field = field
                mainBinding.llMetricsView.addView(view)
            }
        }
    }

    //-------------------------------------------------------------
    // HELPERS
    //-------------------------------------------------------------

    private fun startUpdateCameraBoundsEnableTimer() {
        // Only one pending timer at a time; the task fires once after 10 s.
        if (updateCameraBoundsEnableTimer == null) {
            updateCameraBoundsEnableTimer = Timer()
            val task = UpdateCameraBoundsEnableTask()
            updateCameraBoundsEnableTask = task
            // `TimerTask.run` executes on the timer's background thread and only flips the flag;
            // the camera refits on the next redraw, not right away.
            updateCameraBoundsEnableTimer?.schedule(task, 10 * 1000L)
        }
    }

    /**
     * A cancelled `Timer` cannot be scheduled again, so it is nulled and the next start creates a
     * new one.
     */
    private fun stopUpdateCameraBoundsEnableTimer() {
        updateCameraBoundsEnableTask?.cancel()
        updateCameraBoundsEnableTask = null
        updateCameraBoundsEnableTimer?.cancel()
        updateCameraBoundsEnableTimer?.purge()
        updateCameraBoundsEnableTimer = null
    }

    private fun makeUpdateCameraBoundsEnable() {
        updateCameraBoundsEnabled = true
    }

    /**
     * An inner class so the task can reach the fragment's flag through
     * `makeUpdateCameraBoundsEnable`.
     */
    inner class UpdateCameraBoundsEnableTask : TimerTask() {
        override fun run() {
            makeUpdateCameraBoundsEnable()
        }
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }
}
