/*
 * Plays ringtone and notification samples through a one-stream SoundPool. The constructor starts
 * loading the three samples of the mode chosen by callMode. Loading finishes asynchronously, and
 * until then play calls do nothing, except incoming and outgoing rings, which are queued for
 * onSoundLoaded. A single playing flag lets only one sound start until a stop method clears it.
 * Callers share one instance through getInstance, and release frees the pool.
 */
package com.lorrorel.merchant.data.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.lorrorel.merchant.R

class CallSoundPlayer(
    private val context: Context,
    private val callMode: Boolean,
) {

    // these sounds only exist in call mode
    private var busyId = 0
    private var incomingId = 0
    private var outgoingId = 0

    // these sounds only exist in message mode
    private var alertId = 0
    private var beepId = 0
    private var noticeId = 0
    /**
     * Stream IDs returned by play, or 0 when the pool is null or nothing started; stopAll treats 0
     * as nothing to stop.
     */
    private var alertStreamId = 0
    private var beepStreamId = 0
    private var busyStreamId = 0
    private var incomingStreamId = 0
    private var noticeStreamId = 0
    private var outgoingStreamId = 0

    /**
     * Set when a ring is requested before loading completes or while another sound plays;
     * onSoundLoaded replays at most one of them.
     */
    private var pendingIncoming = false
    private var pendingOutgoing = false
    private var soundPool: SoundPool? = null

    // true once every sample of the current mode has finished loading
    private var loaded = false

    // samples of the current mode that have finished loading
    private var loadedCount = 0

    // if ringing or message notice is playing
    private var playing = false

    init {
        loadSounds()
    }

    private fun loadSounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attr = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()

            soundPool = SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(attr).build()

        } else {
            soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        }

        // Fires once per sample. `loaded` is set once all three samples of the mode have loaded.
        soundPool?.setOnLoadCompleteListener(this::onSoundLoaded)

        // Only the selected mode's three samples are loaded, so the other mode's IDs stay 0.
        if (callMode) {
            outgoingId = soundPool?.load(context, R.raw.outgoing, 1) ?: 0
            incomingId = soundPool?.load(context, R.raw.incoming, 1) ?: 0
            busyId = soundPool?.load(context, R.raw.busy, 1) ?: 0
        } else {
            noticeId = soundPool?.load(context, R.raw.notice, 1) ?: 0
            beepId = soundPool?.load(context, R.raw.beep, 1) ?: 0
            alertId = soundPool?.load(context, R.raw.alert, 1) ?: 0
        }
    }

    private fun onSoundLoaded(pool: SoundPool, sampleId: Int, status: Int) {
        loadedCount++
        if (loadedCount < 3) return
        loaded = true

        // On the third completion a pending outgoing ring wins over a pending incoming one, and
        // only the replayed ring's flag is cleared, so the other flag stays set.
        if (pendingOutgoing) {
            playOutgoing()
            pendingOutgoing = false
        } else if (pendingIncoming) {
            playIncoming()
            pendingIncoming = false
        }
    }

    /**
     * loop follows SoundPool: 0 plays once, -1 repeats forever, and n repeats n more times; the
     * call is ignored until loaded or while something plays.
     */
    fun playAlert(loop: Int) {
        if (loaded && !playing) {
            alertStreamId = soundPool?.play(alertId, 1f, 1f, 1, loop, 1f) ?: 0
            playing = true
        }
    }

    fun playBeep(loop: Int, rate: Float) {
        if (loaded && !playing) {
            beepStreamId = soundPool?.play(beepId, 1f, 1f, 1, loop, rate) ?: 0
            playing = true
        }
    }

    fun playBusy() {
        if (loaded && !playing) {
            busyStreamId = soundPool?.play(busyId, 1f, 1f, 1, 0, 1f) ?: 0
            playing = true
        }
    }

    /**
     * Picks the first of alert, beep and notice that name contains; for example "beep_alert" plays
     * the alert, and other names do nothing.
     */
    fun playSound(name: String, loop: Int) {
        if (name.contains("alert")) {
            playAlert(loop)
        } else if (name.contains("beep")) {
            playBeep(loop, 1f)
        } else if (name.contains("notice")) {
            playNotice(loop)
        }
    }

    /**
     * Loops forever (-1) until stopIncoming or stopAll; if it cannot start now, the request is
     * kept for onSoundLoaded.
     */
    fun playIncoming() {
        if (loaded && !playing) {
            incomingStreamId = soundPool?.play(incomingId, 1f, 1f, 1, -1, 1f) ?: 0
            playing = true
        } else {
            pendingIncoming = true
        }
    }

    fun playNotice(loop: Int) {
        if (loaded && !playing) {
            noticeStreamId = soundPool?.play(noticeId, 1f, 1f, 1, loop, 1f) ?: 0
            playing = true
        }
    }

    fun playOutgoing() {
        if (loaded && !playing) {
            outgoingStreamId = soundPool?.play(outgoingId, 1f, 1f, 1, -1, 1f) ?: 0
            playing = true
        } else {
            pendingOutgoing = true
        }
    }

    /**
     * Does nothing once the pool is gone; otherwise it clears the singleton, so the next
     * getInstance builds a fresh player with its own mode.
     */
    fun release() {
        soundPool?.let {
            it.unload(outgoingId)
            it.unload(incomingId)
            it.unload(busyId)
            it.unload(beepId)
            it.unload(alertId)
            it.unload(noticeId)
            it.release()
            soundPool = null
            CallSoundPlayer.instance = null
        }
    }

    /**
     * Stops every recorded nonzero stream, whichever one is current, and then lets a new sound
     * start.
     */
    fun stopAll() {
        if (playing) {
            if (noticeStreamId != 0) {
                soundPool?.stop(noticeStreamId)
            }

            if (beepStreamId != 0) {
                soundPool?.stop(beepStreamId)
            }

            if (alertStreamId != 0) {
                soundPool?.stop(alertStreamId)
            }

            if (outgoingStreamId != 0) {
                soundPool?.stop(outgoingStreamId)
            }

            if (incomingStreamId != 0) {
                soundPool?.stop(incomingStreamId)
            }

            if (busyStreamId != 0) {
                soundPool?.stop(busyStreamId)
            }

            playing = false
        }
    }

    fun stopBusy() {
        if (playing) {
            soundPool?.stop(busyStreamId)
            playing = false
        }
    }

    fun stopIncoming() {
        if (playing) {
            soundPool?.stop(incomingStreamId)
            playing = false
        }
    }

    fun stopOutgoing() {
        if (playing) {
            soundPool?.stop(outgoingStreamId)
            playing = false
        }
    }


    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: CallSoundPlayer? = null

        /**
         * Returns the existing player even when callMode differs; the second null check under the
         * lock keeps two threads from both constructing one.
         */
        fun getInstance(context: Context, callMode: Boolean): CallSoundPlayer {
            return instance ?: synchronized(this) {
                instance ?: CallSoundPlayer(context, callMode).also { instance = it }
            }
        }
    }
}
