/*
 * Single argument-less callback signalling that a thumbnail check has finished.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnCheckThumbFinish {
    void onFinish();

}
