// Stand-in for WebRTC's AudioSource (io.getstream stream-webrtc-android), whose native part captures
// the microphone: a source that keeps the constraints it was made with and captures nothing.
package org.webrtc;

public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
