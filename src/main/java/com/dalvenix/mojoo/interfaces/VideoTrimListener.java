/*
 * Trim callbacks: range change in milliseconds, start, finish with output file, cancel.
 */
package com.dalvenix.mojoo.interfaces;

public interface VideoTrimListener {
    void onChangeTimeTrim(long startRangeMs, long endRangeMs);
    void onStartTrim();
    void onFinishTrim(String outputFile);
    void onCancel();
}
