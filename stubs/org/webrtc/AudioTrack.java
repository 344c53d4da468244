// Stand-in for WebRTC's AudioTrack (io.getstream stream-webrtc-android), a native track: a labelled
// audio track of a local source or of the remote side; it carries no audio.
package org.webrtc;

public class AudioTrack {
    final String id;
    final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        this.id = id;
        this.source = source;
    }

    public String id() {
        return id;
    }
}
