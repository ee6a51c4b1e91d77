/*
 * Callback raised when a brand kit entry is deleted, as BrandKitColorAdapter does from its delete
 * icon.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.data.model.BrandKit

interface BrandKitListener {
    fun deleteBrandKit(brandKit: BrandKit)
}
