// Stand-in for the AMap map SDK: map creation options; the code only constructs one, so it holds nothing. Not the vendor's code.
package com.amap.api.maps;

public class AMapOptions {
}
