/*
 * Single-method contract with an argument-less onDestroy that returns nothing.
 */
package com.dalvenix.mojoo.interfaces;

public interface IVideoTrimmerView {
    void onDestroy();
}
