// Stand-in for the Qiniu RTC SDK entry point: there is no voice server to reach, so clients made here meet in rooms
// held in this process (see QNRTCClient). Not the vendor's code.
package com.qiniu.droid.rtc;

import android.content.Context;

public final class QNRTC {
    private static Context context;
    private static QNAudioScene audioScene = QNAudioScene.VOICE_CHAT;

    private QNRTC() {
    }

    public static void init(Context context, QNRTCSetting setting, QNRTCEventListener listener) {
        QNRTC.context = context.getApplicationContext();
    }

    public static QNRTCClient createClient(QNClientEventListener listener) {
        checkInit();
        return new QNRTCClient(listener);
    }

    public static void setAudioScene(QNAudioScene scene) {
        audioScene = scene;
    }

    public static QNMicrophoneAudioTrack createMicrophoneAudioTrack(QNMicrophoneAudioTrackConfig config) {
        checkInit();
        return new QNMicrophoneAudioTrack(config);
    }

    public static void deinit() {
        context = null;
    }

    private static void checkInit() {
        if (context == null) {
            throw new IllegalStateException("QNRTC.init has not been called");
        }
    }
}
