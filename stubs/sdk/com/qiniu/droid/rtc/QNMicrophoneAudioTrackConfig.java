// Stand-in for the Qiniu RTC SDK: how to make a microphone track (tag, quality); not the vendor's code.
package com.qiniu.droid.rtc;

public class QNMicrophoneAudioTrackConfig {
    final String tag;
    QNAudioQualityPreset quality = QNAudioQualityPreset.STANDARD;

    public QNMicrophoneAudioTrackConfig(String tag) {
        this.tag = tag;
    }

    public QNMicrophoneAudioTrackConfig setAudioQuality(QNAudioQualityPreset quality) {
        this.quality = quality;
        return this;
    }
}
