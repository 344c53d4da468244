/*
 * Shows a chat conversation as a list of sent text, received text, typing-indicator and audio
 * rows, and plays one audio clip at a time through a single shared MediaPlayer. Incoming events
 * enter through onMessage, which adds or removes a typing row or appends a message, and
 * getItemViewType picks the row type from the sender and the content. The audio rows,
 * prepareAndPlay, onPrepared and the completion and error callbacks all share playingPosition and
 * progressTimer to keep the play icon and the progress display in sync. Binding a received row
 * marks it read and sends a read envelope through the activity's application.
 */
package com.lorrorel.merchant.adapter

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.lorrorel.merchant.R
import com.lorrorel.merchant.push.data.ChatEnvelope
import com.lorrorel.merchant.model.Message
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.databinding.CardItemBinding3
import com.lorrorel.merchant.databinding.IconTextBinding
import com.lorrorel.merchant.databinding.ImageOnlyBinding
import com.lorrorel.merchant.databinding.TwoTextBinding
import com.lorrorel.merchant.view.ui.activity.ChatActivity
import org.apache.commons.lang3.time.DurationFormatUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class MessageAdapter(
        private val context: ChatActivity,
        private val messageList: MutableList<Message>,
        private val currentUserId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag = MessageAdapter::class.java.simpleName
    /**
     * Shared by every holder for the time stamp under a bubble, as a 12-hour clock with an AM/PM
     * marker in the device locale.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    private var progressTimer: CountDownTimer? = null
    /**
     * -2 means no clip is active; it differs from -1, which adapterPosition returns for an unbound
     * holder, so an unbound row never counts as the playing one.
     */
    private var playingPosition: Int = -2 //Index of last played audio

    /**
     * Built on first use and then reused for every clip; onDetachedFromRecyclerView stops and
     * releases it.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build())
            setVolume(1f, 1f)
        }
    }

    /**
     * Loads a clip from a local path or URL and starts it asynchronously; playback actually begins
     * in onPrepared, and the row's play button is swapped for a spinner until then.
     */
    private fun prepareAndPlay(view: View?, path: String) {
        // reset returns the player to the idle state, which setDataSource requires, whatever clip
        // was loaded or playing before.
        mediaPlayer.reset()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepareAsync()

            view?.findViewById<AppCompatTextView>(R.id.exo_position)
                    ?.text = DurationFormatUtils.formatDuration(0, "hh:mm")
            // Stops the previous clip's ticker so it no longer writes progress into a row that may
            // now show another clip.
            progressTimer?.cancel()
            progressTimer = null

            // when the player is open for setting the duration and start progress
            mediaPlayer.setOnPreparedListener { onPrepared(view, it) }

            // when playback completes, clear the playing position and show the play icon
            mediaPlayer.setOnCompletionListener { onPlaybackCompleted(view, it) }
            // when preparing or playback fails, restore the play button so the row can be used
            mediaPlayer.setOnErrorListener { player, _, _ ->
                progressTimer?.cancel()
                progressTimer = null
                view?.findViewById<ContentLoadingProgressBar>(R.id.ivLoading)?.visibility =
                        View.GONE
                view?.findViewById<AppCompatImageButton>(R.id.exo_play)?.visibility = View.VISIBLE
                onPlaybackCompleted(view, player)
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener; onPlaybackCompleted is called directly instead.
                true
            }
            // These visibility changes come after the listeners are set; if setDataSource throws,
            // control jumps to the catch blocks and the button stays visible.
            view?.findViewById<AppCompatImageButton>(R.id.exo_play)?.visibility = View.GONE
            view?.findViewById<ContentLoadingProgressBar>(R.id.ivLoading)?.visibility =
                    View.VISIBLE
        } catch (ex: IOException) {
            ErrorLogger.log(logTag, ex)
        }catch (irEx: IllegalArgumentException){
            ErrorLogger.log(logTag,irEx)
        }
    }

    /**
     * Runs once the async prepare finishes: starts playback, restores the button with the pause
     * icon, and sizes the time bar to the clip's duration.
     */
    private fun onPrepared(view: View?, it: MediaPlayer?) {
        mediaPlayer.start()
        view?.findViewById<ContentLoadingProgressBar>(R.id.ivLoading)?.visibility = View.GONE
        view?.findViewById<AppCompatImageButton>(R.id.exo_play)?.visibility = View.VISIBLE

        view?.findViewById<AppCompatImageButton>(R.id.exo_play)
                ?.setImageResource(R.drawable.exo_controls_pause)

        view?.findViewById<DefaultTimeBar>(R.id.exo_progress)
                ?.setDuration(mediaPlayer.duration.toLong())

        // Ticks every second over the whole clip length. For a 30000 ms clip the label counts down
        // from about 00:00:30, and the bar follows the player's real position.
        progressTimer = object : CountDownTimer(mediaPlayer.duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {

                view?.findViewById<DefaultTimeBar>(R.id.exo_progress)
                        ?.setPosition(mediaPlayer.currentPosition.toLong())

                view?.findViewById<AppCompatTextView>(R.id.exo_position)?.text =
                        DurationFormatUtils.formatDuration(millisUntilFinished, "HH:mm:ss")
            }

            override fun onFinish() {
                progressTimer?.cancel()
                progressTimer = null
                view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(0)
                // playingPosition is -2 after completion or error, so the label is restored only
                // while a row is still marked as playing.
                if (playingPosition >= 0) {
                    val message = messageList[playingPosition]
                    // The stored length is taken as seconds and shown as a duration after
                    // multiplying by 1000; a length of 45 gives 45000 ms, which formats as
                    // 00:00:45. A missing length shows 00:00:00.
                    val length = message.data?.length?.toLong() ?: 0
                    view?.findViewById<AppCompatTextView>(R.id.exo_position)
                            ?.text = DurationFormatUtils.formatDuration(length * 1000, "HH:mm:ss")
                }
            }
        }
        progressTimer?.start()
    }

    private fun onPlaybackCompleted(view: View?, it: MediaPlayer?) {
        // Clears the active row so that the next bind of that row resets its icon, label and bar.
        playingPosition = -2
        view?.findViewById<AppCompatImageButton>(R.id.exo_play)
                ?.setImageResource(R.drawable.exo_controls_play)
    }

    companion object {
        /**
         * Computed once when the companion is first loaded, as 75% of AppUtils.screenWidth; a
         * width of 1080 gives 810. Later screen changes do not update it.
         */
        private val maxBubbleWidth = (AppUtils.screenWidth * 0.75).toInt()
        fun getMaxBubbleWidth() = maxBubbleWidth
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    // view types: 0 sent text, 1 received text, 2 typing, 3 audio
    override fun getItemViewType(position: Int): Int {
        val message = messageList[position]
        val currentUserMessage = TextUtils.equals(message.fromId, currentUserId)
        val isAudio = message.data != null && message.data?.type.equals("audio")
        return if (currentUserMessage) {
            if (isAudio) 3 else 0
        } else if (message.status == 10) {
            2
        } else {
            if (isAudio) {
                3
            } else {
                1
            }
        }
    }

    // status 10: typing, 11: typing stopped
    fun onMessage(message: Message) {
        val currentUserMessage = TextUtils.equals(message.fromId, currentUserId)
        if (!currentUserMessage && message.status == 10) {
            // On an empty list a typing event is dropped, since there is no last row to check.
            if (messageList.lastIndex >= 0) {
                val lastMessage = messageList[messageList.lastIndex]
                // Adds a typing row only when the last row is the user's own message or is not a
                // typing row, so repeated typing events do not stack.
                if (TextUtils.equals(lastMessage.fromId, currentUserId)
                        || lastMessage.status != 10) {
                    messageList.add(message)
                    notifyItemInserted(messageList.size - 1)
                }
            }
        } else if (!TextUtils.equals(message.fromId, currentUserId) &&
                message.status == 11) {
            if (messageList.lastIndex >= 0) {
                val lastMessage = messageList[messageList.lastIndex]
                if (!TextUtils.equals(lastMessage.fromId, currentUserId) &&
                        lastMessage.status == 10) {
                    messageList.remove(lastMessage)
                    // After the removal, the old last index equals the new size, so this position
                    // is the removed typing row.
                    notifyItemRemoved(messageList.size)
                }
            }
        } else {
            // Any other message first replaces a trailing typing row from the other party, so the
            // new message takes its place at the end.
            if (messageList.lastIndex >= 0) {
                val lastMessage = messageList[messageList.lastIndex]
                if (!TextUtils.equals(lastMessage.fromId, currentUserId) &&
                        lastMessage.status == 10) {
                    messageList.remove(lastMessage)
                    notifyItemRemoved(messageList.size)
                }
            }
            messageList.add(message)
            // The message is always appended, but the list is notified of the insert only when the
            // app state is 1.
            if (context.application2?.getAppState() == 1) {
                notifyItemInserted(messageList.size - 1)
            }

        }
    }

    /**
     * Each holder reads its message from messageList by position. Holders of an unrecognised class
     * are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is SentViewHolder -> holder.bind(position)
            holder is ReceivedViewHolder -> holder.bind(position)
            holder is TypingViewHolder -> holder.bind(position)
            holder is AudioViewHolder -> holder.bind(position)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 1, and any value not listed, falls through to the received-text layout.
        when (viewType) {
            0 -> {
                val binding =
                        DataBindingUtil.inflate<IconTextBinding>(
                                inflater,
                                R.layout.layout_message_send, parent, false) as IconTextBinding
                return SentViewHolder(binding)
            }
            2 -> {
                val binding =
                        DataBindingUtil.inflate<ImageOnlyBinding>(
                                inflater,
                                R.layout.layout_message_typing, parent, false) as ImageOnlyBinding
                return TypingViewHolder(binding)
            }
            3 -> {
                val binding =
                        DataBindingUtil.inflate<CardItemBinding3>(
                                inflater, R.layout.layout_message_audio, parent, false
                        ) as CardItemBinding3
                return AudioViewHolder(binding)
            }
            else -> {
                val binding =
                        DataBindingUtil.inflate<TwoTextBinding>(
                                inflater,
                                R.layout.layout_message_received, parent, false
                        ) as TwoTextBinding
                return ReceivedViewHolder(binding)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The ticker is cancelled first so that no tick reads the player after release.
        progressTimer?.cancel()
        progressTimer = null
        // stop can throw when the player is idle or was never prepared, so its failure is logged
        // and release still runs.
        try {
            mediaPlayer.stop()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
        mediaPlayer.release()
    }

    inner class ReceivedViewHolder(private val bindingReceived: TwoTextBinding) :
            RecyclerView.ViewHolder(bindingReceived.root) {
        /**
         * Fills the bubble and time stamp, then marks the message read the first time it is shown.
         */
        fun bind(position: Int) {
            val message = messageList[position]
            bindingReceived.titleText.text = message.content
            bindingReceived.titleText.maxWidth = getMaxBubbleWidth()
            bindingReceived.valueText.text = timeFormat.format(message.date)

            // status 2: read
            if (message.status != 2) {
                // The status is set to 2 before the envelope is sent, so binding the same message
                // again sends no second read event.
                message.status = 2
                // The envelope carries the message id, the fixed values "CHAT" and "read", the
                // merchant user id, the sender id and the current chat id, and then takes the
                // message content.
                val readEvent = ChatEnvelope(
                        message.messageId,
                        "CHAT",
                        "read",
                        context.preferences.merchantUserId,
                        message.fromId,
                        context.chatInfo?.id)
                readEvent.content = message.content
                context.application2?.sendAnalyticsEvent(readEvent)
            }
        }
    }

    inner class SentViewHolder(private val binding: IconTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val message = messageList[position]
            binding.mTitleText.text = message.content
            binding.mTitleText.maxWidth = getMaxBubbleWidth()
            binding.mSubtitleText.text = timeFormat.format(message.date)
            // status 1: received, 2: read
            when (message.status) {
                1 -> {
                    binding.mIcon.visibility = View.VISIBLE
                    ImageLoader.with(binding.root.context)
                            .load(R.drawable.ic_receive)
                            .into(binding.mIcon)
                }
                2 -> {
                    binding.mIcon.visibility = View.VISIBLE
                    ImageLoader.with(binding.root.context)
                            .load(R.drawable.ic_read_tick)
                            .into(binding.mIcon)
                }
                else -> binding.mIcon.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Draws a sent or received audio bubble and handles its play button, which pauses, resumes or
     * switches the shared player.
     */
    inner class AudioViewHolder(private val bindingAudio: CardItemBinding3) :
            RecyclerView.ViewHolder(bindingAudio.root), View.OnClickListener {
        init {
            bindingAudio.includedItem.playButton.setOnClickListener(this)
        }

        fun bind(position: Int) {
            val message = messageList[position]
            val currentUserMessage =
                    TextUtils.equals(message.fromId, currentUserId)
            // The user's own clips go on the right with the send background, white time text and
            // delivery ticks. Other clips go on the left with the receive background and are
            // marked read as in ReceivedViewHolder.
            if (currentUserMessage) {
                bindingAudio.rootLayout.background = ContextCompat.getDrawable(
                        itemView.context, R.drawable.shape_msg_send_bg
                )
                bindingAudio.titleText.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.white)
                )
                val params = bindingAudio.rootLayout.layoutParams
                        as CoordinatorLayout.LayoutParams?
                params?.gravity = Gravity.END
                when (message.status) {
                    1 -> {
                        bindingAudio.iconImage.visibility = View.VISIBLE
                        ImageLoader.with(bindingAudio.root.context)
                                .load(R.drawable.ic_receive)
                                .into(bindingAudio.iconImage)
                    }
                    2 -> {
                        bindingAudio.iconImage.visibility = View.VISIBLE
                        ImageLoader.with(bindingAudio.root.context)
                                .load(R.drawable.ic_read_tick)
                                .into(bindingAudio.iconImage)
                    }
                    else -> bindingAudio.iconImage.visibility = View.INVISIBLE
                }
            } else {
                bindingAudio.titleText.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.color_black)
                )
                bindingAudio.rootLayout.background = ContextCompat.getDrawable(
                        itemView.context, R.drawable.shape_msg_receive_bg
                )
                val params =
                        bindingAudio.rootLayout.layoutParams as CoordinatorLayout.LayoutParams?
                params?.gravity = Gravity.START

                if (message.status != 2) {
                    message.status = 2
                    val readEvent = ChatEnvelope(
                            message.messageId,
                            "CHAT",
                            "read",
                            context.preferences.merchantUserId,
                            message.fromId,
                            context.chatInfo?.id
                    )
                    readEvent.content = message.content
                    context.application2?.sendAnalyticsEvent(readEvent)
                }
            }
            // The row that is currently playing keeps its pause icon, position label and bar when
            // it is rebound; every other row is reset to play, with its full length and a bar at
            // zero.
            if (playingPosition != adapterPosition) {
                bindingAudio.includedItem.playButton
                        .setImageResource(R.drawable.exo_controls_play)
                val length = message.data?.length?.toLong() ?: 0
                bindingAudio.includedItem.positionText.text =
                        DurationFormatUtils.formatDuration(length * 1000, "HH:mm:ss")
                bindingAudio.includedItem.timeBar.setPosition(0L)
            }
            bindingAudio.includedItem.container.maxWidth = getMaxBubbleWidth()
            bindingAudio.titleText.text = timeFormat.format(message.date)
        }

        override fun onClick(view: View?) {
            // Only a click on a view with the id exo_play does anything.
            when (view?.id) {
                R.id.exo_play -> {
                    // current player is already playing the item
                    if (playingPosition == adapterPosition) {
                        if (mediaPlayer.isPlaying) {

                            itemView.findViewById<AppCompatImageButton>(R.id.exo_play)
                                    ?.setImageResource(R.drawable.exo_controls_play)

                            // Pausing cancels the ticker, so the label and bar freeze at the
                            // current position.
                            mediaPlayer.pause()
                            progressTimer?.cancel()
                            progressTimer = null
                        } else {
                            // Resuming starts a new ticker over the remaining time. With a 30000
                            // ms clip paused at 12000 ms, it runs for 18000 ms and counts down
                            // from there.
                            progressTimer = object : CountDownTimer(
                                    mediaPlayer.duration.toLong() - mediaPlayer.currentPosition,
                                    1000
                            ) {
                                override fun onTick(millisUntilFinished: Long) {

                                    itemView.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                            ?.setPosition(mediaPlayer.currentPosition.toLong())

                                    itemView.findViewById<AppCompatTextView>(R.id.exo_position)
                                            ?.text = DurationFormatUtils.formatDuration(
                                            millisUntilFinished, "HH:mm:ss")
                                }

                                override fun onFinish() {
                                    progressTimer = null
                                    itemView.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                            ?.setPosition(0)
                                    // adapterPosition is -1 once the holder is no longer bound,
                                    // and then messageList is not indexed.
                                    if (adapterPosition != -1) {
                                        val message = messageList[adapterPosition]
                                        val length = message.data?.length?.toLong() ?: 0
                                        itemView.findViewById<AppCompatTextView>(R.id.exo_position)
                                                ?.text = DurationFormatUtils.formatDuration(
                                                length * 1000, "HH:mm:ss")
                                    }
                                }
                            }
                            progressTimer?.start()

                            itemView.findViewById<AppCompatImageButton>(R.id.exo_play)
                                    ?.setImageResource(R.drawable.exo_controls_pause)

                            mediaPlayer.start()
                        }
                    } else { // current player is to play another item
                        // A tap on a different row loads that row's clip, but only if the holder
                        // still has a position.
                        if (adapterPosition == -1) return
                        // first reset previous item
                        if (playingPosition != -2) {
                            // Asks for the previously playing row to be rebound. Once
                            // playingPosition points at the new row, that bind resets the old row
                            // to its idle look.
                            notifyItemChanged(playingPosition)
                        }

                        // save the playing position for restore when not visible
                        val message = messageList[adapterPosition]
                        val url = message.data?.url
                        // A message with no URL changes nothing, and the previous row stays marked
                        // as playing.
                        if (!url.isNullOrEmpty()) {
                            playingPosition = adapterPosition
                            // While a clip is still uploading, its url is a local file path. If
                            // that file is missing, nothing plays, but the row is already marked
                            // as playing.
                            if (message.data?.isUploading == true) {
                                val cachedFile: File? = try {
                                    File(url)
                                } catch (_: Exception) {
                                    null
                                }
                                if (cachedFile != null && cachedFile.exists()) {
                                    prepareAndPlay(itemView, cachedFile.absolutePath)
                                }
                            } else {
                                // Other clips are looked up in the cache directory under the URL's
                                // last path segment. If no such file exists, they are streamed
                                // from imageBaseUrl joined with the relative url.
                                val lastPathSegment = Uri.parse(url).lastPathSegment
                                val cachedFile: File? = try {
                                    File(
                                            context.cacheDir.absolutePath+
                                                    File.separator + lastPathSegment
                                    )
                                } catch (_: Exception) {
                                    null
                                }
                                if (cachedFile != null && cachedFile.exists()) {
                                    prepareAndPlay(itemView, cachedFile.absolutePath)
                                } else {
                                    prepareAndPlay(
                                            itemView,
                                            context.preferences.imageBaseUrl + url
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A typing row always shows the same animated drawable and does not read its message.
     */
    inner class TypingViewHolder(private val bindingTyping: ImageOnlyBinding) :
            RecyclerView.ViewHolder(bindingTyping.root) {
        fun bind(position: Int) {
            ImageLoader.with(bindingTyping.root.context).load(R.drawable.typing).into(bindingTyping.ivImage)
        }
    }
}
