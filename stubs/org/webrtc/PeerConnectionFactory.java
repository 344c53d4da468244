// Stand-in for WebRTC's PeerConnectionFactory (io.getstream stream-webrtc-android), whose native media
// engine can't load under Robolectric: it makes the stand-in PeerConnections, which share its
// signalling thread (where their observers are called, as WebRTC's are), and local audio sources,
// tracks and streams, which carry no audio.
package org.webrtc;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {
    private static volatile boolean initialized;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    private PeerConnectionFactory() {
        if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
    }

    public static void initialize(InitializationOptions options) {
        // Only records whether options with a context were given; WebRTC's own initialize also
        // loads and sets up its native library here.
        initialized = options != null && options.context != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer, signalingThread);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public void dispose() {
        signalingThread.shutdown();
    }

    public static class Options {
    }

    public static class Builder {
        private Options options = new Options();

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            // The options set with setOptions are dropped here, whereas WebRTC hands them to its
            // native factory.
            return new PeerConnectionFactory();
        }
    }

    public static class InitializationOptions {
        final Context context;

        private InitializationOptions(Context context) {
            this.context = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context.getApplicationContext());
            }
        }
    }
}
