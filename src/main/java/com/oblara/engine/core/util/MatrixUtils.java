package com.oblara.engine.core.util;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;

/**
 * Utilities for dealing with matrices.
 */
public final class MatrixUtils {
	
	/** Converts a Matrix4 into a Matrix3 by dropping its z row and column. */
	public static Matrix3 toMatrix3 (final Matrix4 sourceMatrix4, Matrix3 matrix3) {
		if (matrix3 == null) {
			matrix3 = new Matrix3();
		}
		// Both matrices are column-major. Rows and columns for x, y and w are kept, and z is
		// dropped.
		final float[] val4 = sourceMatrix4.getValues();
		final float[] val3 = matrix3.val;
		val3[0] = val4[0];
		val3[3] = val4[4];
		val3[6] = val4[12];
		val3[1] = val4[1];
		val3[4] = val4[5];
		val3[7] = val4[13];
		// Translation moves from indices 12 and 13 to 6 and 7, and w moves from 15 to 8.
		val3[2] = val4[3];
		val3[5] = val4[7];
		val3[8] = val4[15];
		return matrix3;
	}
	
}
