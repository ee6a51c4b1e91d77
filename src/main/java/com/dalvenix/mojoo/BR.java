/*
 * Data-binding ID table holding only the _all ID, 0.
 */
package com.dalvenix.mojoo;

public class BR {
    public static final int _all = 0;

}
