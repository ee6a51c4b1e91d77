/*
 * Two-value enum with the constants CURRENT and ALL.
 */
package com.dalvenix.mojoo.common.models

enum class TypeEditClips {
    CURRENT, ALL
}
