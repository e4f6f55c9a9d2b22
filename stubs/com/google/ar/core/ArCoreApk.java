// Stand-in for ARCore's ArCoreApk: the stand-in phone always has AR support installed.
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        SUPPORTED_INSTALLED;

        public boolean isSupported() {
            return true;
        }
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.SUPPORTED_INSTALLED;
    }
}
