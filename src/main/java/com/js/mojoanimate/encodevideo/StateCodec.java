/*
 * Two states a codec can be in: uninitialized or initialized.
 */
package com.js.mojoanimate.encodevideo;

public enum StateCodec {

    MUXER_STATE_UNINITIALIZED, MUXER_STATE_INITIALIZED
}
