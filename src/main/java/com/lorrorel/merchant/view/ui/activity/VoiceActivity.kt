/*
 * Runs the voice call screen. It starts VoiceCallingService with the call details from the launch
 * intent, binds to it while the screen is visible, and shows the service's callbacks (busy,
 * connected, ticks, disconnect) in the layout and through call sounds. For an outgoing call the
 * service is started directly in onCreate. When the screen is opened without the initiator flag
 * and not from a notification, the view model's search runs first, and the service is started and
 * bound only if the response has recipientCallEnabled set. The activity registers itself as the
 * view model's view, so the five buttons call back into its Sortable methods, while mService
 * exists only after the service connection completes.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.hasAudioPermission
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.requestAudioPermission
import com.lorrorel.merchant.realtime.call.CallEvent
import com.lorrorel.merchant.data.services.VoiceCallingService
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.CallSoundPlayer
import com.lorrorel.merchant.databinding.RideStatusBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.SearchViewModel
import com.lorrorel.merchant.viewmodel.callback.Sortable

class VoiceActivity : BaseActivity<RideStatusBinding, SearchViewModel>(), Sortable,
    VoiceCallingService.CallListener {
    /**
     * Assigned only in onServiceConnected. Handlers that read mService without checking assume a
     * binding has already completed.
     */
    private lateinit var mService: VoiceCallingService
    /**
     * Set to true as the last step of onServiceConnected and back to false wherever this class
     * unbinds, so unbindService is only called while a binding from this activity is live.
     */
    private var serviceBound = false
    /**
     * Tells onStart whether to bind. It is set when this class starts the service, and also when
     * the screen comes from a notification, where nothing is started here.
     */
    private var serviceStarted = false
    /**
     * Fetched once in onCreate. The speaker and mic toggles read and flip its system-wide state
     * directly rather than keeping their own flags.
     */
    private var audioManager: AudioManager? = null
    private var callSound: CallSoundPlayer? = null

    /**
     * Handler for mIconRight. It does nothing until the service is bound. It answers only when
     * hasAudioPermission is true and otherwise asks for the permission instead. Either way the
     * ringtone stops and the in-call layout is shown.
     */
    override fun onSortByPrice() {
        if (!::mService.isInitialized) return
        if (hasAudioPermission()) mService.answerCall() else requestAudioPermission()
        callSound?.stopIncoming()
        updateCallUi(mService.getPictureUrl(), mService.getCallerName())
        binding.mStatusText.text = getString(R.string.notification_call_is_ongoing)
    }

    /**
     * The service reported the end of the call, so sounds are freed, the service is unbound and
     * stopped, and the screen is left.
     */
    override fun onCallEnded() {
        callSound?.release()
        releaseService()
        onBackPressed()
    }

    /**
     * Switches the audio mode only once remote audio exists, so the earlier ringing and ringback
     * sounds play in the normal mode.
     */
    override fun onRemoteStreamAdded() {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * Swaps the outgoing ringback for the busy tone.
     */
    override fun onBusy() {
        callSound?.stopOutgoing()
        callSound?.playBusy()
    }

    /**
     * Reads mService without a check: this listener is registered only in onServiceConnected,
     * right after mService is assigned.
     */
    override fun onStartEvent(callEvent: CallEvent) {
        callSound?.stopBusy()
        callSound?.playOutgoing()
        updateCallUi(mService.getPictureUrl(), mService.getCallerName())
    }

    override fun onDisconnect() {
        callSound?.release()
        releaseService()
        onBackPressed()
    }

    override fun onConnected() {
        callSound?.stopOutgoing()
        // Wrapped in runOnUiThread so the text is set on the main thread, whatever thread delivers
        // this callback.
        runOnUiThread {
            binding.mStatusText.text = getString(R.string.notification_call_is_ongoing)
        }
    }

    override fun onTick(time: Long) {
        // Treats time as whole seconds, for example 125 becomes "2 min, 5 sec".
        binding.mTitleText.text = String.format("%d min, %d sec", time / 60, time % 60)
    }

    /**
     * A failed connection only shows the connecting status again. It does not end the call or
     * leave the screen.
     */
    override fun onConnectionFailed() {
        runOnUiThread {
            binding.mStatusText.text = getString(R.string.notification_call_connecting)
        }
    }

    /**
     * Handler for mIconLeft. It ends the call only if the service is bound, but always silences
     * and frees sounds, stops the service and leaves.
     */
    override fun onSortByDate() {
        if (::mService.isInitialized) mService.endCall()
        callSound?.stopIncoming()
        callSound?.release()
        releaseService()
        onBackPressed()
    }

    /**
     * Toggles the speakerphone from the AudioManager's current state and updates the icon to
     * match.
     */
    override fun onSortByRating() {
        if (audioManager?.isSpeakerphoneOn == true) {
            audioManager?.isSpeakerphoneOn = false
            binding.btnSpeaker.setImageResource(R.drawable.ic_speaker_off)
        } else {
            audioManager?.isSpeakerphoneOn = true
            binding.btnSpeaker.setImageResource(R.drawable.ic_speaker_on)
        }
    }

    override fun onClearFilter() {
        // Ends the call except when this side started it and the service reports busy. For
        // example, with isInitiator true and isBusy true, endCall is skipped, and the service is
        // still unbound and stopped below.
        if (::mService.isInitialized && (!mService.isInitiator || !mService.isBusy)) mService.endCall()
        releaseService()
        callSound?.release()
        onBackPressed()
    }

    /**
     * Toggles the system microphone mute. releaseService clears the mute again when the call is
     * torn down.
     */
    override fun onApplyFilter() {
        if (audioManager?.isMicrophoneMute == true) {
            audioManager?.isMicrophoneMute = false
            binding.btnMic.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_microphone_on)
            )
        } else {
            audioManager?.isMicrophoneMute = true
            binding.btnMic.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_microphone_off)
            )
        }
    }

    override val layoutId: Int get() = R.layout.activity_voice

    override fun createViewModel(): SearchViewModel =
        ViewModelProvider(this)[SearchViewModel::class.java]

    override fun onBackAction() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries answering after returning from the screen opened with request code 5. This reads
        // mService unchecked, so a binding must exist by then.
        if (requestCode == 5) startCallWithPermission()
    }

    override fun onBackPressed() {
        // Opened from a detail screen: normal back navigation, falling back to finish() if the
        // default handling throws.
        if (intent.getBooleanExtra("is_from_detail", false)) {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                finish()
            }
        } else if (isTaskRoot) {
            val intent = Intent(this@VoiceActivity, HomeActivity::class.java).apply {
                data = getIntent().data
                action = getIntent().action
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivityForResult(intent, -1)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        } else {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * The view model's view must be set before the click listeners fire, because each listener
     * reaches this activity through baseViewModel.view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseViewModel.setView(this)
        binding.setViewModel(baseViewModel)

        ViewBindings.setDebouncedClickListener(binding.mIconCenter) { baseViewModel.view?.onClearFilter() }
        ViewBindings.setDebouncedClickListener(binding.mIconLeft) { baseViewModel.view?.onSortByDate() }
        ViewBindings.setDebouncedClickListener(binding.mIconRight) { baseViewModel.view?.onSortByPrice() }
        ViewBindings.setDebouncedClickListener(binding.btnMic) { baseViewModel.view?.onApplyFilter() }
        ViewBindings.setDebouncedClickListener(binding.btnSpeaker) { baseViewModel.view?.onSortByRating() }

        // The sound player is obtained before any path below can start or bind the service, whose
        // callbacks use it.
        callSound = CallSoundPlayer.getInstance(this, true)
        // Lets an incoming call wake the device and appear over the lock screen, and keeps the
        // display on for the call.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager?.isSpeakerphoneOn = false
        // Makes the hardware volume keys adjust the voice-call stream while this screen is in
        // front.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        val fromNotification = intent.getBooleanExtra("is_from_notification", false)
        binding.mStatusText.text = getString(R.string.text_calling)

        // From a notification nothing is started here. Only serviceStarted is set, so onStart
        // binds to the service.
        if (!fromNotification) {
            // Outgoing call: the launch extras are copied into the service intent. No bind call is
            // needed here because onStart runs after onCreate and binds once serviceStarted is
            // true.
            if (intent.getBooleanExtra("is_initiator", false)) {
                val serviceIntent = Intent(this@VoiceActivity, VoiceCallingService::class.java).apply {
                    putExtra("from", intent.getStringExtra("from"))
                    putExtra("to", intent.getStringExtra("to"))
                    putExtra("first_name", intent.getStringExtra("first_name"))
                    putExtra("pictureData", intent.getStringExtra("pictureData"))
                    putExtra("call_id", intent.getStringExtra("call_id"))
                    putExtra("trip_id", intent.getStringExtra("trip_id"))
                    putExtra("is_initiator", intent.getBooleanExtra("is_initiator", false))
                }
                startService(serviceIntent)
                serviceStarted = true
            } else {
                // Receiving side: the search request carries the trip, call and recipient ids, and
                // the secondary group and title stay hidden until a result arrives.
                val params = baseViewModel.buildBaseParams()
                params["trip_id"] = intent.getStringExtra("trip_id")
                params["call_id"] = intent.getStringExtra("call_id")
                params["recipient_id"] = intent.getStringExtra("to")
                baseViewModel.search(params)
                binding.mGroupSecondary.visibility = View.GONE
                binding.mTitleText.visibility = View.GONE
                binding.mGroupPrimary.visibility = View.VISIBLE
            }
        } else {
            serviceStarted = true
        }

        // On a result with recipientCallEnabled true, the display name and picture come from the
        // provider first, then the rider, then the launch extras. A name is firstName plus
        // AppUtils.initialOf(lastName), and a picture path is prefixed with imageBaseUrl.
        baseViewModel.getSearchResult().observe(this) { response ->
            if (response.recipientCallEnabled == true) {
                val serviceIntent = Intent(this@VoiceActivity, VoiceCallingService::class.java).apply {
                    putExtra("to", intent.getStringExtra("to"))
                    putExtra("from", intent.getStringExtra("from"))
                    response.provider?.let {
                        putExtra(
                            "first_name",
                            "${it.firstName} ${AppUtils.initialOf(it.lastName)}"
                        )
                        putExtra("pictureData", preferences.imageBaseUrl + it.picture)
                    } ?: response.rider?.let {
                        putExtra(
                            "first_name",
                            "${it.firstName} ${AppUtils.initialOf(it.lastName)}"
                        )
                        putExtra("pictureData", preferences.imageBaseUrl + it.picture)
                    } ?: run {
                        putExtra("first_name", intent.getStringExtra("first_name"))
                        putExtra("pictureData", intent.getStringExtra("pictureData"))
                    }
                    putExtra("call_id", intent.getStringExtra("call_id"))
                    putExtra("trip_id", intent.getStringExtra("trip_id"))
                    putExtra("is_accept_call", intent.getBooleanExtra("is_accept_call", false))
                    putExtra("is_initiator", intent.getBooleanExtra("is_initiator", false))
                }
                startService(serviceIntent)
                serviceStarted = true
                // Binds immediately, because onStart may already have run before the search result
                // arrived, while serviceStarted was still false.
                bindService(
                    Intent(this, VoiceCallingService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            } else {
                // Calling is not enabled for the recipient, so the screen closes without starting
                // the service.
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Only the sound player is freed here. Unbinding is handled in onStop and releaseService.
        callSound?.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An accept action delivered to the running screen answers the call, but only once the
        // service has been bound.
        if (intent.getBooleanExtra("is_accept_call", false) && ::mService.isInitialized) {
            if (hasAudioPermission()) mService.answerCall() else requestAudioPermission()
            callSound?.stopIncoming()
            updateCallUi(mService.getPictureUrl(), mService.getCallerName())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles only request code 5 with a non-empty result array, since a cancelled permission
        // request returns empty arrays.
        if (grantResults.isNotEmpty() && requestCode == 5) {
            handlePermissionResult(grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds only after this activity has started the service or been opened from a
        // notification. BIND_AUTO_CREATE still creates the service if it is not running.
        if (serviceStarted) {
            bindService(
                Intent(this, VoiceCallingService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Unbinds whenever the screen leaves view. The started service keeps running, and onStart
        // binds again on return.
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    /**
     * Answers the call when permission is present, otherwise requests it. The answer then follows
     * from onRequestPermissionsResult.
     */
    private fun startCallWithPermission() {
        if (!hasAudioPermission())
            requestAudioPermission()
        else
            mService.answerCall()
    }

    private fun handlePermissionResult(results: IntArray) {
        // Granted: answer at once. Denied while a rationale is still allowed: explain and ask
        // again. Denied with no rationale allowed: offer the settings dialog, where the exit
        // option finishes the screen.
        if (results[0] == PackageManager.PERMISSION_GRANTED) {
            mService.answerCall()
        } else if (results[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            ) requestRecordAudioPermission() else {
                val msg = resources.getString(R.string.msg_permission_microphone)
                openPermissionSettingsDialog(
                    5,
                    msg,
                    disable = getString(R.string.text_exit_caps),
                    onClickDisable = { finish() }
                )
            }
        }
    }

    private fun requestRecordAudioPermission() {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        val rationale = resources.getString(R.string.msg_reason_for_microphone_permission)
        // Uses request code 5, the same code onRequestPermissionsResult and onActivityResult
        // check, so either outcome feeds back into answering.
        openRequestPermissionDialog(
            permissions,
            5,
            rationale,
            onClickDisable = { finish() }
        )
    }

    /**
     * firstName only overwrites the subtitle when it is non-null, so a missing name keeps the
     * earlier text.
     */
    private fun updateCallUi(pictureUrl: String?, firstName: String?) {
        if (firstName != null) {
            binding.mSubtitleText.text = firstName
        }
        // Loads pictureUrl as given if isDifferentFromStored accepts it. Otherwise it tries the
        // same value prefixed with imageBaseUrl, and if neither is accepted the current image
        // stays.
        if (isDifferentFromStored(pictureUrl)) {
            binding.ivUserImage.loadTransformedImage(
                pictureUrl,
                R.drawable.ellipse,
                CircleCrop()
            )
        } else if (isDifferentFromStored(preferences.imageBaseUrl + pictureUrl)) {
            val imageUrl = preferences.imageBaseUrl + pictureUrl
            binding.ivUserImage.loadTransformedImage(
                imageUrl,
                R.drawable.ellipse,
                CircleCrop()
            )
        }
        binding.mGroupSecondary.visibility = View.VISIBLE
        binding.mGroupPrimary.visibility = View.GONE
        // The status depends on whether the service has created its peer: ongoing once it has,
        // calling before that.
        if (mService.isPeerCreated) {
            binding.mStatusText.text = getString(R.string.notification_call_is_ongoing)
        } else {
            binding.mStatusText.text = getString(R.string.text_calling)
        }
        binding.mTitleText.visibility = View.VISIBLE
    }

    /**
     * Unbinds only when bound, but always stops the service and clears the microphone mute, so
     * every exit path leaves audio unmuted.
     */
    private fun releaseService() {
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        stopService(Intent(this, VoiceCallingService::class.java))
        audioManager?.isMicrophoneMute = false
    }

    /**
     * The only place mService and serviceBound are set. Each bind, from onStart or the search
     * observer, runs this callback again.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The listener is registered right after assignment, so every later CallListener
            // callback can read mService.
            mService = (service as VoiceCallingService.LocalBinder).getService()
            mService.setCallListener(this@VoiceActivity)

            // Decide which call UI to present
            if (!mService.isInitiator && !mService.isPeerCreated) {
                // A receiving call with no peer yet answers at once when the intent carries the
                // accept flag. Otherwise the ringing layout is shown.
                if (intent.getBooleanExtra("is_accept_call", false)) {
                    if (hasAudioPermission()) {
                        mService.answerCall()
                    } else {
                        requestAudioPermission()
                    }
                    callSound?.stopIncoming()
                    updateCallUi(mService.getPictureUrl(), mService.getCallerName())
                } else {
                    showIncomingCall()
                }
            } else {
                // outgoing or already-initiated
                callSound?.stopBusy()
                callSound?.playOutgoing()
                updateCallUi(mService.getPictureUrl(), mService.getCallerName())
            }
            // Set last, so the flag does not report a binding before the UI above has been
            // updated.
            serviceBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
        }
    }

    /**
     * Shows the ringing layout with the caller's name and picture and starts the incoming
     * ringtone. It reads mService directly, so it is called only from onServiceConnected.
     */
    fun showIncomingCall() {
        binding.mGroupSecondary.visibility = View.GONE
        binding.mTitleText.visibility = View.GONE
        binding.mStatusText.text = getString(R.string.incoming_call)
        binding.mGroupPrimary.visibility = View.VISIBLE
        val callerName = mService.getCallerName()
        if (callerName != null) {
            binding.mSubtitleText.text = callerName
        }
        if (isDifferentFromStored(mService.getPictureUrl())) {
            binding.ivUserImage.loadTransformedImage(
                mService.getPictureUrl(),
                R.drawable.ellipse,
                CircleCrop()
            )
        }
        callSound?.playIncoming()
    }

}
