// Stand-in for WebRTC's IceCandidate (io.getstream stream-webrtc-android): a transport address of one
// side of a call, as the stand-in PeerConnection gathers it and as the other side sends it through the
// app's signalling (the app serialises its fields with Gson).
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;
    public final String serverUrl;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this(sdpMid, sdpMLineIndex, sdp, "");
    }

    IceCandidate(String sdpMid, int sdpMLineIndex, String sdp, String serverUrl) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
        this.serverUrl = serverUrl;
    }

    /** The candidate's type ("host", "srflx", "relay"), read from its "typ" attribute. */
    String type() {
        String[] words = sdp == null ? new String[0] : sdp.split(" ");
        for (int i = 0; i + 1 < words.length; i++) if (words[i].equals("typ")) return words[i + 1];
        return "";
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp + ":" + serverUrl;
    }
}
