/*
 * Mutable pair of a name and an integer drawable value.
 */
package com.dalvenix.mojoo.common.models

data class ItemDesign(
    var name: String = "",
    var drawable: Int = 0
)
