package com.jalnotor.health.base;

/**
 * App-wide constants: the WeChat app id and the preference keys of the step counter.
 */
public class Constant {

    /**
     * Placeholder WeChat app id; a real id must be registered with WeChat for sharing to work.
     */
    public static final String WX_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * Today's step count as last saved locally.
     */
    public static final String LOCAL_STEP = "LOCAL_STEP";

    /**
     * The raw step counter value at the start of today, subtracted from later readings.
     */
    public static final String YESTODAY_STEPS = "YESTODAY_STEPS";

    /**
     * The day (yyyyMMdd) on which YESTODAY_STEPS was last reset.
     */
    public static final String UPDATE_YESTODAY = "UPDATE_YESTODAY";
}
