/*
 * Drives a metronome screen: the tempo comes from a slider or a preset list, the sound from a
 * picker dialog, the output from a speaker/vibration mode button, and play/pause is handed to a
 * bound MetronomeService. Each choice is written to Settings and pushed to the service through
 * update calls, and the service is restarted when it is already playing. onStart starts the
 * service (as a foreground service on Android O and later) with the current tempo, sound and mode,
 * then binds to it. The connection stores the service, registers this fragment as its player
 * delegate and copies the play state. The service then calls back through the delegate methods,
 * which switch to the UI thread to update the button and the progress slider.
 */
package com.talrenor.app.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.slider.Slider
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.MetronomeBpmPresetsAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.databinding.FragmentMetronomeBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.objects.MetronomeBpm
import com.talrenor.app.services.MetronomePlayerDelegate
import com.talrenor.app.services.MetronomeService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MetronomeFragment : SimpleRunFragment(),
    MetronomeBpmPresetsAdapter.OnPresetItemClickListener,
    MetronomeBpmPresetsAdapter.OnPresetItemLongClickListener, MetronomePlayerDelegate {

    lateinit var mainBinding: FragmentMetronomeBinding
    internal val db = SimpleRunApplication.database
    var metronomeService: MetronomeService? = null
    /**
     * The slider stores an offset from this value, so a slider value of 0 means 150 BPM and a
     * value of 30 means 180 BPM.
     */
    private val minBpm = 150
    /**
     * Mirrors the service's play state; switchPlayMode flips it and synchronizeWithService reloads
     * it from the service.
     */
    internal var isPlaying = false
    private var selectedBpm = Settings.metronomeBpm
    private var selectedSound = Settings.metronomeSound
    /**
     * Enum valueOf throws IllegalArgumentException if the stored name matches no SpeakerMode
     * constant.
     */
    private var selectedSpeakerMode = SpeakerMode.valueOf(Settings.metronomeMode)
    private val metronomeSounds = Settings.metronomeSounds
    private var adapter: MetronomeBpmPresetsAdapter? = null
    /**
     * Guards the unbindService call in unbindAndStopService.
     */
    private var mBound = false // Whether the service is currently connected

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentMetronomeBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        mainBinding.tvMetronomeBpm.text = selectedBpm.toString()
        // Converts the tempo to the slider offset, for example 170 BPM becomes 20f.
        mainBinding.sbRateSeekBar.value = (selectedBpm - minBpm).toFloat()

        // While dragging, only the label changes; the tempo is committed on release in
        // onStopTrackingTouch, so the service gets one update per gesture instead of one per step.
        mainBinding.sbRateSeekBar.addOnChangeListener { _, value, fromUser ->
            mainBinding.tvMetronomeBpm.text = (value.toInt() + minBpm).toString()
        }
        mainBinding.sbRateSeekBar.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {

            override fun onStartTrackingTouch(slider: Slider) {}

            // Saves and pushes the released value; restart runs only while playing, so a stopped
            // metronome stays stopped.
            override fun onStopTrackingTouch(slider: Slider) {
                selectedBpm = slider.value.toInt() + minBpm
                Settings.metronomeBpm = selectedBpm
                metronomeService?.updateBpm(selectedBpm)
                if (isPlaying) metronomeService?.restart()
            }
        })

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mainBinding.rvMetronomePresets.layoutManager = layoutManager

        // Seeded with the same trailing item the observer appends, so that entry is visible before
        // the database first emits.
        adapter = MetronomeBpmPresetsAdapter(this, this) { item ->
            GlobalScope.launch(block = MetronomeFragmentOnViewCreatedClosure3x1(this@MetronomeFragment, item))
        }.also { it.bpms = listOf(MetronomeBpm().addBpm) }
        adapter?.valueDescription = getString(R.string.bpm)
        mainBinding.rvMetronomePresets.adapter = adapter

        // Each emission rebuilds the list with the trailing item appended; edit mode stays on only
        // while real presets remain, so deleting the last one leaves size 1, turns edit mode off
        // and refreshes the menu to hide the done button.
        db.metronomeBpmDao.getAll().observe(viewLifecycleOwner) { items ->
            val listItems = items.toMutableList()
            listItems.add(MetronomeBpm().addBpm)
            adapter?.bpms = listItems
            if (adapter?.isEditMode == true) {
                adapter?.isEditMode = listItems.size > 1
                activity?.invalidateOptionsMenu()
            }
            adapter?.notifyDataSetChanged()
        }

        //sounds
        val pickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        pickerBinding.npValues.minValue = 0
        pickerBinding.npValues.maxValue = metronomeSounds.size - 1
        pickerBinding.npValues.displayedValues = metronomeSounds.toTypedArray()
        // Each scrolled sound goes to the service at once, but the restart waits 250 ms and fires
        // only if the picker still shows newVal, so spinning through several sounds restarts
        // playback once.
        pickerBinding.npValues.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedSound = metronomeSounds[newVal]
            metronomeService?.updateSound(selectedSound)
            if (isPlaying) {
                pickerBinding.root.postDelayed({
                    if (newVal == pickerBinding.npValues.value)
                        metronomeService?.restart()
                }, 250)
            }
        }
        mainBinding.tvMetronomeSound.text = selectedSound
        // In vibration-only mode the sound is not used, so a tooltip is shown instead of the
        // picker.
        mainBinding.cvMetronomeSound.setOnClickListener { view ->
            if (selectedSpeakerMode == SpeakerMode.vibro) {
                mainBinding.cvMetronomeSound.showTooltip(getString(R.string.vibro_mode_tooltip))
            } else {
                val dialogBuilder = AlertDialog.Builder(view.context, R.style.AppThemeDialog)
                    .setTitle(getString(R.string.select_metronome_sount_tooltip))
                    .setPositiveButton("OK") { dialog, _ ->
                        mainBinding.tvMetronomeSound.text = selectedSound
                        // Settings and the label change only on OK, whereas the service already
                        // received every scrolled sound.
                        Settings.metronomeSound = selectedSound
                        dialog.dismiss()
                    }
                // indexOf gives -1 when the stored sound is not in the list; the picker then falls
                // back to the first entry.
                val pos = metronomeSounds.indexOf(selectedSound.toString())
                pickerBinding.npValues.value = pos
                if (pos == -1) pickerBinding.npValues.value = 0
                (pickerBinding.root.parent as? ViewGroup)?.removeView(pickerBinding.root)
                dialogBuilder.setView(pickerBinding.root).show()
            }
        }
        when (selectedSpeakerMode) {
            SpeakerMode.speaker -> mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_speaker)
            SpeakerMode.vibro -> mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_vibro)
            SpeakerMode.speakerVibro -> mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_speaker_vibro)
        }
        mainBinding.btnSpeakerMode.setOnClickListener {
            switchSoundMode()
        }
        mainBinding.btnPlayPause.setOnClickListener {
            switchPlayMode()
        }

        // The mode title opens the interval settings screen, except in vibration mode, where it
        // shows a tooltip.
        mainBinding.tvMetronomeModeTitle.setOnClickListener {
            if (selectedSpeakerMode == SpeakerMode.vibro) {
                mainBinding.tvMetronomeModeTitle.showTooltip(getString(R.string.metronome_mode_tooltip))
            } else {
                val args = Bundle()
                args.putString("title", getString(R.string.metronome_mode_title))
                findNavController().navigate(
                    R.id.action_metronomeFragment_to_metronomeSettings,
                    args
                )
            }
        }

        updateMetronomeModeTitle()
    }

    //Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        inflater.inflate(R.menu.done_menu, menu)

    /**
     * Returns true for every item, including ones not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> findNavController().navigateUp()
            R.id.done -> {
                adapter?.isEditMode = false
                item.isVisible = false
            }
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The first item of the inflated done_menu is shown only while the adapter is in edit
        // mode.
        menu.getItem(0).isVisible = adapter?.isEditMode ?: false
    }

    override fun onItemClick(bpm: MetronomeBpm) {
        // Presets need a user token; without one the auth dialog offers navigation to login.
        if (Settings.userToken.isNullOrEmpty()) {
            showAuthDialog(getString(R.string.pay_attention), getString(R.string.add_metronome_presets_message), R.id.action_metronomeFragment_to_login_main)
        } else {
            // The entry with bpm -1 stores the slider's current tempo as a new preset, for example
            // slider value 25 stores 175.
            if (bpm.bpm == -1) {
                val newBpm = MetronomeBpm()
                newBpm.bpm = mainBinding.sbRateSeekBar.value.toInt() + minBpm
                GlobalScope.launch { db.metronomeBpmDao.insert(newBpm) }
            } else {
                selectedBpm = bpm.bpm
                Settings.metronomeBpm = selectedBpm
                // Setting the slider in code fires the change listener, which updates the label,
                // but not the touch listener.
                mainBinding.sbRateSeekBar.value = (selectedBpm - minBpm).toFloat()
                metronomeService?.updateBpm(selectedBpm)
                // A playing metronome is stopped and played again so the new tempo takes effect.
                if (isPlaying) {
                    metronomeService?.stop()
                    metronomeService?.play()
                }
            }
        }
    }

    /**
     * Any long press enters edit mode; invalidating the menu reruns onPrepareOptionsMenu so the
     * done item appears.
     */
    override fun onItemLongClick(bpm: MetronomeBpm) {
        adapter?.isEditMode = true
        activity?.invalidateOptionsMenu()
    }

    /**
     * Cycles speaker → vibro → speakerVibro → speaker, saving the enum name so valueOf can restore
     * it on the next creation.
     */
    private fun switchSoundMode() {
        when (selectedSpeakerMode) {
            SpeakerMode.speaker -> {
                selectedSpeakerMode = SpeakerMode.vibro
                mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_vibro)
                animateClickOnButton(mainBinding.btnSpeakerMode, R.drawable.ic_vibro)
            }
            SpeakerMode.vibro -> {
                selectedSpeakerMode = SpeakerMode.speakerVibro
                mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_speaker_vibro)
                animateClickOnButton(mainBinding.btnSpeakerMode, R.drawable.ic_speaker_vibro)
            }
            SpeakerMode.speakerVibro -> {
                selectedSpeakerMode = SpeakerMode.speaker
                mainBinding.btnSpeakerMode.setImageResource(R.drawable.ic_speaker)
                animateClickOnButton(mainBinding.btnSpeakerMode, R.drawable.ic_speaker)
            }
        }
        Settings.metronomeMode = selectedSpeakerMode.name
        metronomeService?.updateMode(selectedSpeakerMode)
        // The title changes because vibration mode hides the interval slider.
        updateMetronomeModeTitle()
    }

    private fun switchPlayMode() {
        isPlaying = !isPlaying
        if (isPlaying) {
            mainBinding.btnPlayPause.setImageResource(R.drawable.ic_pause)
            animateClickOnButton(mainBinding.btnPlayPause, R.drawable.ic_pause)
            play()
        } else {
            mainBinding.btnPlayPause.setImageResource(R.drawable.ic_play)
            animateClickOnButton(mainBinding.btnPlayPause, R.drawable.ic_play)
            stop()
        }
    }

    private fun play() {
        metronomeService?.play()
        // Animates over the slider's full duration, starting at x = 0.
        startAnimateSlider(0f, mainBinding.vMetronomeModeSlider.duration)
    }

    private fun stop() {
        metronomeService?.stop()
        stopAnimateSlider()
    }

    /**
     * Delegate callback that may arrive off the main thread, hence runOnUiThread; the animation
     * itself begins 250 ms later.
     */
    override fun startAnimateSlider(fromX: Float, duration: Long) {
        activity?.runOnUiThread {
            val binding = mainBinding
            binding.vMetronomeModeSlider.postDelayed({
                binding.vMetronomeModeSlider.startAnimateSlider(fromX, duration)
            }, 250L)
        }
    }

    override fun stopAnimateSlider() {
        activity?.runOnUiThread {
            val binding = mainBinding
            binding.vMetronomeModeSlider.postDelayed({
                binding.vMetronomeModeSlider.stopAnimateSlider()
            }, 250L)
        }
    }

    /**
     * Stops at once, then restarts from 0 over the full duration after 250 ms.
     */
    override fun restartSliderAnimation() {
        activity?.runOnUiThread {
            val binding = mainBinding
            binding.vMetronomeModeSlider.stopAnimateSlider()
            binding.vMetronomeModeSlider.postDelayed({
                binding.vMetronomeModeSlider.startAnimateSlider(
                    0f,
                    binding.vMetronomeModeSlider.duration
                )
            }, 250L)
        }
    }

    /**
     * In interval mode the title reads activity minutes, then silent minutes, each truncated to
     * Int (20.7 shows as 20), and the slider is shown. Continuous or vibration mode shows the
     * continuous-work text and removes the slider from layout.
     */
    private fun updateMetronomeModeTitle() {
        if (!Settings.metronomeContinuousMode && selectedSpeakerMode != SpeakerMode.vibro) {
            val metronomeModeTitleText =
                SpannableStringBuilder("${Settings.activityMinutes.toInt()} ${getString(R.string.min_after)} ${Settings.silentMinutes.toInt()} ${getString(R.string.min)}")
            metronomeModeTitleText.setSpan(
                UnderlineSpan(),
                0,
                metronomeModeTitleText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mainBinding.tvMetronomeModeTitle.text = metronomeModeTitleText
            mainBinding.vMetronomeModeSlider.visibility = View.VISIBLE
            if (isPlaying) {
                mainBinding.vMetronomeModeSlider.restartAnimation()
            }
        } else {
            val metronomeModeTitleText =
                SpannableStringBuilder(getString(R.string.continuous_work))
            metronomeModeTitleText.setSpan(
                UnderlineSpan(),
                0,
                metronomeModeTitleText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mainBinding.tvMetronomeModeTitle.text = metronomeModeTitleText
            mainBinding.vMetronomeModeSlider.visibility = View.GONE
        }
    }

    // Service Playing
    private val metronomeServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, obj: IBinder?) {
            (obj as? MetronomeService.MetronomeBinder)?.let { binder ->
                metronomeService = binder.getService()
                binder.setMetronomePlayerDelegate(this@MetronomeFragment)
                mBound = true
                // The call in onStart uses whatever reference is stored at that moment, which is
                // null before the first connection, so the state is synced again here.
                synchronizeWithService()
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the flag is cleared; the metronomeService reference is kept.
            mBound = false
        }
    }

    override fun onStart() {
        super.onStart()
        synchronizeWithService()
        val intent = Intent(context, MetronomeService::class.java)
        intent.putExtra("bpm", selectedBpm)
        intent.putExtra("sound", selectedSound)
        intent.putExtra("mode", selectedSpeakerMode.name)
        // From Android O on, the service is started as a foreground service, posted to the main
        // looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Handler(Looper.getMainLooper()).post { context?.startForegroundService(intent) }
        else context?.startService(intent)
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context?.bindService(
            Intent(context, MetronomeService::class.java),
            metronomeServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onStop() {
        super.onStop()
        unbindAndStopService()
    }

    private fun synchronizeWithService() {
        // A missing service counts as not playing.
        isPlaying = metronomeService?.isPlaying ?: false
        if (isPlaying) {
            activity?.runOnUiThread {
                mainBinding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                animateClickOnButton(mainBinding.btnPlayPause, R.drawable.ic_pause)
                val progress = mainBinding.vMetronomeModeSlider.binding.progressBar
                // Before layout the bar's width is not final, so the position is computed later by
                // the layout listener.
                if (!progress.isLaidOut || progress.isLayoutRequested) {
                    progress.addOnLayoutChangeListener(
                        MetronomeFragmentSynchronizeWithServiceLambdaInlinedDoOnLayoutClosure24x1(this, progress)
                    )
                } else {
                    // Converts elapsed seconds to a pixel offset: with a 60000 ms duration, 15
                    // elapsed seconds and a width of 400, the start is 15·400/60 = 100 px. The
                    // remaining time is 60000 − 15·1000 = 45000 ms, and fractional seconds are
                    // truncated by toLong.
                    val start =
                        (metronomeService?.totalSeconds
                            ?: 0f) * progress.width / (mainBinding.vMetronomeModeSlider.duration / 1000)
                    startAnimateSlider(
                        start,
                        mainBinding.vMetronomeModeSlider.duration - (metronomeService?.totalSeconds
                            ?: 0f).toLong() * 1000L
                    )
                }
            }
        }
    }

    /**
     * Unbinds only if bound, and stops the service only when it is not playing, so a playing
     * metronome keeps running after the screen stops; with no service reference, stopService still
     * runs.
     */
    fun unbindAndStopService() {
        if (mBound) context?.unbindService(metronomeServiceConnection)
        if (metronomeService?.isPlaying ?: false) return
        context?.stopService(Intent(context, MetronomeService::class.java))
    }

    /**
     * Service-driven playback start; it updates the button and restarts the slider from 0 on the
     * UI thread.
     */
    override fun playInListener() {
        activity?.runOnUiThread {
            mainBinding.btnPlayPause.setImageResource(R.drawable.ic_pause)
            animateClickOnButton(mainBinding.btnPlayPause, R.drawable.ic_pause)
            startAnimateSlider(0f, mainBinding.vMetronomeModeSlider.duration)
        }
    }

    override fun stopInListener() {
        activity?.runOnUiThread {
            mainBinding.btnPlayPause.setImageResource(R.drawable.ic_play)
            animateClickOnButton(mainBinding.btnPlayPause, R.drawable.ic_play)
            stopAnimateSlider()
        }
    }

    /**
     * A tempo change coming from the service is saved and shown; setting the slider also updates
     * the label through the change listener.
     */
    override fun updateBpmInListener(newBpm: Int) {
        Settings.metronomeBpm = newBpm
        selectedBpm = newBpm
        mainBinding.sbRateSeekBar.value = (selectedBpm - minBpm).toFloat()
    }

    /**
     * Shrinks the button from full size to 0.8 around its center over 250 ms; the grow-back
     * animation is passed to the listener object instead of being started here.
     */
    private fun animateClickOnButton(button: AppCompatImageButton?, icon: Int) {
        val zoomInAnimation = ScaleAnimation(
            0.8f, 1f, 0.8f, 1f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 250
            // fillAfter keeps the button at full size once the grow-back animation ends.
            fillAfter = true
        }

        val zoomOutAnimation = ScaleAnimation(
            1f, 0.8f, 1f, 0.8f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 250
            fillAfter = false
            setAnimationListener(MetronomeFragmentAnimateClickOnButtonZoomOutAnimationClosure1x1(button, zoomInAnimation))
        }
        button?.animation = zoomOutAnimation
        zoomOutAnimation.start()
    }
}
