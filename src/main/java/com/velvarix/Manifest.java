package com.velvarix;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Generated constant holding a permission name declared in the manifest.
     */
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
