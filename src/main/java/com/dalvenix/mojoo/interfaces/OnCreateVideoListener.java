/*
 * Six callbacks: start with a music flag, percent progress, success with paths and total time,
 * failure with message, page change, thumbnails ready.
 */
package com.dalvenix.mojoo.interfaces;

import java.util.List;

public interface OnCreateVideoListener {
    void onPreCreateVideo(boolean isHaveMusic);

    void onProgress(int percent);

    void onCreateVideoSuccess(List<String> outputFilePath, boolean isFastLoad, int totalTime);

    void onCreateVideoFailed(String message, boolean isStop);

    void onNextPage(int currentScreenEdit);

    void onThumbReady();
}
