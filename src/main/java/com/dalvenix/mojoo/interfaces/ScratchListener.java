/*
 * Single callback receiving the TypeScratch value of the clicked scratch option.
 */
package com.dalvenix.mojoo.interfaces;

import com.dalvenix.mojoo.utils.TypeScratch;

public interface ScratchListener {
    void onCLickScratch(TypeScratch typeScratch);
}
