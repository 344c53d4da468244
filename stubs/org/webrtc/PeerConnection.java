// Stand-in for WebRTC's PeerConnection (io.getstream stream-webrtc-android), whose native media engine
// can't load under Robolectric. It keeps the offer/answer state of one audio call: it writes session
// descriptions (an audio section with its direction and ICE credentials), moves through the signalling
// states, gathers one candidate per ICE server its transport policy allows (relay: the TURN servers
// with credentials), takes the remote side's candidates, and reports the ICE connection as connected
// once both descriptions are set and each side has a candidate. No audio flows. Observers are called
// on the factory's signalling thread.
package org.webrtc;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Keeps a call's signalling state in plain Java and answers with fixed session text and invented
 * candidates. No network is touched, and no DTLS or audio runs. Every observer callback is queued
 * on the given executor and is dropped once that executor is shut down.
 */
public class PeerConnection {

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        /**
         * The TCP, continual-gathering and key-type settings are never read here; gathering makes
         * UDP candidates once, whatever they say.
         */
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> localCandidates = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = token(4);
    private final String icePwd = token(22);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private long sessionVersion = 1;

    PeerConnection(RTCConfiguration configuration, Observer observer, ExecutorService signalingThread) {
        this.configuration = configuration;
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    private static String token(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return out.toString();
    }

    private void post(Runnable callback) {
        if (!signalingThread.isShutdown()) signalingThread.execute(callback);
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized boolean addStream(MediaStream stream) {
        if (signalingState == SignalingState.CLOSED || localStreams.contains(stream)) return false;
        localStreams.add(stream);
        post(observer::onRenegotiationNeeded);
        return true;
    }

    private boolean sendsAudio() {
        for (MediaStream stream : localStreams) if (!stream.audioTracks.isEmpty()) return true;
        return false;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints == null) return false;
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory)
            if (pair.getKey().equals(key)) return Boolean.parseBoolean(pair.getValue());
        for (MediaConstraints.KeyValuePair pair : constraints.optional)
            if (pair.getKey().equals(key)) return Boolean.parseBoolean(pair.getValue());
        return false;
    }

    /** The audio direction a description states ("sendrecv", "sendonly", "recvonly", "inactive"). */
    private static String direction(SessionDescription description) {
        for (String line : description.description.split("\r\n"))
            if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) return line.substring(2);
        return description.description.contains("m=audio") ? "sendrecv" : "inactive";
    }

    /**
     * A fixed audio section with one codec (opus) and no DTLS fingerprint line, unlike the full
     * offer and answer that WebRTC writes.
     */
    private String describe(String direction, String setup) {
        return "v=0\r\n"
                + "o=- " + (System.identityHashCode(this) & 0x7fffffffL) + " " + sessionVersion++ + " IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\n"
                + (configuration.bundlePolicy == BundlePolicy.MAXBUNDLE ? "a=group:BUNDLE 0\r\n" : "")
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\n"
                + (configuration.rtcpMuxPolicy == RtcpMuxPolicy.REQUIRE ? "a=rtcp-mux\r\n" : "")
                + "a=mid:0\r\na=ice-ufrag:" + iceUfrag + "\r\na=ice-pwd:" + icePwd + "\r\n"
                + "a=setup:" + setup + "\r\na=" + direction + "\r\na=rtpmap:111 opus/48000/2\r\n";
    }

    public synchronized void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.STABLE && signalingState != SignalingState.HAVE_LOCAL_OFFER) {
            String state = signalingState.name();
            post(() -> sdpObserver.onCreateFailure("CreateOffer called in state " + state));
            return;
        }
        boolean send = sendsAudio(), receive = wants(constraints, "OfferToReceiveAudio") || send;
        String direction = send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
        SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, describe(direction, "actpass"));
        post(() -> sdpObserver.onCreateSuccess(offer));
    }

    public synchronized void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            String state = signalingState.name();
            post(() -> sdpObserver.onCreateFailure("CreateAnswer called in state " + state));
            return;
        }
        String offered = direction(remoteDescription);
        boolean send = sendsAudio() && (offered.equals("sendrecv") || offered.equals("recvonly"));
        boolean receive = offered.equals("sendrecv") || offered.equals("sendonly");
        String direction = send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
        SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, describe(direction, "active"));
        post(() -> sdpObserver.onCreateSuccess(answer));
    }

    /** The state a description of [type] moves to from the current one, or null when it can't be applied here. */
    private SignalingState next(SessionDescription.Type type, boolean local) {
        switch (type) {
            case OFFER:
                return signalingState == SignalingState.STABLE || signalingState == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)
                        ? (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER) : null;
            case ANSWER:
            // A provisional answer moves straight to STABLE here, while WebRTC moves to
            // HAVE_LOCAL_PRANSWER or HAVE_REMOTE_PRANSWER and waits for the final answer.
            case PRANSWER:
                return signalingState == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)
                        ? SignalingState.STABLE : null;
            default:
                return null;
        }
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState next = description == null ? null : next(description.type, true);
        if (next == null || !description.description.contains("a=ice-ufrag:" + iceUfrag)) {
            String state = signalingState.name();
            post(() -> sdpObserver.onSetFailure("SetLocalDescription failed in state " + state));
            return;
        }
        localDescription = description;
        signalingState = next;
        post(() -> observer.onSignalingChange(next));
        post(sdpObserver::onSetSuccess);
        if (localCandidates.isEmpty()) gather();
        connectWhenReady();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState next = description == null ? null : next(description.type, false);
        if (next == null || !description.description.contains("a=ice-ufrag:")) {
            String state = signalingState.name();
            post(() -> sdpObserver.onSetFailure("SetRemoteDescription failed in state " + state));
            return;
        }
        boolean first = remoteDescription == null;
        remoteDescription = description;
        signalingState = next;
        post(() -> observer.onSignalingChange(next));
        String direction = direction(description);
        if (first && (direction.equals("sendrecv") || direction.equals("sendonly"))) {
            MediaStream remote = new MediaStream("remote");
            remote.addTrack(new AudioTrack("remote-audio", null));
            post(() -> observer.onAddStream(remote));
        }
        post(sdpObserver::onSetSuccess);
        connectWhenReady();
    }

    /** One candidate per ICE server the transport policy allows: relay from TURN servers with credentials, server-reflexive from STUN. */
    private void gather() {
        // No STUN query or TURN allocation is made: each allowed URL yields one invented
        // candidate, and no host candidate is ever made. TURN URLs count under every policy, even
        // NONE, and STUN ones only under ALL, whereas WebRTC gathers nothing under NONE and keeps
        // server-reflexive candidates under NOHOST.
        post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        int foundation = 1;
        for (IceServer server : configuration.iceServers) {
            for (String url : server.urls) {
                String scheme = url.substring(0, Math.max(0, url.indexOf(':')));
                boolean turn = scheme.startsWith("turn") && !server.username.isEmpty() && !server.password.isEmpty();
                boolean stun = scheme.equals("stun");
                if (!(turn || (stun && configuration.iceTransportsType == IceTransportsType.ALL))) continue;
                URI address = URI.create("x://" + url.substring(scheme.length() + 1).split("\\?")[0]);
                int port = address.getPort() > 0 ? address.getPort() : 3478;
                String type = turn ? "relay" : "srflx";
                long priority = (turn ? 0L : 100L) << 24 | 65535L << 8 | 255L;
                IceCandidate candidate = new IceCandidate("0", 0, "candidate:" + foundation++ + " 1 udp " + priority + " "
                        + address.getHost() + " " + port + " typ " + type + " raddr 0.0.0.0 rport 0", url);
                localCandidates.add(candidate);
                post(() -> observer.onIceCandidate(candidate));
            }
        }
        post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED || candidate == null
                || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) return false;
        remoteCandidates.add(candidate);
        connectWhenReady();
        return true;
    }

    /** Checks the candidate pairs once both descriptions are set and both sides have a candidate: the call connects. */
    private void connectWhenReady() {
        if (iceConnectionState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || localCandidates.isEmpty() || remoteCandidates.isEmpty()) return;
        // No connectivity checks run: the state becomes CONNECTED at once, and CHECKING is only
        // reported to the observer ahead of it.
        iceConnectionState = IceConnectionState.CONNECTED;
        post(() -> observer.onIceConnectionChange(IceConnectionState.CHECKING));
        post(() -> observer.onIceConnectionReceivingChange(true));
        post(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
    }

    public synchronized void close() {
        if (signalingState == SignalingState.CLOSED) return;
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
        post(() -> observer.onIceConnectionChange(IceConnectionState.CLOSED));
        post(() -> observer.onSignalingChange(SignalingState.CLOSED));
    }

    /**
     * Frees nothing beyond closing, unlike WebRTC, whose dispose releases the native connection.
     */
    public void dispose() {
        close();
    }
}
