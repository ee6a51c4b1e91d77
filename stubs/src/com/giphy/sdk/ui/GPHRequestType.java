// Giphy SDK stand-in (the SDK is not served): what a GPHContent lists, the trending GIFs or a search.
package com.giphy.sdk.ui;

public enum GPHRequestType {
    trending, search
}
