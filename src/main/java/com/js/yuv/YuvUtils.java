package com.js.yuv;

/** Library for converting ARGB to YUV images. */
public class YuvUtils {
    public static final int defaultFlags = 0;
    static {
        // Load native "yuv" library.
        try {
            System.loadLibrary("yuv");
        } catch (UnsatisfiedLinkError libraryNotFound) {
            // Missing native library is ignored.
        }
    }

    /**
     * When the library failed to load, a call here throws UnsatisfiedLinkError instead.
     */
    public static native void arbgToYuv(int[] input, byte[] output, int width, int height);
}
