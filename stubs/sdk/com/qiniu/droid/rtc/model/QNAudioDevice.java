// Stand-in for the Qiniu RTC SDK: an audio output route; the code only names it as a callback parameter, and this stand-in never passes one. Not the vendor's code.
package com.qiniu.droid.rtc.model;

public class QNAudioDevice {
    private QNAudioDevice() {
    }
}
