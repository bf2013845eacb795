package com.obridor.baselib;

import android.app.Application;

/**
 * Application base of apps built on this library.
 */
public class BaseApplication extends Application {
}
