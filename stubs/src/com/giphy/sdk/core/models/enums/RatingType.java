// Giphy SDK stand-in (the SDK is not served): content ratings; every GIF of the local catalogue is rated g.
package com.giphy.sdk.core.models.enums;

public enum RatingType {
    y, g, pg, pg13, r
}
