// Stand-in for the Qiniu RTC SDK: microphone quality preset; not the vendor's code.
package com.qiniu.droid.rtc;

public enum QNAudioQualityPreset {
    STANDARD
}
