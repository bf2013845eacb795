// Stand-in for the Qiniu RTC SDK: room events of one QNRTCClient, delivered on the main thread; not the vendor's code.
package com.qiniu.droid.rtc;

import java.util.List;

public interface QNClientEventListener {
    void onConnectionStateChanged(QNConnectionState state, QNConnectionDisconnectedInfo info);

    void onUserJoined(String userID, String userData);

    void onUserReconnecting(String userID);

    void onUserReconnected(String userID);

    void onUserLeft(String userID);

    void onUserPublished(String userID, List<QNRemoteTrack> tracks);

    void onUserUnpublished(String userID, List<QNRemoteTrack> tracks);

    void onSubscribed(String remoteUserID, List<QNRemoteAudioTrack> remoteAudioTracks, List<QNRemoteVideoTrack> remoteVideoTracks);

    void onMessageReceived(QNCustomMessage message);

    void onMediaRelayStateChanged(String channelName, QNMediaRelayState state);
}
