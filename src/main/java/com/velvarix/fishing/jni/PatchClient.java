/*
 * Loads the native PatchClient library when the class initializes and exposes its patch function.
 */
package com.velvarix.fishing.jni;

public class PatchClient {

    static {
        System.loadLibrary("PatchClient");
    }

    public native static int patch(String oldapk, String newapk, String patch);
}
