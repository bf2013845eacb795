// Stand-in for the Qiniu RTC SDK: QNRemoteAudioTrack; the code only names it as a callback parameter, and this stand-in never passes one. Not the vendor's code.
package com.qiniu.droid.rtc;

public class QNRemoteAudioTrack {
    private QNRemoteAudioTrack() {
    }
}
