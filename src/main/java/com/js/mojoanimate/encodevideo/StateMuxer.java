/*
 * Three states, in order: uninitialized, initialized, then started.
 */
package com.js.mojoanimate.encodevideo;

public enum StateMuxer {
    MUXER_STATE_UNINITIALIZED, MUXER_STATE_INITIALIZED, MUXER_STATE_STARTED
}
