package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * Result of a reverse geocoding request: the readable address of a point.
 */
public class MapLocation extends BaseModel {

    private String formatted_address;

    /**
     * Null when the reply has no formatted_address key.
     */
    public String getFormatted_address() {
        return formatted_address;
    }
}
