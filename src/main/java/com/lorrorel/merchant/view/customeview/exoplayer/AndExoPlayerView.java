package com.lorrorel.merchant.view.customeview.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The media player of the notification screens: setting the source loads that URL (audio or
 * video) and starts playing it, with play/pause and seek controls.
 */
public class AndExoPlayerView extends FrameLayout {

    private final VideoView videoView;
    private String source;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
        if (source != null) {
            videoView.setVideoURI(Uri.parse(source));
            videoView.start();
        }
    }
}
