package com.qiniu.droid.rtc.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioVolumeUtils {
    // Level in dB of the mean magnitude of 16-bit little-endian PCM samples
    public static double calculateLevelDb(byte[] buffer) {

        double rmsTemp = 0;

        // Needs an even length, or buffer[i + 1] throws.
        for (int i = 0; i < buffer.length; i += 2) {
            int twoBytes = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);

            if (twoBytes >= 32768) {
                // Folds negative samples to a magnitude; -1 reads as 65535 and becomes 0.
                twoBytes = 65535 - twoBytes;
            }

            rmsTemp += Math.abs(twoBytes);
        }
        // Sum is divided by the sample count, two bytes each; a buffer of one sample 1000 gives
        // 1000.
        rmsTemp /= buffer.length / 2f;

        return Math.log10(rmsTemp + 1d) * 10d;
    }

    public static void scaleVolume(ByteBuffer audio, int bytes, double volume) {
        ByteOrder order = audio.order();
        // Absolute get/put use native order; the caller's order is restored afterwards.
        audio.order(ByteOrder.nativeOrder());

        for (int i = 0; i < bytes; i = i + 2) {
            short val = audio.getShort(i);
            int newVal = (int) (val * volume);
            //check for overflow!
            if (newVal < -32768) {
                newVal = -32768;
            } else if (newVal > 32767) {
                newVal = 32767;
            }
            //store the shorts back
            audio.putShort(i, (short) newVal);
        }
        audio.order(order);
    }
}
