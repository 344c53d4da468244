package com.lorrorel.merchant.view.customeview.exoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

/**
 * The media player of the notification screens: setting [source] loads that URL (audio or video)
 * and starts playing it, with play/pause and seek controls.
 */
class AndExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val videoView = VideoView(context)

    var source: String? = null
        set(value) {
            field = value
            if (value != null) {
                videoView.setVideoURI(Uri.parse(value))
                videoView.start()
            }
        }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView.setMediaController(MediaController(context).also { it.setAnchorView(this) })
    }
}
