/*
 * Lets the user create or edit a day note with a title, description and date, and sends it to the
 * server through apiServiceV2. On open it reads an optional "note" and "dayDate" from the
 * arguments. It then fills the form from the nav-graph-scoped AddEventViewModel if that already
 * holds a note, or fetches the note from the server and caches it there. The save menu item
 * chooses between adding and updating by whether a note is known from either source. A successful
 * reply reports the result to the previous screen and pops back, while the shared calendar field
 * holds the chosen date throughout.
 */
package com.talrenor.app.fragments.v3

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.FragmentAddUserDayNoteBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.UserDayNoteData
import com.talrenor.app.network.UserDayNoteResponse
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.viewmodels.v3.AddEventViewModel

import java.time.ZoneId
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddUserDayNoteFragment: SimpleRunFragment() {

    /**
     * The one place the note's date lives: it is set from the arguments, the loaded note or the
     * picker, and is formatted into both the label and the request body.
     */
    private var calendar = Calendar.getInstance()
    private val zone = ZoneId.systemDefault()
    /**
     * Scoped to the myDayEventsFragment graph, so a note loaded here outlives this fragment while
     * that graph stays on the back stack; onDestroy calls clear on it.
     */
    private val addEventViewModel by navGraphViewModels<AddEventViewModel>(R.id.myDayEventsFragment)
    private var imm: InputMethodManager? = null
    private var title: String? = null
    private var description: String? = null
    /**
     * The note passed in the arguments or returned by the server; it is used as the fallback
     * whenever the view model holds no note.
     */
    private var userDayNote: UserDayNote? = null
    private var dayDate: Date? = null
    /**
     * Set once the user picks a date, so selectDate stops resetting the calendar from the note's
     * stored date and keeps the user's pick.
     */
    private var dateChanged = false
    private lateinit var mainBinding: FragmentAddUserDayNoteBinding

    /**
     * Called only after a new note is saved; edits are reported through the fragment result
     * instead.
     */
    internal var onEventAddedListener: OnEventAddedListener? = null

    /**
     * Stores and shows the note together, so the field and the form stay in step.
     */
    private fun setUserDayNote(userDayNote: UserDayNote?) {
        this.userDayNote = userDayNote
        fillNote(userDayNote)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentAddUserDayNoteBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so the keyboard can be hidden before saving.
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // Tied to viewLifecycleOwner at RESUMED, so the save menu is present only while this view
        // is resumed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                    R.id.save -> {
                        imm?.let {
                            it.hideSoftInputFromWindow(mainBinding.etNoteTitle.windowToken, 0)
                        }
                        // The view model's note takes precedence over the field. If either one is
                        // set, the note already exists on the server, so saving becomes an update.
                        if ((addEventViewModel.userDayNote ?: userDayNote) == null) {
                            addUserDayNote()
                        }
                        else {
                            updateUserDayNote()
                        }
                    }
                }
                // Returns true for every item, so the event counts as handled even for ids not
                // listed above.
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        (arguments?.getSerializable("note") as? UserDayNote)?.let {
            setUserDayNote(it)
        }

        // The day passed in for a new note; it sets the calendar and the label before any note is
        // filled in.
        dayDate = arguments?.getSerializable("dayDate") as? Date
        dayDate?.let {
            val date: LocalDate = LocalDate.now()
            Date.from(LocalDate.now().atStartOfDay().toInstant(zone.rules.getOffset(date.atStartOfDay())))

            calendar.time = it
            mainBinding.tvNoteDate.text = Formatter.dateFormat.format(calendar.time)
        }

        // Pull-to-refresh is enabled only for an existing note, because a refresh fetches the note
        // again by its id.
        mainBinding.srlRefresh.isEnabled = userDayNote != null
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainBinding.llNoteDate.setOnClickListener {
            selectDate()
        }
        // When opened for an existing note, a copy cached in the view model is shown directly;
        // otherwise the note is fetched once and cached. When opened without a note, a cached note
        // still turns this into an edit screen.
        if (userDayNote != null) {
            if (addEventViewModel.userDayNote == null) {
                progressDialog?.show()
                getUserDayNote()
            } else {
                fillNote(addEventViewModel.userDayNote)
            }
        } else {
            if (addEventViewModel.userDayNote != null) {
                setUserDayNote(addEventViewModel.userDayNote)
            }
        }
    }

    private fun selectDate() {
        // Before the first pick, the dialog opens at the note's stored server date; after that, it
        // opens at the user's last pick.
        if (!dateChanged) userDayNote?.date?.let { date ->
            Formatter.serverDateFormat.parse(date)?.let {
                calendar.time = it
            }
        }

        // The dialog's month is zero-based, like Calendar.MONTH, so it goes into calendar.set
        // unchanged; for example, picking March 5 sets (year, 2, 5).
        DatePickerDialog(requireContext(), R.style.AppThemeDialog, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            dateChanged = true
            mainBinding.tvNoteDate.setText(Formatter.dateFormat.format(calendar.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).run { show()
        }
    }

    /**
     * A null note clears both text fields and leaves the calendar as it is. A null parse result
     * from the server date sets the calendar to the current moment.
     */
    private fun fillNote(userDayNote: UserDayNote?) {
        mainBinding.etNoteTitle.setText(userDayNote?.title)
        mainBinding.etNoteDescription.setText(userDayNote?.text)
        userDayNote?.date?.let {
            calendar.time = Formatter.serverDateFormat.parse(it) ?: Date()
        }
        mainBinding.tvNoteDate.setText(Formatter.dateFormat.format(calendar.time))
    }

    /**
     * Checks the fields in order and stops at the first empty one, shaking only that field's
     * layout. The values it reads stay in title and description for makeNewUserDayNote, so it must
     * run before the request is built.
     */
    private fun checkFields(): Boolean {
        val animation: Animation = AnimationUtils.loadAnimation(view?.context, R.anim.shake)
        title = mainBinding.etNoteTitle.text?.toString()
        if (title.isNullOrEmpty()) {
            mainBinding.tiNoteTitle.startAnimation(animation)
            return false
        }
        description = mainBinding.etNoteDescription.text?.toString()
        if (description.isNullOrEmpty()) {
            mainBinding.tiNoteDescription.startAnimation(animation)
            return false
        }
        return true
    }


    private fun getUserDayNote() {
        // Uses id -1 when no note is set.
        val request = apiServiceV2?.getUserDayNote(userDayNote?.note_id ?: -1)
        request?.enqueue(object : Callback<UserDayNoteResponse> {
            override fun onResponse(
                call: Call<UserDayNoteResponse>,
                response: Response<UserDayNoteResponse>
            ) {
                // Stops both loading indicators, because this callback serves both the first load
                // and pull-to-refresh.
                progressDialog?.dismiss()
                mainBinding.srlRefresh.isRefreshing = false
                if (response.isSuccessful) {
                    setUserDayNote(response.body()?.note)
                    // Caches the fetched note so a recreated view can show it without another
                    // request.
                    addEventViewModel.userDayNote = userDayNote
                }
                // On an error reply, the body is parsed as a BaseResponse and its message, or its
                // error if the message is null, is shown only while the fragment is still added. A
                // body that fails to parse is only logged.
                response.errorBody()?.let {
                    try {
                        Gson().fromJson(it.string(), BaseResponse::class.java)?.let { baseResponse ->
                            Log.d("MY_TAG", "ERROR: " + (baseResponse.message ?: baseResponse.error))
                            if (isAdded) {
                                Toast.makeText(context, baseResponse.message ?: baseResponse.error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }

            override fun onFailure(call: Call<UserDayNoteResponse>, t: Throwable) {
                progressDialog?.dismiss()
                mainBinding.srlRefresh.isRefreshing = false
                Log.d("MY_TAG", t.message  ?: t.localizedMessage)
            }
        })

    }

    private fun addUserDayNote() {
        if (checkFields()) {
            progressDialog?.show()
            // checkFields has just set title and description, which makeNewUserDayNote reads.
            val userDayNoteData = UserDayNoteData(makeNewUserDayNote())
            val call = apiServiceV2?.addUserDayNote(userDayNoteData)
            call?.enqueue(object : Callback<UserDayNoteResponse> {
                override fun onResponse(
                    call: Call<UserDayNoteResponse>,
                    response: Response<UserDayNoteResponse>
                ) {
                    handleResponse(response)
                }

                override fun onFailure(call: Call<UserDayNoteResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    Log.d("MY_TAG", t.message  ?: t.localizedMessage)
                }
            })
        }
    }

    private fun updateUserDayNote() {
        if (checkFields()) {
            progressDialog?.show()
            val userDayNoteData = UserDayNoteData(makeNewUserDayNote())
            // Uses the same id precedence as the save branch, so the update targets the note that
            // sent control down this path.
            val call = apiServiceV2?.updateUserDayNote((addEventViewModel.userDayNote ?: userDayNote)?.note_id ?: -1, userDayNoteData)
            call?.enqueue(object : Callback<UserDayNoteResponse> {
                override fun onResponse(
                    call: Call<UserDayNoteResponse>,
                    response: Response<UserDayNoteResponse>
                ) {
                    handleResponse(response)
                }

                override fun onFailure(call: Call<UserDayNoteResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    Log.d("MY_TAG", t.message  ?: t.localizedMessage)
                }
            })
        }
    }

    private fun makeNewUserDayNote(): UserDayNote {
        // Carries the existing note's id (or null for a new note), the calendar date in server
        // format, the checked title and text, and a trailing false.
        return UserDayNote((addEventViewModel.userDayNote ?: userDayNote)?.note_id, Formatter.serverDateFormat.format(calendar.time), title, description, false)
    }

    /**
     * Shared by add and update. Only a successful reply whose body holds a note reports back and
     * navigates away; a successful reply without a note only dismisses the dialog.
     */
    private fun handleResponse(response: Response<UserDayNoteResponse>) {
        progressDialog?.dismiss()
        if (response.isSuccessful) {
            response.body()?.let {
                it.note?.let { note ->
                    if ((addEventViewModel.userDayNote ?: userDayNote) == null) {
                        onUserDayNoteAdded()
                    } else {
                        onUserDayNoteUpdated(note)
                    }
                    findNavController().popBackStack()
                }
            }
        }
        response.errorBody()?.let {
            try {
                Gson().fromJson(it.string(), BaseResponse::class.java)?.let { baseResponse ->
                    Log.d("MY_TAG", "ERROR: " + (baseResponse.message ?: baseResponse.error))
                    if (isAdded) {
                        Toast.makeText(context, baseResponse.message ?: baseResponse.error, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    /**
     * Hands the updated note and its date back through the fragment result API, under
     * myDayEventUpdatedResultKey, to a listener registered on that key.
     */
    private fun onUserDayNoteUpdated(note: UserDayNote) {
        val bundle = Bundle()
        bundle.putBoolean("noteUpdated", true)
        bundle.putSerializable("date", calendar.time)
        bundle.putSerializable("note", note)
        setFragmentResult("myDayEventUpdatedResultKey", bundle)
    }

    /**
     * Passes only the date; the listener receives no note.
     */
    private fun onUserDayNoteAdded() {
        val bundle = Bundle()
        bundle.putSerializable("date", calendar.time)
        onEventAddedListener?.onEventAdded(bundle)
    }

    /**
     * Runs when the user pulls to refresh and fetches the note again.
     */
    override fun onRefresh() {
        super.onRefresh()
        getUserDayNote()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared view model outlives this fragment, so clear is called on it when the fragment
        // is destroyed.
        addEventViewModel.clear()
    }

}
