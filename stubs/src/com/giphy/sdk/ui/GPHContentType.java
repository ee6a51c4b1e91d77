// Giphy SDK stand-in (the SDK is not served): the content tabs of the SDK, each with its media type.
package com.giphy.sdk.ui;

import com.giphy.sdk.core.models.enums.MediaType;

public enum GPHContentType {
    gif(MediaType.gif), sticker(MediaType.sticker), text(MediaType.text), emoji(MediaType.emoji);

    private final MediaType mediaType;

    GPHContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
