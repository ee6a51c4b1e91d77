/*
 * Immutable pairing of an integer duration with the edit-clip type it belongs to.
 */
package com.dalvenix.mojoo.common.models

class DurationClip(val duration: Int, val typeEditClips: TypeEditClips) {

}
