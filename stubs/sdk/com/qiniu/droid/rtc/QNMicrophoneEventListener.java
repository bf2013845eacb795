// Stand-in for the Qiniu RTC SDK: microphone failures of a QNMicrophoneAudioTrack; not the vendor's code.
package com.qiniu.droid.rtc;

public interface QNMicrophoneEventListener {
    void onError(int errorCode, String errorMessage);
}
