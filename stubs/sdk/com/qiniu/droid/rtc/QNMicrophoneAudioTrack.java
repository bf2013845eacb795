// Stand-in for the Qiniu RTC SDK: the local microphone track; a microphone is a device, so this one captures nothing
// and only keeps its listener until destroy(). Not the vendor's code.
package com.qiniu.droid.rtc;

public class QNMicrophoneAudioTrack {
    final String tag;
    private QNMicrophoneEventListener listener;
    boolean destroyed;

    QNMicrophoneAudioTrack(QNMicrophoneAudioTrackConfig config) {
        tag = config.tag;
    }

    public void setMicrophoneEventListener(QNMicrophoneEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public String toString() {
        return "QNMicrophoneAudioTrack(" + tag + (destroyed ? ", destroyed)" : ")");
    }
}
