/*
 * Top-level const copies of Math.E and Math.PI, usable in annotations and other compile-time
 * expressions.
 */
package app.math

@SinceKotlin("1.2")
const val E: Double = Math.E

@SinceKotlin("1.2")
const val PI: Double = Math.PI
