/*
 * Shows a run's track on a map on the watch. onCreate fills the metrics and locations lists from
 * the training passed in the launching intent, then loads the map asynchronously. Permission
 * handling and a data request to the connected node start in onMapReady. Messages arriving through
 * the inherited listener either replace the whole training or prepend single live points. Each
 * redraw clears the map and rebuilds the start and end markers, the green track line and the
 * camera from the shared metrics and locations lists.
 */
package com.talrenor.app.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.wearable.view.DismissOverlayView
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.RunningTraining
import com.talrenor.app.objects.RunningTrainingMetric

class RunningTrackActivity : SimpleRunWearableActivity(), OnMapReadyCallback, GoogleMap.OnMapLongClickListener {

    private var dismissOverlay: DismissOverlayView? = null
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_running_track)

        // Both extras are optional: a missing training leaves metrics empty, and a missing nodeId
        // falls back to the empty string.
        intent?.extras?.let { extras ->
            training = extras.getSerializable("training") as? RunningTraining
            nodeId = extras.getString("nodeId", "")
        }
        metrics = training?.metrics ?: ArrayList()
        // locations mirrors metrics one to one in the same order, because the polyline and camera
        // read only locations while the markers read metrics.
        locations = ArrayList(metrics.map { it.location })

        dismissOverlay = findViewById(R.id.dismiss_overlay)
        // The layout must contain dismiss_overlay, otherwise this dereference throws.
        dismissOverlay!!.setIntroText(R.string.long_press_intro)

        mapFragment = fragmentManager.findFragmentById(R.id.map) as? MapFragment
        // onMapReady runs later with the map, so until then map is null, which is why every use
        // goes through map?.
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        googleMap.setOnMapLongClickListener(this)

        // The data request is sent only once permission is settled: here directly when it is
        // already granted, otherwise from onRequestPermissionsResult whatever the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map?.isMyLocationEnabled = true
            map?.uiSettings?.isMyLocationButtonEnabled = true
            dismissOverlay?.showIntroIfNecessary()
            requestData()
        } else {
            val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            requestPermissions(PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE)
        }

    }

    /**
     * Sends a request with an empty payload on /get-running-metrics to the node taken from the
     * intent, passing an empty nodeId through as is. Failures are logged and shown as a toast,
     * while success is only logged.
     */
    private fun requestData() {
        val messageClient = Wearable.getMessageClient(this)
        messageClient
            .sendMessage(nodeId ?: "", "/get-running-metrics", ByteArray(0))
            .addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
            }
            .addOnFailureListener {
                Log.d("MY_TAG", "Message sent error: ${it.message}")
                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
            }
    }

    override fun onMapLongClick(latLng: LatLng) {
        dismissOverlay?.show()
    }

    /**
     * Stays false until a full training arrives by message, and single live points received before
     * that are dropped.
     */
    private var trainingGetted: Boolean = false
    private var nodeId: String? = null
    private var training: RunningTraining? = null
    private var metrics: ArrayList<RunningTrainingMetric> = ArrayList()
    private var locations: ArrayList<LatLng> = ArrayList()

    private var mapFragment: MapFragment? = null
    private var polyline: Polyline? = null

    /**
     * Adds a marker at the first and at the last metric, each with its formatted timestamp as
     * snippet. A single metric gets the same point twice, and an empty list gets none. It then
     * draws locations as a 2 px green polyline and refits the camera; callers clear the map first,
     * so markers and lines do not pile up.
     */
    private fun drawTrackOnMap() {

        metrics.firstOrNull()?.let {
            val markerOpt = MarkerOptions()
            markerOpt.position(it.location)
            markerOpt.snippet(Formatter.dateFormatter.format(it.timestamp))
            map?.addMarker(markerOpt)
        }
        metrics.lastOrNull()?.let {
            val markerOpt = MarkerOptions()
            markerOpt.position(it.location)
            markerOpt.snippet(Formatter.dateFormatter.format(it.timestamp))
            map?.addMarker(markerOpt)
        }

        polyline?.remove()

        val polylineOpt = PolylineOptions()
            .color(ContextCompat.getColor(this, R.color.colorGreen))
            .width(2f)
            .addAll(locations)
        map?.addPolyline(polylineOpt)

        updateCameraBounds()
    }

    /**
     * With one point the camera centres on it at zoom 12. Otherwise it animates to fit all points
     * with 80 px padding. With no points, build throws because nothing was included, and the catch
     * swallows that or any other camera failure, leaving the view unchanged.
     */
    private fun updateCameraBounds() {

        if (locations.size == 1) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.first(), 12F))
        } else {
            val bounds = LatLngBounds.builder();
            locations.forEach {
                bounds.include(it)
            }
            try {
                val cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 80)
                map?.animateCamera(cu)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Payloads are decoded as UTF-8 JSON with Gson, and paths other than these two are ignored.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        Log.d("MY_TAG", "onMessageReceived RunningTrackActivity: $messageEvent")
        when (messageEvent.path) {
            "/get-running-training" -> {
                val mapper = Gson()
                val obj = mapper.fromJson(
                    messageEvent.data.decodeToString(),
                    RunningTraining::class.java
                )
                // A full training replaces all three fields, then redraws on the UI thread because
                // GoogleMap must be used from the main thread.
                obj?.let {
                    training = it
                    metrics = it.metrics
                    locations = ArrayList(it.metrics.map { it.location })
                    runOnUiThread {
                        map?.clear()
                        drawTrackOnMap()
                    }

                    trainingGetted = true
                }
            }
            "/running-metrics-get-location" -> {
                val mapper = Gson()
                val obj = mapper.fromJson(
                    messageEvent.data.decodeToString(),
                    RunningTrainingMetric::class.java
                )
                obj?.let {
                    if (trainingGetted) {

                        // New points go to index 0 of both lists, keeping them aligned, so the
                        // newest point becomes the first metric and gets the first marker.
                        // Example: a track [A, B] plus live point C gives [C, A, B].
                        metrics.add(0, it)
                        locations.add(0, it.location)

                        runOnUiThread {
                            map?.clear()
                            drawTrackOnMap()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Only one permission was requested, so the first result decides.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                map?.isMyLocationEnabled = true
                map?.uiSettings?.isMyLocationButtonEnabled = true
                dismissOverlay?.showIntroIfNecessary()
            } else {
                Toast.makeText(this,
                    "Невозможно определить ваше местоположение. Включите доступ к местоположению и попробуйте позже",
                    Toast.LENGTH_LONG).show()
            }

        }
        // Runs whether access was granted or denied, so the track still loads without location
        // access.
        requestData()
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

}
