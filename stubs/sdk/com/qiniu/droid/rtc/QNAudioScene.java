// Stand-in for the Qiniu RTC SDK: what the audio is tuned for; not the vendor's code.
package com.qiniu.droid.rtc;

public enum QNAudioScene {
    VOICE_CHAT
}
