/*
 * Reads translation, uniform scale and rotation back out of an android.graphics.Matrix through its
 * nine values.
 */
package com.js.mojoanimate.utils;

import android.graphics.Matrix;

public class MatrixUtils {

    public static float[] getValuesFromMatrix(Matrix matrix){
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public static float[] getTranslate(Matrix matrix){
        float values[] = getValuesFromMatrix(matrix);

        return new float[]{
                values[Matrix.MTRANS_X],
                values[Matrix.MTRANS_Y]
        };
    }

    public static float getScale(Matrix matrix){
        float values[] = getValuesFromMatrix(matrix);
        // sqrt(scaleX² + skewY²) gives the scale of a rotated, uniformly scaled matrix: scale 2
        // rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float)Math.sqrt((values[Matrix.MSCALE_X]*values[Matrix.MSCALE_X])+(values[Matrix.MSKEW_Y]*values[Matrix.MSKEW_Y]));
    }

    public static float getRotate(Matrix matrix){
        float values[] = getValuesFromMatrix(matrix);
        // atan2(MSKEW_X, MSCALE_X) in degrees; a rotation by 30 degrees stores MSKEW_X as -sin 30,
        // so this returns -30.
        return (float)(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180.00/Math.PI));
    }

}
