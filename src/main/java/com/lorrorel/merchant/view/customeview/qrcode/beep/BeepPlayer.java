/*
 * Plays a short, quiet beep from a raw resource through one prepared MediaPlayer. The player is
 * built in the constructor and rewound after each playback so play can be called again. It is
 * rebuilt after most errors and released by close. Its synchronized methods share one lock, so
 * play, close and the rebuild in onError never swap the player out from under one another.
 */
package com.lorrorel.merchant.view.customeview.qrcode.beep;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorrorel.merchant.R;

import java.io.Closeable;
import java.io.IOException;

public class BeepPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private int beepResId;

    public BeepPlayer(Activity activity,int beepResId) {
        this.activity = activity;
        this.mediaPlayer = null;
        this.beepResId = beepResId;
        initPlayer();
    }

    private MediaPlayer createPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            // A beepResId of 0 falls back to R.raw.beep; the descriptor is closed in finally once
            // setDataSource has taken it.
            final AssetFileDescriptor file = context.getResources().openRawResourceFd(beepResId!=0?beepResId:R.raw.beep);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(),  file.getLength());
            } finally {
                file.close();
            }
            player.setVolume(0.1f, 0.1f);
            player.prepare();
            return player;
        } catch (IOException ioe) {
            // On failure the half-built player is released and null is returned, which turns play
            // into a no-op.
            player.release();
            return null;
        }
    }
    private synchronized void initPlayer() {
        if (mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = createPlayer(activity);
        }
    }
    @Override
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    public synchronized void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds so the next start plays the beep from the beginning.
        mp.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so the completion callback is not fired. A dead
        // media server ends the activity; any other error discards the player and builds a fresh
        // one.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish();
        } else {
            mp.release();
            mediaPlayer = null;
            initPlayer();
        }
        return true;
    }
}
