/*
 * Runs the merchant's chat screen for one trip. The chat history loads through
 * ChatMessageViewModel and is shown by MessageAdapter from the messages list held here. Outgoing
 * text, typing, idle and start envelopes go out through application2.sendAnalyticsEvent. Incoming
 * events arrive as local broadcasts in ChatReceiver, which updates the same list and adapter, or
 * finishes the screen when the trip is cancelled or ends. Voice notes are recorded by holding the
 * mic card: the touch listener tracks raw coordinates, slideCancel and slideLock turn drags into
 * cancel or lock, and updateRecordState resets the gesture and calls RecordListener. On release,
 * RecordListener reads the file's duration and hands the file to uploadPictureMessage.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.ChatSession
import com.lorrorel.merchant.model.Message
import com.lorrorel.merchant.model.Provider
import com.lorrorel.merchant.response.ChatStatusResponse
import com.lorrorel.merchant.push.data.ChatData
import com.lorrorel.merchant.push.data.ChatEnvelope
import com.lorrorel.merchant.extensions.hasAudioPermission
import com.lorrorel.merchant.extensions.hideKeyboard
import com.lorrorel.merchant.extensions.requestAudioPermission
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.databinding.CardBaseBinding
import com.lorrorel.merchant.adapter.MessageAdapter
import com.lorrorel.merchant.dialog.FullScreenImageDialog
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.viewmodel.ChatMessageViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import kotlin.math.abs

class ChatActivity : BaseActivity<CardBaseBinding, ChatMessageViewModel>() {

    /**
     * Built in setupChat over the same messages list, and null before that, so every caller goes
     * through a safe call.
     */
    private var messageAdapter: MessageAdapter? = null

    /**
     * Assigned in onCreate before registerReceiver runs, and used again in onDestroy to unregister
     * chatReceiver.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Holds the session from the load result, or the session built when a "start" event arrives.
     * Its id is the chat id on every outgoing envelope, and that id is null until one of those two
     * paths has run.
     */
    var chatInfo: ChatSession? = null

    /**
     * Holds the provider from a successful load. Its id is the recipient of every outgoing
     * envelope and the only sender whose events ChatReceiver applies. While it is null, the
     * typing, idle and destroy paths send nothing.
     */
    private var trip: Provider? = null

    /**
     * Read from the launching intent in onCreate and passed to the view model by sendChatParams.
     */
    private var recipientId: String? = null
    private var tripId: String? = null
    private var chatId: String? = null

    /**
     * Non-null only between setupRecorder and stopRecorder. onRecordStart checks for null so that
     * a second press does not build a second recorder.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Target file of the current recording. A cancel deletes it and a long enough release uploads
     * it.
     */
    private var voiceFile: File? = null

    /**
     * Loaded once in onCreate and replayed on each press by startRecordingUi.
     */
    private lateinit var blinkAnimation: Animation
    private lateinit var jumpAnimation: Animation
    private lateinit var jumpFastAnimation: Animation

    /**
     * Set by playSendAnimation for 1250 ms. While it is true, the mic touch listener consumes
     * every event and does nothing with it.
     */
    private var micCooldown: Boolean = false
    /**
     * Every call to updateRecordState sets this to true, and from then on ACTION_MOVE is ignored.
     * Once a cancel, lock or release fires, the rest of that drag has no effect until the next
     * ACTION_DOWN clears the flag in startRecordingUi.
     */
    private var isRecordingIdle: Boolean = false

    // Gesture tracking
    private var lastRawX = 0f
    /**
     * Coordinates of the previous move event. Comparing them with the start point tells whether
     * the finger has been moving left of it or above it.
     */
    private var lastRawY = 0f
    /**
     * Press origin, where zero means unset. ACTION_DOWN records a coordinate only while it is
     * zero, and updateRecordState zeroes both coordinates after each state change.
     */
    private var startRawX = 0f
    private var startRawY = 0f
    private var swipeThreshold = 0f
    /**
     * Recomputed on every ACTION_DOWN from the screen width. For a 1080 px wide screen the cancel
     * distance is 1080 / 2.8 ≈ 385.7 px and the lock distance is 1080 / 2.5 = 432 px.
     */
    private var cancelDistance = 0f
    private var lockDistance = 0f
    /**
     * Pixels per dp, set in onCreate. It scales the 150 dp rise and the 40 dp slide in
     * playSendAnimation, so a density of 2.75 gives 412.5 px and 110 px.
     */
    private var density = 0f
    /**
     * True while a locked recording is running. updateRecordState returns early while it is set,
     * so finger-up does not end the recording; only the cardTitle click clears it. It also keeps
     * the send card from reappearing while text changes.
     */
    private var isLocked = false

    /**
     * Direction committed during the current drag. A move only applies a slide in this direction,
     * and it resets to NONE with the other gesture state.
     */
    private var swipeDirection = SwipeDirection.NONE
    private var recordListener: RecordListener? = null
    /**
     * Main-looper handler that ends the mic cooldown started by playSendAnimation.
     */
    private var uiHandler: Handler? = null

    /**
     * Classification of one move event: CANCELING is a drag to the left of the origin and LOCKING
     * is a drag above it.
     */
    enum class SwipeDirection {
        CANCELING,
        LOCKING,
        NONE
    }

    /**
     * States passed to updateRecordState. slideLock passes LOCKED, slideCancel passes CANCELED,
     * finger-up passes RELEASED, and the cardTitle tap passes LOCK_DONE.
     */
    enum class RecordState {
        CANCELED,
        LOCKED,
        LOCK_DONE,
        RELEASED
    }

    /**
     * Callbacks from the gesture code to the recorder logic. Its only implementation is the object
     * created in onCreate.
     */
    interface RecordListener {
        fun onRecordStart()
        fun onRecordLocked()
        fun onRecordCanceled()
        fun onRecordReleased()
    }

    private inner class ChatReceiver : BroadcastReceiver() {

        /**
         * Ignores broadcasts once the activity is finishing, and any intent without an action.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            if (!isFinishing && intent != null && intent.action != null) {
                val action = intent.action
                when (action) {
                    "com.lorrorel.merchant.CHAT" -> {
                        // The payload is a ChatEnvelope under "event"; if it is missing, the CHAT
                        // broadcast has no effect.
                        val message = intent.getParcelableExtra<ChatEnvelope>("event")
                        message?.let {
                            // This runs before the sender check below, so a "start" event replaces
                            // chatInfo with a new session for the stored trip id and the event's
                            // chat id.
                            if (it.action == "start") {
                                chatInfo = ChatSession(
                                    preferences.tripId,
                                    0, "", "", true, null,
                                    it.chatId, "")
                                chatInfo?.id = it.chatId
                            }
                            // Only events whose sender equals the loaded provider's id reach the
                            // branches below; all other senders are ignored.
                            if (TextUtils.equals(it.from, trip?.id)) {
                                when (it.action) {
                                    "typing" -> {
                                        // A typing event becomes a message with status 10 and is
                                        // handed to the adapter's onMessage.
                                        val typingMessage = Message(Date(),
                                            message.from,
                                            message.id,
                                            message.content,
                                            10)
                                        messageAdapter?.onMessage(typingMessage)
                                    }
                                    "received" -> {
                                        // Finds the sent message by id in the shared list and sets
                                        // its status to 1. Only that row is refreshed. An unknown
                                        // id gives index -1, so nothing is notified.
                                        var receivedMsg = messages.find{msg ->
                                            msg.messageId == message.id
                                        }
                                        receivedMsg?.status = 1
                                        val position = messages.indexOf(receivedMsg)
                                        if (position >= 0) {
                                            messageAdapter?.notifyItemChanged(position)
                                        }
                                    }
                                    "idle" -> {
                                        // An idle event becomes a message with status 11 and, like
                                        // typing, goes through onMessage.
                                        val idleMessage =  Message(Date(),
                                            message.from, message.id,
                                            message.content, 11)
                                        messageAdapter?.onMessage(idleMessage)
                                    }
                                    "read" -> {
                                        // Same lookup as "received", but sets status 2. A missing
                                        // id leaves the list untouched.
                                        var readMsg = messages.find{msg ->
                                            msg.messageId == message.id
                                        }
                                        readMsg?.status = 2
                                        val position = messages.indexOf(readMsg)
                                        if (position >= 0) {
                                            messageAdapter?.notifyItemChanged(position)
                                        }
                                    }
                                    "message" -> {
                                        // An incoming chat message is added with status 1,
                                        // together with any attachment data from the envelope.
                                        val messageInfo =  Message(
                                            Date(),
                                            message.from,
                                            message.id,
                                            message.content,
                                            1,
                                            message.data
                                        )
                                        messageAdapter?.onMessage(messageInfo)
                                        // Scrolls to the newest row only when
                                        // application2.appState equals 1; otherwise the list keeps
                                        // its position.
                                        if (application2?.appState == 1) {
                                            binding.rcvList.smoothScrollToPosition(messages.size - 1)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    "com.lorrorel.merchant.TRIP_CANCEL_BY_PROVIDER" -> finish()
                    "com.lorrorel.merchant.TRIP_END" -> finish()

                }
            }

        }
    }

    /**
     * One receiver instance, so the object that onDestroy unregisters is the same one
     * registerReceiver registered.
     */
    private val chatReceiver = ChatReceiver()
    private var recordStartTime: Long = System.currentTimeMillis()

    // Loads the chat for the current trip and recipient
    fun sendChatParams() {
        // Resets the unread counter before asking the view model for the chat. The base params
        // gain the trip, chat and recipient ids from the intent, and the result comes back through
        // chatResultData, which setupChat observes.
        application2?.unreadCount = 0
        val params = baseViewModel.buildBaseParams()
        params["trip_id"] = tripId
        params["chat_id"] = chatId
        params["recipient_id"] = recipientId
        baseViewModel.loadChat(params)
    }

    override fun createViewModel(): ChatMessageViewModel {
        // Obtained through ViewModelProvider(this), so it is scoped to this activity.
        return  ViewModelProvider(this).get(ChatMessageViewModel::class.java)

    }

    override val layoutId: Int
        get() = R.layout.activity_chat

    override fun onBackAction() {
        // Called from the toolbar navigation button. The keyboard is hidden before the back
        // navigation and its slide animation.
        hideKeyboard()
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 is the one showSettingsDialog uses to open app settings. If the user
        // comes back without granting the microphone, the permission is requested again.
        if (requestCode == 5) {
            if (!hasAudioPermission()) {
                requestAudioPermission()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is bound first so that layout bindings can use it before the setup below
        // runs.
        binding.setViewModel(baseViewModel)
        recordListener = object : RecordListener {
            override fun onRecordStart() {
                // The start time resets on every press. A new recorder and file are created only
                // when none is running.
                recordStartTime = System.currentTimeMillis()
                if (recorder == null) {
                    setupRecorder()
                    startRecorder()
                }
            }

            override fun onRecordLocked() {
            }

            override fun onRecordCanceled() {
                // The recorder is stopped before the file is deleted, so a cancelled note is never
                // uploaded.
                stopRecorder()
                voiceFile?.delete()
            }

            override fun onRecordReleased() {
                stopRecorder()
                // Presses of 400 ms or less are dropped after stopping. A longer hold reads the
                // file's metadata and sends it.
                if (System.currentTimeMillis() - recordStartTime > 400) {
                    try {
                        val uri = Uri.parse(voiceFile?.absolutePath)
                        val metaRetriever = MediaMetadataRetriever()
                        metaRetriever.setDataSource(this@ChatActivity, uri)
                        // The duration comes back as a millisecond string; if it is missing or not
                        // numeric, it becomes 0. For example, "2750" gives 2750 / 1000 = 2 by
                        // integer division, sent as 2.0.
                        val duration = metaRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
                        // A new envelope from the merchant user to the provider, carrying a random
                        // id and the current chat id.
                        val message =
                            ChatEnvelope(
                                UUID.randomUUID().toString(),
                                "CHAT",
                                "message", preferences.merchantUserId,
                                trip?.id,
                                chatInfo?.id
                            )
                        message.data = ChatData(voiceFile?.absolutePath, "audio",
                            "audio/mpeg", (duration / 1000).toDouble(),  true)

                        // The local copy gets status 0, shares the envelope's id and data, and is
                        // rendered right away.
                        val messageToRender =
                            Message(
                                Date(), message.from, message.id,
                                message.content, 0,
                                message.data
                            )
                        // List and input changes are posted to the UI thread. The input is
                        // cleared, and the list scrolls to the last row if there is one.
                        runOnUiThread {
                            messageAdapter?.onMessage(messageToRender)
                            if (messages.isNotEmpty()) {
                                binding.rcvList.smoothScrollToPosition(messages.size - 1)
                            }
                            binding.etInput.setText("")
                        }
                         // The view model receives the rendered copy, the envelope and the file
                         // together, so it can link the upload result to the row already shown.
                         baseViewModel.uploadPictureMessage(messageToRender, message, voiceFile, "audio")
                    } catch (e: IOException) {
                        ErrorLogger.logError(className, e)
                    } catch (e: IllegalArgumentException) {
                        ErrorLogger.logError(className, e)
                    }
                }

            }
        }

        // Ids are read before setupChat and before any call to sendChatParams can use them.
        recipientId = intent.getStringExtra("recipient_id")
        tripId = intent.getStringExtra("trip_id")
        chatId = intent.getStringExtra("chat_id")
        application2?.clearNotifications()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        setupToolbar(binding.toolbar.toolbar)
        setupChat()
        // The receiver is registered after setupChat so that messageAdapter exists when the first
        // broadcast arrives.
        registerReceiver()
        binding.rootLayout.setupSnackBar(this, baseViewModel.messages)
        application2?.connectSocket()

        uiHandler = Handler(Looper.getMainLooper())

        // This is the size of 1 dp in pixels for the current display.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink)
        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump)
        jumpFastAnimation = AnimationUtils.loadAnimation(this, R.anim.jump_fast)

        // Opens the provider picture full screen
        binding.toolbar.imgAvatar.setOnClickListener {
            // The full-screen dialog opens only when isDifferentFromStored returns true for the
            // picture URL, the same check that guards the toolbar avatar load.
            if (isDifferentFromStored(preferences.imageBaseUrl + trip?.picture)) {
                FullScreenImageDialog.newInstance(
                    preferences.imageBaseUrl + trip?.picture,
                        {},
                        {}).show(supportFragmentManager, "pop_up_full_screen")
            }
        }
        // Wired last, because the touch handling depends on the animations and density set above.
        setupMicButton()
    }

    private fun setupMicButton() {
        // The send card starts scaled to zero and only grows once the input holds non-blank text.
        binding.cardView.animate().scaleX(0f).scaleY(0f).setDuration(100).setInterpolator(
            LinearInterpolator()).start()
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Trimming drops every character up to and including the space, so input made only
                // of whitespace counts as empty and hides the send card.
                if (text.trim { it <= ' ' }
                        .isEmpty()
                ) {
                    // The visibility checks keep the 100 ms scale animation from restarting on
                    // every keystroke.
                    if (binding.cardView.visibility != View.GONE) {
                        binding.cardView.visibility = View.GONE
                        binding.cardView.animate().scaleX(0f).scaleY(0f).setDuration(100).setInterpolator(
                            LinearInterpolator()).start()
                    }
                } else {
                    // A locked recording keeps the send card hidden even when text is entered.
                    if (binding.cardView.visibility != View.VISIBLE && !isLocked) {

                        binding.cardView.visibility = View.VISIBLE
                        binding.cardView.animate().scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(
                            LinearInterpolator()).start()
                    }
                }
            }
        })

        binding.cardItem.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (hasAudioPermission()) {
                if (micCooldown) {
                    return@setOnTouchListener true
                }
                when {
                    motionEvent.action == MotionEvent.ACTION_DOWN -> {
                        // Both distances are set before each gesture, so a lock needs a longer
                        // drag than a cancel.
                        cancelDistance = (AppUtils.screenWidth / 2.8).toFloat()
                        lockDistance = (AppUtils.screenWidth / 2.5).toFloat()
                        // The origin is only taken when it is unset, which means after a reset by
                        // updateRecordState.
                        if (startRawX == 0f) {
                            startRawX = motionEvent.rawX
                        }
                        if (startRawY == 0f) {
                            startRawY = motionEvent.rawY
                        }
                        startRecordingUi()
                    }
                    // Only ACTION_UP releases the recording. ACTION_CANCEL reaches no state change
                    // and falls through to the view's own touch handling.
                    motionEvent.action == MotionEvent.ACTION_UP ||
                            motionEvent.action == MotionEvent.ACTION_CANCEL -> {

                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            updateRecordState(RecordState.RELEASED)
                        }
                    }
                    motionEvent.action == MotionEvent.ACTION_MOVE -> {
                        // After a lock, cancel or release, later moves in the same drag are
                        // ignored.
                        if (isRecordingIdle) {
                            return@setOnTouchListener true
                        }
                        var motionDirection = SwipeDirection.NONE
                        // Both distances are absolute, so the direction tests below rely on
                        // lastRawX and lastRawY instead.
                        val diffX = abs(startRawX - motionEvent.rawX)
                        val diffY = abs(startRawY - motionEvent.rawY)

                        // A swipe counts only when the horizontal distance exceeds swipeThreshold
                        // and the previous point lies both left of and above the origin.
                        val swipeGesture: Boolean = diffX > swipeThreshold
                            && lastRawX < startRawX && lastRawY < startRawY
                        // The larger axis wins. With origin (500, 1500), previous point (420,
                        // 1480) and diffX 80 against diffY 20, the move is CANCELING. The fallback
                        // branches test one axis at a time.
                        motionDirection = when {
                            swipeGesture -> if (diffX > diffY && lastRawX < startRawX) {
                                SwipeDirection.CANCELING
                            } else if (diffY > diffX && lastRawY < startRawY) {
                                SwipeDirection.LOCKING
                            } else {
                                motionDirection
                            }
                            diffX > diffY && diffX > swipeThreshold && lastRawX < startRawX -> SwipeDirection.CANCELING
                            diffY > diffX && diffY > swipeThreshold && lastRawY < startRawY -> SwipeDirection.LOCKING
                            else -> motionDirection
                        }

                        when (motionDirection) {
                            SwipeDirection.CANCELING -> {
                                // Cancel is committed when nothing is committed yet, or when the
                                // finger is still no more than half a card width above the origin.
                                if (swipeDirection == SwipeDirection.NONE ||
                                    (motionEvent.rawY + binding.cardItem.width / 2) > startRawY
                                ) {
                                    swipeDirection = SwipeDirection.CANCELING
                                }
                                if (swipeDirection == SwipeDirection.CANCELING) {
                                    // Negated so that a leftward drag is negative. A start of 500
                                    // and a current x of 420 gives -80.
                                    slideCancel(-(startRawX - motionEvent.rawX))
                                }
                            }
                            SwipeDirection.LOCKING -> {
                                // Lock is committed when nothing is committed yet, or when the
                                // finger has not moved more than half a card width to the left of
                                // the origin.
                                if (swipeDirection == SwipeDirection.NONE
                                    || motionEvent.rawX + binding.cardItem.width / 2 > startRawX
                                ) {
                                    swipeDirection = SwipeDirection.LOCKING
                                }
                                if (swipeDirection == SwipeDirection.LOCKING) {
                                    // Negated so that an upward drag is negative, which is what
                                    // slideLock compares against -lockDistance.
                                    slideLock(-(startRawY - motionEvent.rawY))
                                }
                            }
                            else -> {
                            }
                        }
                        // The last point is stored after classification, so the next move compares
                        // its direction against this event.
                        lastRawX = motionEvent.rawX
                        lastRawY = motionEvent.rawY
                    }
                }
                // The view's own handling still runs, but the listener always consumes the event
                // when permission is held.
                view.onTouchEvent(motionEvent)
                return@setOnTouchListener true
            } else {
                requestAudioPermission()
                return@setOnTouchListener false
            }
        }
        binding.cardTitle.setOnClickListener { view: View? ->
            isLocked = false
            // isLocked is cleared first so that updateRecordState does not return early. LOCK_DONE
            // then takes the release path and sends the recording.
            updateRecordState(RecordState.LOCK_DONE)
        }
    }

    private fun lockRecording() {
        // The order matters here. updateRecordState runs while isLocked is still false, so the
        // LOCKED branch shows the title card and calls onRecordLocked. Setting isLocked afterwards
        // makes the later finger-up return early, and recording continues.
        isRecordingIdle = true
        updateRecordState(RecordState.LOCKED)
        isLocked = true
    }

    private fun startRecordingUi() {
        // The recorder starts before the UI changes. Clearing isRecordingIdle makes moves count
        // again.
        recordListener?.onRecordStart()
        isRecordingIdle = false
        binding.etInput.visibility = View.INVISIBLE
        // scaleXBy adds to the current scale, so the mic grows from 1 to 2. updateRecordState
        // animates it back to 1.
        binding.cardItem.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(OvershootInterpolator()).start()

        binding.chronoTimer.visibility = View.VISIBLE
        binding.cardFooter.visibility = View.VISIBLE
        binding.tvTime.visibility = View.VISIBLE
        binding.ivMore.visibility = View.VISIBLE

        binding.chronoTimer.startAnimation(blinkAnimation)
        binding.ivPlay.clearAnimation()
        binding.ivClose.clearAnimation()
        binding.ivPlay.startAnimation(jumpFastAnimation)
        binding.ivClose.startAnimation(jumpAnimation)
        // The chronometer base is reset to now, so the visible timer counts from zero for each
        // recording.
        binding.chronoTimer.base = SystemClock.elapsedRealtime()
        binding.chronoTimer.start()
    }

    private fun startRecorder() {
        try {
            // prepare must come before start. An IOException is printed, and the recorder object
            // stays set until stopRecorder.
            recorder?.prepare()
            recorder?.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun stopRecorder() {
        if (recorder != null) {
            try {
                // Stop errors, such as those after a very short recording, are only logged.
                // Release and null still follow, so the next press builds a fresh recorder.
                recorder?.stop()
            } catch (exception: Exception) {
                ErrorLogger.logError(className,exception)
            }
            recorder?.release()
            recorder = null
        }
    }

    private fun updateRecordState(recordState: RecordState) {
        // Every state change first resets the gesture: move handling is blocked, the origin and
        // last point are cleared, no direction is committed, and the mic returns to its rest
        // position.
        isRecordingIdle = true
        startRawX = 0f
        startRawY = 0f
        lastRawX = 0f
        lastRawY = 0f
        swipeDirection = SwipeDirection.NONE
        binding.cardItem.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
            .setDuration(100).setInterpolator(LinearInterpolator()).start()

        binding.tvTime.translationX = 0f
        binding.tvTime.visibility = View.GONE
        binding.cardFooter.visibility = View.GONE
        binding.cardFooter.translationY = 0f
        binding.ivPlay.clearAnimation()
        binding.ivClose.clearAnimation()
        // Once locked, only this visual reset happens, and the recorder keeps running.
        if (isLocked) {
            return
        }

        // LOCKED leaves the chronometer running and shows the title card used to finish the locked
        // recording.
        if (recordState == RecordState.LOCKED) {
            binding.cardTitle.visibility = View.VISIBLE
            recordListener?.onRecordLocked()
        } else if (recordState == RecordState.CANCELED) {
            binding.chronoTimer.clearAnimation()
            binding.chronoTimer.visibility = View.INVISIBLE
            binding.ivMore.visibility = View.INVISIBLE
            binding.cardTitle.visibility = View.GONE
            binding.chronoTimer.stop()
            playSendAnimation()
            recordListener?.onRecordCanceled()
        } else if (recordState == RecordState.RELEASED ||
                recordState == RecordState.LOCK_DONE) {
            // RELEASED and LOCK_DONE share this path. The input comes back and onRecordReleased
            // decides whether the note is long enough to send.
            binding.chronoTimer.clearAnimation()
            binding.chronoTimer.visibility = View.INVISIBLE
            binding.ivMore.visibility = View.INVISIBLE
            binding.etInput.visibility = View.VISIBLE
            binding.cardTitle.visibility = View.GONE
            binding.etInput.requestFocus()
            binding.chronoTimer.stop()
            recordListener?.onRecordReleased()
        }
    }

    private fun cancelRecording() {
        // Marks the gesture idle before the state change, so no more moves are processed after a
        // cancel.
        isRecordingIdle = true
        updateRecordState(RecordState.CANCELED)

    }

    private fun slideLock(dy: Float) {
        // dy is negative for an upward drag. With a lock distance of 432, dy = -450 locks, while
        // dy = -200 moves the mic up 200 px and the footer up 100 px.
        if (dy < -lockDistance) {
            lockRecording()
            binding.cardItem.translationY = 0f
        } else {
            if (binding.cardFooter.visibility != View.VISIBLE) {
                binding.cardFooter.visibility = View.VISIBLE
            }
            binding.cardItem.translationY = dy
            binding.cardFooter.translationY = dy / 2
            binding.cardItem.translationX = 0f
        }
    }

    private fun playSendAnimation() {
        // Runs only after a cancel. It raises ivMore by 150 dp, rotates it 180 degrees and grows
        // it by 0.6 over 500 ms, then reverses.
        binding.ivMore.visibility = View.VISIBLE
        binding.ivMore.rotation = 0f
        // The mic is disabled and touches are ignored for 1250 ms, which covers the full animation
        // chain.
        micCooldown = true

        binding.cardItem.isEnabled = false
        if (uiHandler != null) {
            uiHandler!!.postDelayed({
                                        micCooldown = false
                                        binding.cardItem.isEnabled = true
                                    },
                                    1250)
        }

        binding.ivMore.animate().translationY((-density * 150)).rotation(180f).scaleXBy(0.6f).scaleYBy(0.6f).setDuration(500).setInterpolator(DecelerateInterpolator()).setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // ivIcon and ivArrow start 40 dp to the left, for example -110 px at density
                    // 2.75, and slide into place while ivMore rises.
                    val translateX = -density * 40
                    binding.ivIcon.translationX = translateX
                    binding.ivArrow.translationX = translateX

                    binding.ivArrow.animate().translationX(0f).rotation(-120f).setDuration(350).setInterpolator(
                        DecelerateInterpolator()).start()
                    binding.ivIcon.animate().translationX(0f).setDuration(350).setInterpolator(
                        DecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                            binding.ivIcon.visibility = View.VISIBLE
                            binding.ivArrow.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animator: Animator) {

                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }
                    }).start()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // When the rise ends, ivMore returns and hides. ivArrow and ivIcon then slide
                    // back out after a 250 ms delay.
                    binding.ivMore.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(LinearInterpolator()).setListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                binding.ivMore.visibility = View.INVISIBLE
                                binding.ivMore.rotation = 0f

                                val translateX = -density * 40

                                binding.ivArrow.animate().rotation(0f).setDuration(150).setStartDelay(50).start()
                                binding.ivIcon.animate().translationX(translateX).setDuration(200).setStartDelay(250).setInterpolator(
                                    DecelerateInterpolator()).start()
                                binding.ivArrow.animate().translationX(translateX).setDuration(200).setStartDelay(250).setInterpolator(
                                    DecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {

                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        // The input reappears and takes focus only when the last
                                        // slide-out finishes, not when the cancel happens.
                                        binding.etInput.visibility = View.VISIBLE
                                        binding.etInput.requestFocus()
                                    }

                                    override fun onAnimationCancel(animator: Animator) {

                                    }

                                    override fun onAnimationRepeat(animator: Animator) {

                                    }
                                }).start()
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        .start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }
                                                                                  ).start()
    }


    private fun slideCancel(dx: Float) {
        // dx is negative for a leftward drag. A drag past -cancelDistance cancels and snaps the
        // mic back; smaller drags move the mic and the time label together.
        if (dx < -cancelDistance) {
            cancelRecording()
            binding.cardItem.translationX = 0f
            binding.tvTime.translationX = 0f
        } else {
            binding.cardItem.translationX = dx
            binding.tvTime.translationX = dx
            binding.cardFooter.translationY = 0f
            binding.cardItem.translationY = 0f
            // The footer stays visible only while the drag is shorter than half of ivMore's width;
            // a 96 px wide icon hides it after 48 px.
            if (abs(dx) < binding.ivMore.width / 2) {
                if (binding.cardFooter.visibility != View.VISIBLE) {
                    binding.cardFooter.visibility = View.VISIBLE
                }
            } else {
                if (binding.cardFooter.visibility != View.GONE) {
                    binding.cardFooter.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the unread count, releases any running recorder and stops receiving broadcasts.
        // If the provider is known, an "idle" envelope tells the other side that typing has
        // stopped.
        application2?.unreadCount = 0
        stopRecorder()
        localBroadcastManager.unregisterReceiver(chatReceiver)
        if (!TextUtils.isEmpty(trip?.id)) {
            val message = ChatEnvelope(UUID.randomUUID().toString(),
                "CHAT","idle",
                preferences.merchantUserId,
                trip?.id , chatInfo?.id)
            application2?.sendAnalyticsEvent(message)
        }
    }

    private fun handlePermissionResult(grantResults: IntArray) {
        // Reads only the first result, since audio is the only permission requested under code 5.
        // A denial that still allows a rationale shows the explanation; otherwise the app settings
        // are offered.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                showMicPermissionDialog()
            } else {
                showSettingsDialog(5)
            }
        }

    }
    private fun showSettingsDialog(requestCode: Int) {
        val message = this.resources.getString(R.string.msg_permission_microphone)
        val cancelText = this.getString(R.string.text_exit_caps)
        val settingText = this.getString(R.string.text_settings)
        // Opening settings uses startActivityForResult with the given code, so onActivityResult
        // can ask again. The other button finishes the whole chat screen.
        GenericPopUpDialog.create(
            message = message,
            enableText = settingText,
            disableText = cancelText,
            onClickEnable = {
                val intent = createAppSettingsIntent()
                this@ChatActivity.startActivityForResult(intent, requestCode)
            },
            onClickDisable = { this@ChatActivity.finish() }
        ).show(supportFragmentManager, "pop_up_dialog")
    }

    private fun showMicPermissionDialog() {
        val message = this.resources.getString(R.string.msg_reason_for_microphone_permission)
        val cancelText = this.getString(R.string.text_i_am_sure)
        val settingText = this.getString(R.string.text_re_try)
        // Retrying requests the permission again. No handler is passed for the other button.
        GenericPopUpDialog.create(
            message = message,
            enableText = settingText,
            disableText = cancelText,
            onClickEnable = {
                requestAudioPermission()
            }
        ).show(supportFragmentManager, "pop_up_dialog")
    }

    private fun sendTextMessage() {
        // Text is trimmed before sending. An empty input only clears focus, and losing focus sends
        // an "idle" envelope through the focus listener.
        val message = binding.etInput.text.toString().trim()
        if (!TextUtils.isEmpty(message)) {
            // The network is checked before anything is rendered, so an offline send leaves the
            // text in the input.
            if (isNetworkAvailable) {
                sendMessage(message)
            } else {
                baseViewModel.showError(getString(R.string.msg_no_internet))
            }
        } else {
            binding.etInput.clearFocus()
        }
    }

    private fun sendMessage(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            val message =
                ChatEnvelope(
                    UUID.randomUUID().toString(),
                    "CHAT",
                    "message", preferences.merchantUserId,
                    trip?.id,
                    chatInfo?.id
                )
            message.content = msg

            // The local copy gets status 0 and the envelope's id, so later "received" and "read"
            // events can find it by messageId.
            val messageToRender =
                Message(Date(), message.from,
                    message.id, message.content,
                    0)
            messageAdapter?.onMessage(messageToRender)
            binding.rcvList.smoothScrollToPosition(messages.size - 1)
            // Clearing the input makes the text stream emit "idle" after the sent message.
            binding.etInput.setText("")
            application2?.sendAnalyticsEvent(message)
        }
    }

    /**
     * This list belongs to the activity, and the adapter is given the same reference. Every change
     * made here needs a notify call or an onMessage call to show up.
     */
    private val messages = ArrayList<Message>()

    private fun setupChat() {
        messageAdapter = MessageAdapter(
            this@ChatActivity,
            messages,
            preferences.merchantUserId
        )
        binding.rcvList.layoutManager = LinearLayoutManager(this@ChatActivity)
        binding.rcvList.adapter = messageAdapter
        // The loading indicator stays until the first chat result, and a failed result closes the
        // screen.
        baseViewModel.showLoading()
        baseViewModel.chatResultData.observe(this, Observer { chatData: ChatStatusResponse ->
                baseViewModel.hideLoading()
                if (chatData.isSuccess) {
                    trip = chatData.provider
                    val session: ChatSession? =  chatData.chatSession
                    // With an existing session, the shared list is replaced by the server copy.
                    // Without one, a "start" envelope is sent, and ChatReceiver builds chatInfo
                    // when the "start" event comes back.
                    if (session != null) {
                        chatInfo = chatData.chatSession
                        val messagesList: List<Message>? =  chatData.chatSession?.messages
                        if (messagesList != null) {
                            messages.clear()
                            messages.addAll(messagesList)
                            if (messages.isNotEmpty()) {
                                // The scroll is posted 700 ms later and checks again that the list
                                // is not empty.
                                val handler = Handler()
                                handler.postDelayed({
                                    if (messages.isNotEmpty()) {
                                        binding.rcvList.smoothScrollToPosition(messages.size - 1)
                                    }
                                }, 700)
                            }
                            messageAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        val startMsg = ChatEnvelope(
                            UUID.randomUUID().toString(),
                            "CHAT",
                            "start",
                            preferences.merchantUserId,
                            trip?.id,
                            null
                        )
                        // The start envelope carries the stored trip id, which ChatReceiver also
                        // uses when it builds the session.
                        startMsg.trip =
                            preferences.tripId
                        application2?.sendAnalyticsEvent(startMsg)
                    }

                    // The toolbar shows the first name followed by AppUtils.initialOf of the last
                    // name, and the vehicle make, model and number.
                    binding.toolbar.txtFullname.text = "${trip?.firstName} ${AppUtils.initialOf(trip?.lastName)}"
                    var imgURl = preferences.imageBaseUrl + trip?.picture
                    binding.toolbar.txtTitle.text = "${trip?.make} ${trip?.carModel} - ${trip?.carNumber}"
                    // The avatar is loaded as a 200 by 200 circle only when isDifferentFromStored
                    // returns true. The ellipse drawable is used as both placeholder and error
                    // image.
                    if (isDifferentFromStored(imgURl)) {
                            ImageLoader.with(this@ChatActivity)
                            .load(imgURl)
                            .override(200, 200)
                            .placeholder(R.drawable.ellipse)
                            .transform(FitCenter(), CircleCrop())
                            .error(R.drawable.ellipse)
                            .dontAnimate()
                            .into(binding.toolbar.imgAvatar)
                    }
                } else {
                    finish()
                }
        })
        setupListeners()
    }

    private fun setupListeners() {
        // Losing focus sends an "idle" envelope, but only once a provider id is known.
        binding.etInput.setOnFocusChangeListener { view: View?, onFocus: Boolean ->
            if (!onFocus) {
                if (!TextUtils.isEmpty(trip?.id)) {
                    val message =
                        ChatEnvelope(
                            UUID.randomUUID().toString(),
                            "CHAT",
                            "idle",
                            preferences.merchantUserId,
                            trip?.id,
                            chatInfo?.id
                        )
                    application2?.sendAnalyticsEvent(message)
                }
            }
        }
        // Each text change maps to "typing" or "idle", and distinctUntilChanged forwards only
        // changes between the two. Typing "h" and then "he" sends one "typing"; clearing the input
        // sends one "idle". The subscription lives in the view model's disposables.
        baseViewModel.disposables.add(
            RxTextView.textChanges(binding.etInput)
            .flatMap { text: CharSequence ->
                if (TextUtils.isEmpty(text.toString().trim())) {
                    Observable.just("idle")
                } else {
                    Observable.just("typing")
                }
            }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe({ type: String ->
                run {
                    if (!TextUtils.isEmpty(trip?.id)) {
                        val message =
                            ChatEnvelope(
                                UUID.randomUUID().toString(),
                                "CHAT",
                                type,
                                preferences.merchantUserId,
                                trip?.id,
                                chatInfo?.id
                            )
                        application2?.sendAnalyticsEvent(message)
                    }
                }
            }) { throwable: Throwable ->
                ErrorLogger.logRxError(
                    className,
                    throwable
                )
            })
        binding.etInput.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_NULL && event!!.action == KeyEvent.ACTION_DOWN) {
                sendTextMessage()
            }
            true
        }

        // Tapping the send card follows the same checks as the keyboard send.
        binding.cardView.setOnClickListener { view: View? ->
            sendTextMessage()
        }
    }

    private fun setupToolbar(view: View) {
        // Applies only when the given view is a Toolbar. The title is hidden, the up arrow is
        // shown and the background is set fully opaque.
        if (view is Toolbar) {
            val toolbar = view
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            var drawable =
                view.background
            if (drawable != null) {
                drawable.alpha = 255
            }
            view.setNavigationOnClickListener(View.OnClickListener { view1: View? -> onBackAction() })
        }
    }

    private fun registerReceiver() {
        // Listens for trip cancellation, trip end and chat events, the three actions ChatReceiver
        // handles.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.lorrorel.merchant.TRIP_CANCEL_BY_PROVIDER")
        intentFilter.addAction("com.lorrorel.merchant.TRIP_END")
        intentFilter.addAction("com.lorrorel.merchant.CHAT")
        localBroadcastManager.registerReceiver(chatReceiver, intentFilter)
    }

    private fun setupRecorder() {
        // Each recording gets a new file. The source is set before the output format, and the
        // format before the encoder and output file, which is the order MediaRecorder requires.
        voiceFile = AppUtils.createAudioFile(this)
        recorder = MediaRecorder()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        try {
            recorder?.setOutputFile(voiceFile?.absolutePath)
        } catch (exception: Exception) {
            ErrorLogger.logError(className, exception)
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 5 that contain at least one grant result are handled.
        if (grantResults.isNotEmpty() && requestCode == 5) {
            handlePermissionResult(grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes every row on return, since broadcasts may have changed statuses. If the list
        // is not empty, it scrolls to the newest message after 700 ms.
        messageAdapter?.notifyDataSetChanged()
        if (messages.isNotEmpty()) {
            val handler = Handler()
            handler.postDelayed({ binding.rcvList.smoothScrollToPosition(messages.size - 1) }, 700)
        }
    }



}
