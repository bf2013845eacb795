// Stand-in for the AMap map SDK: the map's gesture switches (MapView pans on drag only while scroll gestures are on); not the vendor's code.
package com.amap.api.maps;

public class UiSettings {
    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
