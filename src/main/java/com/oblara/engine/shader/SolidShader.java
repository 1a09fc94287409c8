/*
 * Builds a shader pair that places each 2-float vertex through a 3x3 matrix and paints every
 * fragment opaque white. Once the program is linked, onLinked caches the locations of the matrix
 * uniform and the position attribute, and the getters hand them to drawing code; before linking
 * those getters return 0.
 */
package com.oblara.engine.shader;

import com.zendelin.sudo.ShaderProgram;

/**
 * Fills a quad in one colour: 2-float positions a vertex, placed by a 3x3 matrix.
 */
public final class SolidShader extends ShaderProgram {

	private static final String VERTEX =
			"uniform mat3 u_matrix;\n"
			+ "attribute vec2 a_position;\n"
			+ "void main() {\n"
			+ "  gl_Position = vec4((u_matrix * vec3(a_position, 1.0)).xy, 0.0, 1.0);\n"
			+ "}\n";

	private static final String FRAGMENT =
			"precision mediump float;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = vec4(1.0);\n"
			+ "}\n";

	private int matrixLocation;

	private int positionLocation;

	public SolidShader() {
		super(VERTEX, FRAGMENT);
	}

	@Override
	protected void onLinked() {
		matrixLocation = getUniformLocation("u_matrix");
		positionLocation = getAttribLocation("a_position");
	}

	public int getProgram() {
		return getProgramHandle();
	}

	public int getMatrixLocation() {
		return matrixLocation;
	}

	public int getPositionLocation() {
		return positionLocation;
	}
}
