/*
 * Holds double-precision tolerances derived from machine epsilon, plus ln 2, each computed once
 * when the object is first initialized.
 */
package app.math

import kotlin.math.sqrt

object MathConstants {

    @JvmField
    val LN2 = Math.log(2.0);

    @JvmField
    val SQRT_EPSILON = sqrt(Math.ulp(1.0))

    @JvmField
    val FOURTH_ROOT_EPSILON = sqrt(SQRT_EPSILON)

    @JvmField
    val INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON

    @JvmField
    val INV_FOURTH_ROOT_EPSILON = 1.0 / FOURTH_ROOT_EPSILON
}
