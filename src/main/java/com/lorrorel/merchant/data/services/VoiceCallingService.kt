/*
 * Runs one WebRTC audio call as a bound foreground service and carries its signalling as CallEvent
 * messages. Each start command sets the call parties and the role. The calling side sends a start
 * event and arms a timeout. The called side shows an incoming-call notification whose accept
 * button opens VoiceActivity. Incoming events are routed by action through handleCallIntent, which
 * builds the peer connection when needed, applies remote SDP and ICE candidates, and drives the
 * timers and notifications. Bound clients attach a CallListener through LocalBinder. Timers sit in
 * two CompositeDisposable bags, and onDestroy disposes both.
 */
package com.lorrorel.merchant.data.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.realtime.call.CallEvent
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.receiver.HangUpCallReceiver
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.view.ui.activity.VoiceActivity

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Foreground service that owns one WebRTC audio call. Outgoing signalling is sent as CallEvent
 * objects through app.sendAnalyticsEvent with topic "CALL". Incoming events arrive as local
 * broadcasts with action "com.lorrorel.merchant.CALL". The "is_initiator" start extra decides which
 * side creates the offer.
 */
class VoiceCallingService : Service() {

    /**
     * Callbacks that a bound client registers with setCallListener. Most are raised from
     * handleCallIntent or the timers, which run on the main thread. onRemoteStreamAdded,
     * onConnectionFailed and one onConnected path come from the peer connection observer, which
     * runs on a WebRTC thread. When no listener is set, the end and disconnect paths stop the
     * foreground state themselves.
     */
    interface CallListener {
        fun onCallEnded()
        fun onRemoteStreamAdded()
        fun onBusy()
        fun onStartEvent(callEvent: CallEvent)
        fun onDisconnect()
        fun onConnected()
        fun onTick(seconds: Long)
        fun onConnectionFailed()
    }

    /**
     * Used as the tag for timer errors passed to ErrorLogger.
     */
    private val tag = VoiceCallingService::class.java.simpleName
    /**
     * Supplies the user's own name and picture for the first start event, the STUN/TURN settings
     * and callDisconnectTime.
     */
    private val preferenceHelper: AppPreferences by lazy { AppPreferences.getInstance(this) }
    /**
     * Built on first access. WebRTC must be initialized before the builder can create the factory.
     * createPeerConnection2 and onDestroy both read it.
     */
    private val peerConnectionFactory: PeerConnectionFactory by lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(this)
                .createInitializationOptions()
        )
        val options = PeerConnectionFactory.Options()
        PeerConnectionFactory.builder()
            .setOptions(options)
            .createPeerConnectionFactory()
    }

    private var pictureUrl: String? = null
    private var callerName: String? = null

    /**
     * Set from the is_initiator extra. The initiating side creates the offer, resends start while
     * busy, and builds its peer connection when an answer event arrives.
     */
    private var initiator = false
    /**
     * Ensures ensurePeerConnection builds the connection and offer only once. Nothing in this
     * class sets it back to false.
     */
    private var peerCreated = false
    /**
     * Becomes true on a busy event and false on the next answer event. Exposed through isBusy.
     */
    private var busy = false

    private var tripId: String? = null
    private var fromUser: String? = null
    private var toUser: String? = null
    /**
     * Taken from the call_id extra or adopted from start events in handleCallIntent. It is sent on
     * answer, end and signal events.
     */
    private var callId: String? = null

    private var callListener: CallListener? = null
    private var localAudioTrack: AudioTrack? = null
    private var offerConstraints: MediaConstraints? = null
    private var peerConnection: PeerConnection? = null
    /**
     * addIceServers fills this once in onCreate, before any peer connection is built from it.
     */
    private var iceServers = mutableListOf<PeerConnection.IceServer>()
    private val callIntentFilter = IntentFilter().also {
        it.addAction("com.lorrorel.merchant.CALL")
    }
    /**
     * Registered in onCreate and unregistered in onDestroy. It forwards every matching local
     * broadcast to handleCallIntent.
     */
    private val callReceiver by lazy {
        CallReceiver()
    }
    /**
     * The foreground, incoming and ongoing notifications all share this id, so each notify
     * replaces whichever one was shown before.
     */
    private val callingNotificationId = 178347
    private val app: LorroRelApplication by lazy { applicationContext as LorroRelApplication }

    // Two disposables bag
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * disposables holds the call timer, the timeout and the start-resend timer, and is cleared
     * whenever the flow switches between them. This second bag holds only the ICE-failure
     * countdown, so clearing it on CONNECTED leaves the call timer running.
     */
    private val ongoingDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Returned from every onBind. Clients call getService on it to reach this instance directly,
     * which only works inside the same process.
     */
    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): VoiceCallingService = this@VoiceCallingService
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setCallListener(callBack: CallListener) {
        callListener = callBack
    }

    /**
     * Accept step on the called side. It tells the caller with an answer event, replaces any
     * running timers with the per-second call timer, and after 300 ms swaps the incoming
     * notification for the ongoing one titled with the app name. No peer connection is built here;
     * it is created when the caller's offer arrives in handleCallIntent.
     */
    fun answerCall() {
        app.sendAnalyticsEvent(
            CallEvent(
                id = UUID.randomUUID().toString(),
                event = "CALL",
                from = fromUser,
                to = toUser,
                action = "answer",
                callId = callId,
            )
        )
        // Clearing first cancels any pending timeout or start-resend timer, so only the call timer
        // remains.
        disposables.clear()
        disposables.add(startCallTimer())
        // Show the ongoing call notification
        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper. Because it uses the same id, the incoming-call notification
        // is replaced.
        handler.postDelayed({
            val notification: Notification = buildOngoingNotification(getString(R.string.app_name))
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(callingNotificationId, notification)
        }, 300)
    }

    /**
     * Sends end to the other party and then closes the connection. The disconnect event, the
     * timeout timer and the ICE-failure countdown all use this. The service keeps running;
     * stopping the foreground state is left to whoever calls this method.
     */
    fun endCall() {
        app.sendAnalyticsEvent(
            CallEvent(
                id = UUID.randomUUID().toString(),
                event = "CALL",
                from = fromUser,
                to = toUser,
                action = "end",
                callId = callId,
            )
        )
        closePeerConnection()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder

    }

    /**
     * The receiver is registered first so call broadcasts arrive from creation onward. ICE servers
     * are collected before any connection can be built. The foreground notification uses the app
     * name as its title.
     */
    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            callReceiver,
            callIntentFilter
        )
        addIceServers()
        val name = resources.getString(R.string.app_name)

        startForeground(callingNotificationId, buildOngoingNotification(name))
    }

    /**
     * Disposes the connection before the factory that created it, then removes the receiver and
     * both timer bags.
     */
    override fun onDestroy() {
        peerConnection?.dispose()
        peerConnectionFactory.dispose()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver)
        disposables.dispose()
        ongoingDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Each start command overwrites the call parties and the role. Because START_STICKY is
     * returned, the system may restart the service with a null intent; the block is then skipped
     * and the fields keep their current values.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            toUser = intent.getStringExtra("to")
            pictureUrl = intent.getStringExtra("pictureData")
            callerName = intent.getStringExtra("first_name")
            fromUser = intent.getStringExtra("from")
            tripId = intent.getStringExtra("trip_id")
            callId = intent.getStringExtra("call_id")
            initiator = intent.getBooleanExtra("is_initiator", false)


            // The caller announces the call with a null callId and its own name and picture from
            // preferences. The timeout ends the call unless something clears disposables first,
            // such as an answer event.
            if (initiator) {
                app.sendAnalyticsEvent(
                    CallEvent(
                        id = UUID.randomUUID().toString(),
                        event = "CALL",
                        from = fromUser,
                        to = toUser,
                        action = "start",
                        callId = null,
                        callerImage = preferenceHelper.profilePic,
                        callerName = preferenceHelper.name,
                        tripId = tripId,
                    )
                )
                disposables.add(startTimeoutTimer())
            } else {
                // The accept button's intent sets is_accept_call to true, so in that case no
                // incoming notification is shown again.
                val isAccept = intent.getBooleanExtra("is_accept_call", false)
                if (!isAccept) {
                    val handler = Handler(Looper.getMainLooper())
                    // After 300 ms the incoming notification replaces the foreground one under the
                    // shared id. With no picture URL it shows the default profile image.
                    handler.postDelayed({
                        if (pictureUrl.isNullOrEmpty()) {
                            val notificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.notify(
                                callingNotificationId,
                                buildIncomingNotification(
                                    callerName,
                                    pictureUrl,
                                    toUser,
                                    fromUser,
                                    callId,
                                    null,
                                )
                            )
                        } else {
                            // On success the notification shows the loaded picture; on error it
                            // uses the default image. If the Maybe completes empty, which
                            // loadPictureBitmap does when the load is cleared, neither handler
                            // runs and no incoming notification is posted.
                            disposables.add(loadPictureBitmap(pictureUrl!!)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ picture ->
                                    val notificationManager =
                                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationManager.notify(
                                        callingNotificationId,
                                        buildIncomingNotification(
                                            callerName,
                                            pictureUrl,
                                            toUser,
                                            fromUser,
                                            callId,
                                            picture,
                                        )
                                    )
                                }, {
                                    val notificationManager =
                                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationManager.notify(
                                        callingNotificationId,
                                        buildIncomingNotification(
                                            callerName,
                                            pictureUrl,
                                            toUser,
                                            fromUser,
                                            callId,
                                            null,
                                        )
                                    )
                                }))
                        }
                    }, 300)
                }
            }

        }
        return START_STICKY
    }

    /**
     * Wraps a Glide callback load in a Maybe. A ready resource emits the circle-cropped bitmap. A
     * clear before delivery completes the Maybe empty. The request is tied to this service through
     * Glide.with(this).
     */
    private fun loadPictureBitmap(url: String): Maybe<Bitmap> {
        return Maybe.create<Bitmap> { emitter ->
            Glide.with(this)
                .asBitmap()
                .load(url)
                .circleCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        emitter.onSuccess(resource)

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        emitter.onComplete()

                    }
                })
        }
    }

    /**
     * Dispatches on the CallEvent action. A signal carries either an ICE candidate under "offer"
     * or an SDP under "desc", the same shapes that onIceCandidate, createOffer and createAnswer
     * send. An intent with no event or an unknown action does nothing.
     */
    private fun handleCallIntent(intent: Intent) {
        intent.action?.let {
            when (intent.action) {
                "com.lorrorel.merchant.CALL" -> {
                    @Suppress("DEPRECATION")
                    val event: CallEvent? = intent.getParcelableExtra("event")
                    when (event?.action) {
                        "signal" -> {

                            // The signal is turned into JSON text with Gson and parsed again with
                            // org.json, so signals read the same whether they arrive as maps or
                            // objects.
                            val obj =
                                JSONObject(Gson().toJsonTree(event.signal).asJsonObject.toString())

                            // The "offer" key here means an ICE candidate, matching
                            // onIceCandidate. Its sdpMid, sdpMLineIndex and sdp fields follow
                            // IceCandidate's field names as Gson writes them.
                            if (obj.has("offer")) {
                                val offer = obj.getJSONObject("offer")
                                try {
                                    // When there is no sdp key, the usernameFragment value is used
                                    // as the candidate string.
                                    val sdp =
                                        if (offer.has("sdp")) offer.getString("sdp") else offer.getString(
                                            "usernameFragment"
                                        )
                                    // If no connection exists yet, the safe call drops the
                                    // candidate without any error.
                                    peerConnection?.addIceCandidate(
                                        IceCandidate(
                                            offer.getString("sdpMid"),
                                            offer.getInt("sdpMLineIndex"),
                                            sdp,
                                        )
                                    )

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            } else if (obj.has("desc")) {
                                val desc = obj.getJSONObject("desc")
                                // The type is accepted in either upper or lower case.
                                when (desc.getString("type")) {
                                    "OFFER", "offer" -> {
                                        // The called side builds its connection when the offer
                                        // arrives. The initiator already has one from the answer
                                        // event. ensurePeerConnection also checks peerCreated
                                        // itself.
                                        if (!initiator) {
                                            if (!peerCreated) {
                                                ensurePeerConnection()
                                            }
                                        }
                                        try {
                                            peerConnection?.setRemoteDescription(
                                                LoggingSdpObserver("localSetRemote"),
                                                SessionDescription(
                                                    SessionDescription.Type.OFFER,
                                                    desc.getString("sdp")
                                                )
                                            )

                                            // The answer is sent back as a desc signal. The
                                            // initiator consumes it in the ANSWER branch below.
                                            createAnswer()


                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }

                                    }

                                    "ANSWER", "answer" -> {
                                        // Lowercasing maps "ANSWER" to the canonical "answer",
                                        // which fromCanonicalForm turns into Type.ANSWER.
                                        peerConnection?.setRemoteDescription(
                                            LoggingSdpObserver("localSetRemote"),
                                            SessionDescription(
                                                SessionDescription.Type.fromCanonicalForm(
                                                    desc.getString(
                                                        "type"
                                                    ).lowercase()
                                                ), desc.getString("sdp")
                                            )
                                        )

                                    }
                                }
                            }
                        }

                        "answer" -> {
                            // On the caller side, the answer event is the moment the connection is
                            // built, and ensurePeerConnection then sends the offer. Clearing
                            // disposables cancels the timeout and any 15-second start resends
                            // before the call timer starts.
                            if (initiator) {
                                ensurePeerConnection()
                                disposables.clear()
                                disposables.add(startCallTimer())
                            }
                            busy = false
                            callListener?.onConnected()
                        }

                        "end" -> {
                            // With a listener present, only the listener is told, and closing the
                            // connection is left to it. Without one, the service closes the
                            // connection and leaves the foreground state itself.
                            callListener?.onCallEnded() ?: run {
                                closePeerConnection()
                                stopForeground(true)
                            }

                        }

                        "busy" -> {
                            // The other side is on another call. The caller resends start every 15
                            // s and restarts the timeout, so the attempt ends after
                            // callDisconnectTime seconds unless an answer event clears disposables
                            // first.
                            busy = true
                            callListener?.onBusy()
                            disposables.clear()
                            disposables.add(startStartSignalTimer())
                            disposables.add(startTimeoutTimer())
                        }


                        "start" -> {
                            // A null or empty callId means no call is bound yet. Only the
                            // initiator adopts the event's id; a called side without an id ignores
                            // the event.
                            if (TextUtils.isEmpty(callId)) {
                                if (initiator) {
                                    callId = event.callId

                                    callListener?.onStartEvent(event)

                                }
                            } else {
                                // A start from a different user while a callId is already held
                                // gets a busy reply addressed to that user. A start whose from
                                // matches fromUser only refreshes callId.
                                if (!TextUtils.equals(fromUser, event.from)) {
                                    app.sendAnalyticsEvent(
                                        CallEvent(
                                            id = UUID.randomUUID().toString(),
                                            event = "CALL",
                                            from = fromUser,
                                            to = event.from,
                                            action = "busy",
                                            callId = null,
                                        )
                                    )
                                } else {
                                    callId = event.callId
                                }
                            }

                        }


                        "disconnect" -> {
                            // Sends end to the other party and closes the connection, then lets
                            // the listener react or stops the foreground state.
                            endCall()
                            callListener?.onDisconnect() ?: stopForeground(true)
                        }
                    }

                }
            }
        }
    }

    /**
     * After nulling, every peerConnection safe call does nothing. peerCreated stays true, so
     * ensurePeerConnection will not rebuild the connection.
     */
    private fun closePeerConnection() {
        peerConnection?.close()
        peerConnection = null
    }

    /**
     * The first emission comes after 15 s and then one every 15 s until disposables is cleared.
     * Only the initiator sends; unlike the first start in onStartCommand, these carry no caller
     * name or picture.
     */
    private fun startStartSignalTimer(): Disposable {
        return Observable.interval(15, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (initiator) {
                    app.sendAnalyticsEvent(
                        CallEvent(
                            id = UUID.randomUUID().toString(),
                            event = "CALL",
                            from = fromUser,
                            to = toUser,
                            action = "start",
                            callId = null,
                            tripId = tripId,
                        )
                    )
                }
            }, {
                ErrorLogger.logError(tag, it)
            })
    }

    /**
     * The interval emits 0 after the first second, so onTick receives elapsed seconds minus one.
     * For example, at 5 s the value is 4.
     */
    private fun startCallTimer(): Disposable {
        return Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callListener?.onTick(it)
            }, {
                ErrorLogger.logError(tag, it)
            })
    }

    private fun startTimeoutTimer(): Disposable {
        // Uses callDisconnectTime as the delay. For example, with 30 the call
        // ends 30 s after the timer starts unless the disposables are cleared first.
        return Observable.timer(preferenceHelper.callDisconnectTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Takes the same path as a disconnect event.
                endCall()
                callListener?.onDisconnect() ?: stopForeground(true)

            }, {
                ErrorLogger.logError(tag, it)
            })
    }

    /**
     * Only the initiator creates an offer here. The called side answers from handleCallIntent once
     * the remote offer is set.
     */
    private fun ensurePeerConnection() {
        if (!peerCreated) {
            createPeerConnection2()
            peerCreated = true
            if (initiator) {
                createOffer()
            }
        }
    }

    /**
     * With the RELAY transport type, only TURN relay candidates are used, so connectivity depends
     * on the TURN entry added in addIceServers. TCP candidates are disabled. Bundling with
     * required RTCP mux puts everything on one transport. Continual gathering keeps producing
     * candidates for onIceCandidate during the call.
     */
    private fun createPeerConnection2() {
        /* Prepare for peer connection. */
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        rtcConfig.continualGatheringPolicy =
            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA

        peerConnection = peerConnectionFactory
            .createPeerConnection(
                rtcConfig,
                object : LoggingPeerObserver("localPeerCreation") {
                    override fun onAddStream(mediaStream: MediaStream) {
                        super.onAddStream(mediaStream)
                        callListener?.onRemoteStreamAdded()
                    }

                    // Each candidate is sent right away as a signal under the "offer" key, which
                    // handleCallIntent on the other side reads as a candidate.
                    override fun onIceCandidate(iceCandidate: IceCandidate) {
                        super.onIceCandidate(iceCandidate)
                        val candidate: MutableMap<String, Any?> = HashMap()
                        candidate["offer"] = iceCandidate
                        app.sendAnalyticsEvent(
                            CallEvent(
                                id = UUID.randomUUID().toString(),
                                event = "CALL",
                                from = fromUser,
                                to = toUser,
                                action = "signal",
                                callId = callId,
                                signal = candidate,
                            )
                        )
                    }

                    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
                        super.onIceConnectionChange(iceConnectionState)
                        when (iceConnectionState) {
                            // FAILED starts a 60-second countdown; CONNECTED before it fires
                            // clears it. As an interval, it keeps firing every 60 s until it is
                            // cleared or the service is destroyed. For example, a failure with no
                            // reconnect ends the call at 60 s.
                            PeerConnection.IceConnectionState.FAILED -> {
                                callListener?.onConnectionFailed()
                                ongoingDisposables.clear()
                                ongoingDisposables.add(Observable.interval(
                                    60,
                                    TimeUnit.SECONDS
                                )
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        endCall()
                                        callListener?.onDisconnect()
                                            ?: stopForeground(true)
                                    }, {
                                        ErrorLogger.logError(tag, it)
                                    }))
                            }

                            // Reaching CONNECTED also reports onConnected, besides the
                            // answer-event path in handleCallIntent.
                            PeerConnection.IceConnectionState.CONNECTED -> {
                                callListener?.onConnected()
                                ongoingDisposables.clear()
                            }

                            else -> {}
                        }
                    }
                },
            )
        // The local audio track is wrapped in a local stream and attached with addStream, so local
        // audio is sent on this connection.
        val audioConstraints = MediaConstraints()
        val audioSource = peerConnectionFactory
            .createAudioSource(audioConstraints)

        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource)


        val mediastream = peerConnectionFactory.createLocalMediaStream("102")
        mediastream.addTrack(localAudioTrack)

        peerConnection?.addStream(mediastream)
    }

    /**
     * Sets the created answer as the local description and sends it as {"desc": {"type", "sdp"}}.
     * Type and SDP are read back from peerConnection.localDescription rather than taken from the
     * callback argument.
     */
    private fun createAnswer() {
        peerConnection?.createAnswer(object :
            LoggingSdpObserver("localCreateAns") {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                super.onCreateSuccess(sessionDescription)
                peerConnection?.setLocalDescription(
                    LoggingSdpObserver("localSetLocal"),
                    sessionDescription
                )
                val payload: MutableMap<String, Any?> = HashMap()
                val desc: MutableMap<String, Any?> = HashMap()
                desc["type"] = peerConnection?.localDescription?.type?.canonicalForm()
                desc["sdp"] = peerConnection?.localDescription?.description.toString()

                payload["desc"] = desc

                app.sendAnalyticsEvent(
                    CallEvent(
                        id = UUID.randomUUID().toString(),
                        event = "CALL",
                        from = fromUser,
                        to = toUser,
                        action = "signal",
                        callId = callId,
                        signal = payload,
                    )
                )
            }
        }, MediaConstraints())
    }

    /**
     * Asks to receive audio in the offer. The offer reaches the called side's OFFER branch in
     * handleCallIntent.
     */
    private fun createOffer() {

        offerConstraints = MediaConstraints()

        offerConstraints?.mandatory?.add(
            MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio",
                "true"
            )
        )

        peerConnection?.createOffer(object :
            LoggingSdpObserver("localCreateOffer") {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                super.onCreateSuccess(sessionDescription)
                peerConnection?.setLocalDescription(
                    LoggingSdpObserver("localSetLocalDesc"),
                    sessionDescription
                )

                // Same payload shape as createAnswer, with the canonical type "offer".
                val payload: MutableMap<String, Any?> = HashMap()
                val desc: MutableMap<String, Any?> = HashMap()
                desc["type"] = peerConnection?.localDescription?.type?.canonicalForm()
                desc["sdp"] = peerConnection?.localDescription?.description

                payload["desc"] = desc

                app.sendAnalyticsEvent(
                    CallEvent(
                        id = UUID.randomUUID().toString(),
                        event = "CALL",
                        from = fromUser,
                        to = toUser,
                        action = "signal",
                        callId = callId,
                        signal = payload,
                    )
                )
            }
        }, offerConstraints)
    }

    /**
     * Builds the incoming-call notification. The caller details come in as parameters;
     * onStartCommand passes the current field values.
     */
    private fun buildIncomingNotification(
        callerName: String?,
        pictureUrl: String?,
        toUser: String?,
        fromUser: String?,
        callId: String?,
        bitmap: Bitmap?,
    ): Notification {

        /**
         * Start activity intent
         */
        val activityPendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(applicationContext, VoiceActivity::class.java).putExtra("is_from_notification", true),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Uses the "call" channel. On Android 8 and later the channel controls sound and
        // vibration; the builder settings below apply only on older versions.
        val builder = NotificationCompat.Builder(this, "call")
            .setSmallIcon(AppUtils.notificationIcon)
            .setContentIntent(activityPendingIntent)

        // The reject button broadcasts to HangUpCallReceiver with the parties and call id.
        val hangupIntent = Intent(this, HangUpCallReceiver::class.java)
        hangupIntent.putExtra("from", fromUser)
        hangupIntent.putExtra("to", toUser)
        hangupIntent.putExtra("call_id", callId)

        // The accept button opens VoiceActivity with the extra keys that onStartCommand reads,
        // plus is_accept_call set to true.
        val acceptIntent = Intent(this, VoiceActivity::class.java)
        acceptIntent.putExtra("from", fromUser)
        acceptIntent.putExtra("to", toUser)
        acceptIntent.putExtra("pictureData", pictureUrl)
        acceptIntent.putExtra("is_initiator", false)
        acceptIntent.putExtra("first_name", callerName)
        acceptIntent.putExtra("call_id", callId)
        acceptIntent.putExtra("is_accept_call", true)

        // PendingIntent matching ignores extras. Request code 1 keeps the accept intent separate
        // from the content intent (code 0) that also targets VoiceActivity, so FLAG_UPDATE_CURRENT
        // does not overwrite one with the other.
        val disconnectPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            hangupIntent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val acceptPendingIntent = PendingIntent.getActivity(
            this, 1,
            acceptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // collapsedView is the same object as expandedView, so all three custom views show one
        // layout with the same buttons and image.
        var expandedView = RemoteViews(packageName, R.layout.call_notification)
        var collapsedView = expandedView

        expandedView.setTextViewText(R.id.tvCaller, callerName)
        // With no loaded bitmap, the default profile drawable is shown.
        if (bitmap == null) {
            expandedView.setImageViewResource(R.id.ivCaller, R.drawable.ic_profile_green)
        } else {
            expandedView.setImageViewBitmap(R.id.ivCaller, bitmap)
        }
        expandedView.setOnClickPendingIntent(R.id.btnReject, disconnectPendingIntent)
        expandedView.setOnClickPendingIntent(R.id.btnAccept, acceptPendingIntent)


        builder.setCustomContentView(collapsedView)
        builder.setCustomBigContentView(expandedView)
        builder.setCustomHeadsUpContentView(expandedView)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        // Waits 100 ms, vibrates 200 ms, waits 100 ms, then vibrates 200 ms.
        builder.setVibrate(longArrayOf(100, 200, 100, 200))
        // use custom sound
        val soundUri =
            Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.incoming)
        builder.setSound(soundUri)

        builder.setCategory(NotificationCompat.CATEGORY_CALL)
        builder.priority = NotificationManager.IMPORTANCE_MAX
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }

    /**
     * Adds one STUN server without credentials and one TURN server with a username and password,
     * all from preferences. Under the RELAY policy only the TURN entry yields usable candidates.
     * Each call appends two more entries, so it runs once, from onCreate.
     */
    private fun addIceServers() {
        var builder = PeerConnection.IceServer.builder(preferenceHelper.stunServerUrl)
        iceServers.add(builder.createIceServer())
        builder = PeerConnection.IceServer.builder(preferenceHelper.turnServerUrl)
            .setUsername(preferenceHelper.turnServerUsername)
            .setPassword(preferenceHelper.turnServerPassword)
        iceServers.add(builder.createIceServer())
    }

    /**
     * Used for startForeground in onCreate and again by answerCall. Its content intent has the
     * same request code and target as the incoming notification's, so both resolve to one
     * PendingIntent.
     */
    private fun buildOngoingNotification(callerName: String): Notification {
        val activityPendingIntent = Intent(applicationContext, VoiceActivity::class.java)
        activityPendingIntent.putExtra("is_from_notification", true)
        /**
         * Start activity intent
         */
        val contentIntent = PendingIntent.getActivity(
            this, 0,
            activityPendingIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(this, "call")
            .setSmallIcon(AppUtils.notificationIcon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    AppUtils.notificationIcon
                )
            )
            .setContentTitle(callerName)
            .setContentText(getString(R.string.notification_call_is_ongoing))
            .setContentIntent(contentIntent)
            .setAutoCancel(false)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
        return builder.build()
    }

    /**
     * Read-only views of the call state for bound clients.
     */
    val isBusy: Boolean
        get() = busy
    val isPeerCreated: Boolean
        get() = peerCreated
    val isInitiator: Boolean
        get() = initiator

    /**
     * Holds the pictureData extra from the latest start command.
     */
    fun getPictureUrl(): String? {
        return pictureUrl
    }

    fun getCallerName(): String? {
        return callerName
    }

    /**
     * Base observer that only logs each callback at debug level. The anonymous subclass in
     * createPeerConnection2 calls super first, so the logging is kept.
     */
    open class LoggingPeerObserver(logTag: String) : PeerConnection.Observer {
        override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onSignalingChange() called with: signalingState = [$signalingState]"
            )
        }

        override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onIceConnectionChange() called with: iceConnectionState = [$iceConnectionState]"
            )
        }

        override fun onIceConnectionReceivingChange(b: Boolean) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onIceConnectionReceivingChange() called with: b = [$b]"
            )
        }

        override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onIceGatheringChange() called with: iceGatheringState = [$iceGatheringState]"
            )
        }

        override fun onIceCandidate(iceCandidate: IceCandidate) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onIceCandidate() called with: iceCandidate = [$iceCandidate]"
            )
        }

        override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onIceCandidatesRemoved() called with: iceCandidates = [$iceCandidates]"
            )
        }

        override fun onAddStream(mediaStream: MediaStream) {
            ErrorLogger.logDebug("VoiceActivity", "onAddStream() called with: mediaStream = [$mediaStream]")
        }

        override fun onRemoveStream(mediaStream: MediaStream) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onRemoveStream() called with: mediaStream = [$mediaStream]"
            )
        }

        override fun onDataChannel(dataChannel: DataChannel) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onDataChannel() called with: dataChannel = [$dataChannel]"
            )
        }

        override fun onRenegotiationNeeded() {
            ErrorLogger.logDebug("VoiceActivity", "onRenegotiationNeeded() called")
        }

        override fun onAddTrack(
            rtpReceiver: RtpReceiver,
            mediaStreams: Array<MediaStream>,
        ) {
            ErrorLogger.logDebug(
                "VoiceActivity",
                "onAddTrack() called with: rtpReceiver = [$rtpReceiver], mediaStreams = [$mediaStreams]"
            )
        }
    }

    /**
     * Base SDP observer that only logs. Create and set failures stop here, so they never reach the
     * CallListener.
     */
    open class LoggingSdpObserver(logTag: String) : SdpObserver {
        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            ErrorLogger.logDebug(
                "logTag",
                "onCreateSuccess() called with: sessionDescription = [$sessionDescription]"
            )
        }

        override fun onSetSuccess() {
            ErrorLogger.logDebug("logTag", "onSetSuccess() called")
        }

        override fun onCreateFailure(s: String) {
            ErrorLogger.logDebug("logTag", "onCreateFailure() called with: s = [$s]")
        }

        override fun onSetFailure(s: String) {
            ErrorLogger.logDebug("logTag", "onSetFailure() called with: s = [$s]")
        }
    }

    /**
     * An inner class so it can call handleCallIntent. LocalBroadcastManager delivers to it on the
     * main thread.
     */
    private inner class CallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleCallIntent(intent)
        }
    }

}
