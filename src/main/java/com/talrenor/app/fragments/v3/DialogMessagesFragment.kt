/*
 * Shows one dialog thread's messages in a reversed list that pages backwards through the server
 * history by cursor, and lets the user send text or a cropped gallery image. Server messages live
 * in dialogAdapter and locally built pending messages in adapter, both joined in one
 * ConcatAdapter. The cursor, isLoading, noPaginate, recyclerView and swipeRefreshLayout fields are
 * inherited, and getDialogMessages keeps them in step. A successful text send resets the cursor
 * and reloads from the first page. An image goes through the crop screen, is re-encoded as JPEG
 * into a temp file and is then added only to the local list.
 */
package com.talrenor.app.fragments.v3

import agency.tango.android.avatarview.views.AvatarView
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import com.rw.keyboardlistener.KeyboardUtils
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.adapters.v3.DialogMessagesItemAdapter
import com.talrenor.app.adapters.v3.MessagesItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.getTempFile
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentDialogMessagesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.DialogMessageData
import com.talrenor.app.network.DialogMessageRequestData
import com.talrenor.app.network.UserDialogMessagesResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Dialog
import com.talrenor.app.objects.DialogMessage
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Message
import com.talrenor.app.objects.MessageStatus
import com.talrenor.app.objects.User
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own text watcher, to tint the send button, and as the link and message click
 * listener for the local message adapter.
 */
class DialogMessagesFragment : SimpleRunFragment(), TextWatcher,
    MessagesItemAdapter.OnTextViewLinkClickListener,
    MessagesItemAdapter.OnMessageClickListener {

    private lateinit var mainBinding: FragmentDialogMessagesBinding

    /**
     * Read only as the recipient of locally built Message objects.
     */
    private var user: AbstractUser? = null
    /**
     * Taken from the "dialog" argument in onViewCreated; its threadId addresses every request,
     * with an empty string sent when it is null.
     */
    private var dialog: Dialog? = null

    private var etMessageText: AppCompatEditText? = null
    private var btnSend: MaterialButton? = null
    /**
     * Holds local Message objects only, and sits first in the ConcatAdapter, so with reverseLayout
     * its rows take the lowest positions at the bottom of the screen.
     */
    private val adapter = MessagesItemAdapter(this, this)

    private lateinit var dialogAdapter: DialogMessagesItemAdapter

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires; startCropImage launches it.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // use the returned uri
            result.uriContent?.let { uriContent ->
                val image = getImageFromContentUri(requireContext(), uriContent, 1024)
                // Reaches the list only as a local pending message, since this overload calls
                // addMessage and makes no request.
                sendMessage(image)
            }
        } else {
            // an error occurred
            val exception = result.error
            // Shows the error's message, or its localized message when the message is null.
            Toast.makeText(
                context, exception?.message?.run { exception.message } ?: exception?.localizedMessage, Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentDialogMessagesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the views to the base class, which uses them for refresh and pagination.
        this.recyclerView = mainBinding.rvMessagesList
        this.swipeRefreshLayout = mainBinding.srlRefresh

        dialog = arguments?.getSerializable("dialog") as? Dialog
        mainTabActivity?.supportActionBar?.title = dialog?.title
        mainTabActivity?.supportActionBar?.customView?.findViewById<AvatarView>(R.id.avAvatar)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.apply {
            orientation = LinearLayoutManager.VERTICAL
            // With reverseLayout, position 0 is drawn at the bottom, so newest items sit at the
            // bottom and older pages appended to the end of the list appear above.
            reverseLayout = true
            stackFromEnd = false
        }

        mainBinding.rvMessagesList.layoutManager = linearLayoutManager
        dialogAdapter = DialogMessagesItemAdapter(
            {
            },
            {
            })
        // Local messages come first in the concatenation, so they get positions 0 and up, below
        // all server messages.
        mainBinding.rvMessagesList.adapter = ConcatAdapter(adapter, dialogAdapter)

        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainBinding.messageSendBar.vSeparator.visibility = View.VISIBLE
        mainBinding.messageSendBar.btnAttach.visibility = View.VISIBLE

        etMessageText = mainBinding.messageSendBar.etMessageText
        etMessageText?.addTextChangedListener(this)
        etMessageText?.hint = getString(R.string.you_message)

        btnSend = mainBinding.messageSendBar.btnSend

        btnSend?.setOnClickListener {
            etMessageText?.text?.toString()?.let { sendDialogMessage(it) }
        }

        mainBinding.messageSendBar.btnAttach.setOnClickListener {
            startCropImage()
        }

        // Подключаем ошибку-заглушку
        bindNoPaginateCursor(errorItem = CustomErrorItem())

        // Подскролливаем, когда клавиатура открывается
        KeyboardUtils.addKeyboardToggleListener(activity) { isVisible ->
            if (isVisible)
                // Scrolls to position 0, which is the bottom row because the layout is reversed.
                mainBinding.rvMessagesList.smoothScrollToPosition(0)
        }

        // Another screen can post under this key with "updateContent" set to true to make this
        // list reload.
        setFragmentResultListener(MESSAGE_SEND_RESULT_LISTENER) { requestKey, bundle ->
            if (bundle.getBoolean("updateContent")) {
                onRefresh()
            }
        }

        // Starts the first load with the spinner on, and marks no more items so the paginator does
        // not fire loadMoreItems at the same time; the response turns pagination back on.
        if (dialogAdapter.currentList.isEmpty()) {
            mainBinding.srlRefresh.isRefreshing = true
            noPaginate?.showLoading(false)
            noPaginate?.setNoMoreItems(true)
            getDialogMessages()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        try {
            // Hides the first two menu items; if the menu has fewer items, getItem throws and the
            // catch leaves the menu as it is.
            val searchIcon: MenuItem? = menu.getItem(0)
            searchIcon?.isVisible = false

            val noIcon = menu.getItem(1)
            noIcon?.isVisible = false
        } catch (ex: Exception) {
        }
    }

    private fun addMessage(message: Message) {
        // Deduplicates by id, so a message whose random id matches one already listed is not
        // added.
        val messageIsNotInList = adapter.messages.firstOrNull { it.id == message.id } == null
        if (messageIsNotInList) {
            // Posted to the UI thread because the adapter and RecyclerView may only be changed
            // there.
            activity?.runOnUiThread {
                adapter.messages.add(0, message)
                adapter.notifyDataSetChanged()
                mainBinding.rvMessagesList.scrollToPosition(0)
            }
        }
    }

    /**
     * Fetches one page after the current cursor, appends it to the shown list and updates paging
     * state: a null next cursor or an empty page marks the end.
     */
    private fun getDialogMessages() {
        apiServiceV2?.getUserDialogMessages(
            dialog?.threadId ?: "",
            CURSOR,
            cursor
        )
            ?.enqueue(object : Callback<UserDialogMessagesResponse?> {
                override fun onResponse(
                    call: Call<UserDialogMessagesResponse?>,
                    response: Response<UserDialogMessagesResponse?>
                ) {
                    mainBinding.srlRefresh.isRefreshing = false
                    // Pagination is re-enabled first and then switched off again below if this was
                    // the last page.
                    noPaginate?.setNoMoreItems(false)
                    isLoading = false
                    val userDialogResponse = response.body()
                    if (userDialogResponse != null) {
                        // Stores the next-page cursor; loadMoreItems reads it to decide whether
                        // another request is made.
                        cursor = userDialogResponse.meta.cursor.next
                        if (cursor == null)
                            noPaginate?.setNoMoreItems(true)
                        val messages = userDialogResponse.messages.map {
                            // Turns the server date into display form with formatMessageDate
                            // before the items reach the adapter.
                            it.copy(date = it.date.formatMessageDate())
                        }
                        val newMessages = dialogAdapter.currentList
                        if (newMessages.isNotEmpty()) {
                            // Builds a new list instead of mutating currentList, so submitList
                            // sees a different instance and diffs the old rows plus the new page.
                            val updatedList = mutableListOf<DialogMessage>()
                            updatedList.addAll(newMessages)
                            updatedList.addAll(messages)
                            dialogAdapter.submitList(updatedList)
                        } else
                            dialogAdapter.submitList(messages)

                        // An empty page also switches the screen to the empty view, not just the
                        // first page.
                        if (response.body()?.messages?.isEmpty() == true) {
                            noPaginate?.setNoMoreItems(true)
                            mainBinding.emptyView.showEmpty()
                        } else {
                            mainBinding.emptyView.showContent()
                        }
                    }
                }

                override fun onFailure(
                    call: Call<UserDialogMessagesResponse?>,
                    t: Throwable
                ) {
                    mainBinding.srlRefresh.isRefreshing = false
                    isLoading = false
                }
            })
    }

    /**
     * Posts the text to the thread; on HTTP 201 the list is rebuilt from the first page so the
     * sent message shows in server order.
     */
    private fun sendDialogMessage(message: String) {
        val dialogMessageData = DialogMessageData(
            text = message,
        )
        val request = DialogMessageRequestData(dialogMessageData)

        apiServiceV2?.sendDialogMessage(
            dialog?.threadId ?: "",
            request
        )?.enqueue(object : Callback<DialogMessage?> {
            override fun onResponse(
                call: Call<DialogMessage?>,
                response: Response<DialogMessage?>
            ) {
                // Returns early once the fragment is detached, because requireContext and
                // getString would throw.
                if (!isAdded) return
                if (response.code() == 201) {
                    // Clearing the cursor and the list makes getDialogMessages load the first page
                    // instead of appending to the old one.
                    cursor = null
                    dialogAdapter.submitList(listOf())
                    getDialogMessages()
                    clearInputEditText()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.sending_dialog_message_failure),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun onFailure(call: Call<DialogMessage?>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(
                    requireContext(),
                    getString(R.string.sending_dialog_message_failure),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    private fun clearInputEditText() {
        etMessageText?.setText("")
    }

    /**
     * Slices fixed positions; for input shaped "YYYY-MM-DDTHH:MM:SS" it returns "DD.MM.YYYY,
     * HH:MM", because dropLast(3) removes ":SS" and takeLast(5) keeps "HH:MM".
     */
    private fun String.formatMessageDate(): String {
        val year = this.take(4)
        val month = this.drop(5).take(2)
        val day = this.drop(8).take(2)
        val time = this.dropLast(3).takeLast(5)

        return "$day.$month.$year, $time"
    }

    private fun onMessageSent(data: Any?) {

    }

    /**
     * Builds a local pending text message without any request; only resendMessage calls it, while
     * the send button uses sendDialogMessage.
     */
    private fun sendMessage(messageText: String) {
        val message = Message()
        message.apply {
            // Random ids between 0 and 10000 only tell local rows apart; addMessage skips a
            // message whose id is already listed.
            id = (0..10000).random()
            status = "pending"
            text = messageText
            sender = Settings.user
            sender_id = Settings.user?.id
            recipient = user as? User
            recipient_id = user?.getUserId()
            created_at = Formatter.dateTimeSecFormat.format(Date())
        }

        addMessage(message)
        etMessageText?.setText(null)
    }

    /**
     * Adds the cropped image as a local pending message that holds the temp file path and size.
     */
    private fun sendMessage(image: Image) {
        val message = Message()
        message.apply {
            id = (0..10000).random()
            status = "pending"
            this.image = image
            sender = Settings.user
            sender_id = Settings.user?.id
            recipient = user as? User
            recipient_id = user?.getUserId()
            created_at = Formatter.dateTimeSecFormat.format(Date())
        }

        addMessage(message)
        etMessageText?.setText(null)
    }

    private fun onMessageReceived(data: Any?) {

    }

    private fun setViewed(message: Message) {

    }

    private fun setMessageStatus(message: Message?, status: MessageStatus, messageId: Int = -1) {
        // Looks the message up by id in the local list; a null argument matches nothing, so
        // nothing changes.
        val message = adapter.messages.firstOrNull { message != null && it.id == message.id }
        message?.let { it ->
            it.status = status.name
            if (messageId == -1) messageId else it.id = messageId
            val index = adapter.messages.indexOf(it)
            if (index != -1) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun deleteMessage(message: Message?) {
        message?.let {
            // Uses indexOf, so the row is found by the equality of Message, and it is removed only
            // when present.
            val index = adapter.messages.indexOf(it)
            if (index != -1) {
                adapter.messages.remove(it)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    /**
     * Removes the old row and adds a new pending copy of its text under a fresh random id.
     */
    private fun resendMessage(message: Message?) {
        message?.let {
            deleteMessage(it)
            sendMessage(it.text.orEmpty())
        }
    }

    private fun showActionWithMessagePopup(message: Message?) {
    }

    /**
     * Called by loadMoreItems; keeps the cursor and list, so the next page is appended.
     */
    override fun updateContent() {
        super.updateContent()
        getDialogMessages()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Empties the server list so the fetched page replaces the old rows rather than being
        // added after them.
        dialogAdapter.submitList(listOf())
        getDialogMessages()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs before super so the binding and the activity's action bar are still usable: it hides
     * the keyboard, drops the custom action bar view and shows bottom navigation again.
     */
    override fun onDestroyView() {
        // Hide keyboard when we leave fragment
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            mainBinding.messageSendBar.etMessageText.windowToken,
            0
        )
        mainTabActivity?.apply {
            supportActionBar?.setDisplayShowCustomEnabled(false)
            setBottomNavigationVisibility(View.VISIBLE)
        }
        super.onDestroyView()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Black icon when there is text, and the disabled color for empty input, including after
        // the field is cleared on send.
        if (s.toString().isNotEmpty()) {
            btnSend?.setIconTint(ColorStateList.valueOf(Color.BLACK))
        } else {
            btnSend?.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.disabled_color))
        }
    }

    /**
     * Requests the next page only while a cursor exists; isLoading is set so the paginator does
     * not trigger again before the response arrives.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()
        if (cursor != null) {
            isLoading = true
            updateContent()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onLinkClick(url: String?) {
        // Links on the same host as Settings.domain open in the in-app web view with cookies
        // cleared; any other link, including a null url, goes to an external ACTION_VIEW intent.
        if (url != null && Uri.parse(url).host == Uri.parse(Settings.domain).host) {
            val bundle = bundleOf("url" to url, "clearCookies" to true)
            findNavController().navigate(R.id.action_instrumentsFragment_to_webViewFragment, bundle)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onMessageClick(message: Message?) {
        showActionWithMessagePopup(message)
    }

    private fun startCropImage() {
        // Gallery only, free aspect ratio, output scaled to fit inside 1024 by 1024, and a crop
        // button titled with the send string; the result arrives in cropImage.
        val cropImageOptions = CropImageOptions(
            imageSourceIncludeGallery = true,
            imageSourceIncludeCamera = false,
            cropShape = CropImageView.CropShape.RECTANGLE,
            cornerShape = CropImageView.CropCornerShape.RECTANGLE,
            showProgressBar = true,
            multiTouchEnabled = true,
            fixAspectRatio = false,
            activityTitle = getString(R.string.crop_photo),
            outputRequestWidth = 1024,
            outputRequestHeight = 1024,
            outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
            allowCounterRotation = true,
            cropMenuCropButtonTitle = getString(R.string.send)
        )
        val contractOptions = CropImageContractOptions(uri = null, cropImageOptions = cropImageOptions)
        cropImage.launch(contractOptions)
    }

    /**
     * Decodes the image, shrinks it when either side exceeds preferredSize, and writes it as JPEG
     * at quality 100 to a temp file named with the source extension. On any exception, width and
     * height stay null, but the temp file path is still returned.
     */
    private fun getImageFromContentUri(context: Context, contentUri: Uri, preferredSize: Int): Image {
        val fileExt = getFileExtension(context, contentUri)
        var imageWidth: Int? = null
        var imageHeight: Int? = null
        val tempFile = getTempFile(context, fileExt ?: "")
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(tempFile)
            inputStream = context.contentResolver.openInputStream(contentUri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            // Resizes only when a side is too large; a 2048x1024 image becomes 1024x512, while an
            // 800x600 one is written unchanged.
            if (bitmap.width > preferredSize || bitmap.height > preferredSize) {
                val resizedBitmap = resizeImage(bitmap, preferredSize)
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                imageWidth = resizedBitmap.width
                imageHeight = resizedBitmap.height
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                imageWidth = bitmap.width
                imageHeight = bitmap.height
            }
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            if (isAdded) {
            }
        } finally {
            // Closes both streams whether or not decoding succeeded; either may still be null if
            // opening failed.
            inputStream?.close()
            outputStream?.close()
        }

        return Image(path = tempFile?.path, url = null, type = null, width = imageWidth, height = imageHeight, training_id = null)
    }

    /**
     * Scales the longer side down to preferredSize and keeps the aspect ratio. For example,
     * 1000x3000 has ratio 0.333, so height is the longer side and it becomes 333x1024. A square
     * image takes the height branch, so 2000x2000 becomes 1024x1024.
     */
    private fun resizeImage(bitmap: Bitmap, preferredSize: Int): Bitmap {
        val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        var newWidth = bitmap.width.toFloat()
        var newHeight = bitmap.height.toFloat()

        if (bitmap.width > bitmap.height) {
            if (bitmap.width > preferredSize) {
                newWidth = preferredSize.toFloat()
                newHeight = preferredSize / aspectRatio
            }
        } else {
            if (bitmap.height > preferredSize) {
                newWidth = preferredSize * aspectRatio
                newHeight = preferredSize.toFloat()
            }
        }

        // Float sizes are truncated by toInt, and filtering is off.
        return Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), false)
    }

    /**
     * For content URIs the extension comes from the resolver's MIME type; otherwise it is taken
     * from the path, and it is null when no type or path is available.
     */
    private fun getFileExtension(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        }

        return uri.path?.let {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(it)).toString())
        }
    }

    companion object {
        /**
         * Passed as the second argument of getUserDialogMessages, together with the cursor value.
         */
        const val CURSOR = "cursor"
        const val DIALOG_TYPE = "simpla_channel"
        /**
         * Key for the fragment result that triggers onRefresh.
         */
        const val MESSAGE_SEND_RESULT_LISTENER = "messageSendResultKey"
    }
}
