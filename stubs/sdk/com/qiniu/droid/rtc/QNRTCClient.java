// Stand-in for the Qiniu RTC SDK client: a voice server can't be had, so rooms live in this process. The token names
// the room (the roomName of a vendor-layout token, else the whole string); clients that join the same room see each
// other join and leave. Events come on the main thread.
// Not the vendor's code.
package com.qiniu.droid.rtc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QNRTCClient {
    private static final Map<String, List<QNRTCClient>> ROOMS = new HashMap<>();
    private static int lastUserId;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final QNClientEventListener listener;
    private final String userId = "user" + (++lastUserId);
    private String room;

    QNRTCClient(QNClientEventListener listener) {
        this.listener = listener;
    }

    public QNConnectionState getConnectionState() {
        return room != null ? QNConnectionState.CONNECTED : QNConnectionState.DISCONNECTED;
    }

    /** The user ids of the others in this client's room. */
    public List<String> getRemoteUsers() {
        List<String> users = new ArrayList<>();
        if (room != null) {
            for (QNRTCClient other : ROOMS.get(room)) {
                if (other != this) {
                    users.add(other.userId);
                }
            }
        }
        return users;
    }

    public void join(String token) {
        if (room != null) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            MAIN.post(() -> listener.onConnectionStateChanged(QNConnectionState.DISCONNECTED, null));
            return;
        }
        final String joined = roomOf(token);
        room = joined;
        List<QNRTCClient> members = ROOMS.get(joined);
        if (members == null) {
            members = new ArrayList<>();
            ROOMS.put(joined, members);
        }
        for (final QNRTCClient other : members) {
            MAIN.post(() -> {
                if (joined.equals(other.room)) {
                    other.listener.onUserJoined(userId, "");
                }
            });
        }
        members.add(this);
        MAIN.post(() -> {
            if (joined.equals(room)) {
                listener.onConnectionStateChanged(QNConnectionState.CONNECTED, null);
            }
        });
    }

    /** A room token is accessKey:sign:base64url(JSON with roomName); each user of a room gets a token of their own. */
    private static String roomOf(String token) {
        String[] parts = token.split(":");
        try {
            return new JSONObject(new String(Base64.decode(parts[2], Base64.URL_SAFE), "UTF-8")).getString("roomName");
        } catch (Exception notVendorLayout) {
            return token;
        }
    }

    /** Tells the others in the room; the leaving client hears nothing more. */
    public void leave() {
        if (room == null) {
            return;
        }
        final String left = room;
        List<QNRTCClient> members = ROOMS.get(left);
        members.remove(this);
        if (members.isEmpty()) {
            ROOMS.remove(left);
        }
        room = null;
        for (final QNRTCClient other : members) {
            MAIN.post(() -> {
                if (left.equals(other.room)) {
                    other.listener.onUserLeft(userId);
                }
            });
        }
    }

    /** Succeeds while joined and every track is a live one; the result comes on the main thread. */
    public void publish(final QNPublishResultCallback callback, QNMicrophoneAudioTrack... tracks) {
        String error = room == null ? "not connected" : null;
        for (QNMicrophoneAudioTrack track : tracks) {
            if (track == null || track.destroyed) {
                error = "no live track to publish";
            }
        }
        final String message = error;
        MAIN.post(() -> {
            if (message == null) {
                callback.onPublished();
            } else {
                callback.onError(-1, message);
            }
        });
    }
}
