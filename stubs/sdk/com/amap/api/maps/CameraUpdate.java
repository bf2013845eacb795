// Stand-in for the AMap map SDK: a change of camera, made by CameraUpdateFactory and applied by AMap; not the vendor's code.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after this update, given the current one and the map view (for its size). */
    abstract CameraPosition apply(CameraPosition current, MapView view);
}
