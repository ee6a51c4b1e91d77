// Giphy SDK stand-in (the SDK is not served): the renditions of a Media; the local catalogue has only the original.
package com.giphy.sdk.core.models;

public class Images {
    private final Image original;

    public Images(Image original) {
        this.original = original;
    }

    public Image getOriginal() {
        return original;
    }
}
