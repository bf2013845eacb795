/*
 * Maps Android API levels 15 through 30 to display names, with lookup by level through a map
 * filled once when the enum class initialises.
 */
package com.lantevan.pgyersdk.version;

import java.util.HashMap;
import java.util.Map;

public enum AndroidVersion {

    ICE_CREAM_SANDWICH_MR1(15, "Android4.0.4"),

    JELLY_BEAN(16, "Android4.1.1"),

    JELLY_BEAN_MR1(17, "Android4.2.2"),

    JELLY_BEAN_MR2(18, "Android4.3"),

    KITKAT(19, "Android4.4"),

    KITKAT_WATCH(20, "Android4.4w"),

    LOLLIPOP(21, "Android5.0"),

    LOLLIPOP_MR1(22, "Android5.1"),

    M(23, "Android6.0"),

    N(24, "Android7.0"),

    N_MR1(25, "Android7.1"),

    O(26, "Android8.0"),

    O_MR1(27, "Android8.1"),

    P(28, "Android9.0"),

    Q(29, "Android10.0"),

    R(30, "Android11.0");

    public final int apiLevel;
    public final String versionName;

    AndroidVersion(int apiLevel, String versionName) {
        this.apiLevel = apiLevel;
        this.versionName = versionName;

    }

    /**
     * The static block below fills this map after every constant has been built. The constructor
     * therefore cannot use it, because it is still null at that point.
     */
    public static final Map<Integer, AndroidVersion> byLevel = new HashMap<>();

    static {
        for (AndroidVersion version : values()) {
            byLevel.put(version.getApiLevel(), version);
        }
    }

    /**
     * Returns null for any level not listed, such as 14 or 31, and also for a null argument.
     */
    public static AndroidVersion fromApiLevel(Integer apiLevel) {
        return byLevel.get(apiLevel);
    }

    public String getVersionName() {
        return this.versionName;
    }

    public final int getApiLevel() {
        return this.apiLevel;
    }
}
