/*
 * Generic callback delivering two values of independent types T and V together.
 */
package com.dalvenix.mojoo.interfaces;

public interface SingleCallback<T,V> {
    void onSingleCallback(T first, V second);
}
