// Stand-in for the AMap search SDK: the checked exception its services throw; not the vendor's code.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
