// Giphy SDK stand-in (the SDK is not served): receives a query's result, or the error that stopped it.
package com.giphy.sdk.core.network.api;

public interface CompletionHandler<T> {
    void onComplete(T result, Throwable e);
}
