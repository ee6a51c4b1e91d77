/*
 * Two callbacks: one reports an integer position, the other requests scrolling to first.
 */
package com.dalvenix.mojoo.interfaces;

public interface GetPositionListener {
    void getPosition(int position);

    void scrollToFirst();

}
