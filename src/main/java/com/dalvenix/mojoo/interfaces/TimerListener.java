/*
 * Single callback receiving a changed time as an integer.
 */
package com.dalvenix.mojoo.interfaces;

public interface TimerListener {
    void onChangedTime(int time);
}
