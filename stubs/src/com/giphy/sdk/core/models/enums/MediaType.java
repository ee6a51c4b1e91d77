// Giphy SDK stand-in (the SDK is not served): the kinds of media a query asks for; the local catalogue holds GIFs only.
package com.giphy.sdk.core.models.enums;

public enum MediaType {
    gif, sticker, text, emoji
}
