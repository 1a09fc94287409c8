package com.zendelin.sudo.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.oblara.engine.core.util.MatrixUtils;
import com.oblara.engine.shader.SolidShader;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.buffer.BufferAllocator;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws the quad covering an actor's bounds with a shader that only takes
 * vertex positions and a 3x3 matrix.
 */
public final class ShaderRenderer
{
	/// The last projection that was set.
	private Matrix4 projection;

	/// The projection, converted to a 3x3 matrix.
	private Matrix3 uvTransform;

	/// Buffer for the matrix uniform.
	private FloatBuffer matrixBuffer;

	/// The buffer to hold all indices for quads.
	private ShortBuffer indexBuffer;

	/// The array that holds the x/y coordinates.
	private float[] vertexData;

	/// The buffer that holds the x/y coordinates.
	private FloatBuffer vertexBuffer;

	/// The shader to use for rendering.
	private SolidShader shader;

	/// Indices to use for drawing a quad as two triangles.
	private static final short[] quadIndices = {0, 1, 3, 0, 3, 2};

	/**
	 * Constructs the renderer and registers its shader.
	 */
	public ShaderRenderer()
	{
		projection = new Matrix4();
		uvTransform = new Matrix3();

		// Two bytes per short times six indices: room for exactly one quad's two triangles.
		indexBuffer = BufferAllocator.allocate(2 * 6).asShortBuffer();
		// After put the position is 6, so drawActor resets position and limit before every draw.
		indexBuffer.position(0);
		indexBuffer.put(quadIndices);

		// Nine floats of four bytes each, for one 3x3 matrix.
		matrixBuffer = BufferAllocator.allocate(9 * 4).asFloatBuffer();

		vertexData = new float[2 * 4];
		// Four corners times two floats times four bytes: 32 bytes.
		vertexBuffer = BufferAllocator.allocate(4 * 2 * 4).asFloatBuffer();

		shader = new SolidShader();
		Sudo.addResource(shader);
	}

	/**
     * Draws the quad given by the corners of the actor's bounds.
     */
    public final void drawActor(Actor actor)
    {
    	// Slots hold corners 0, 2, 1, 3 in that order. With quadIndices this gives the triangles
    	// (0,2,3) and (0,3,1) in corner terms, both sharing the 0–3 diagonal.
    	vertexData[0] = actor.bounds.x0;
    	vertexData[1] = actor.bounds.y0;
    	vertexData[2] = actor.bounds.x2;
    	vertexData[3] = actor.bounds.y2;

    	vertexData[4] = actor.bounds.x1;
    	vertexData[5] = actor.bounds.y1;
    	vertexData[6] = actor.bounds.x3;
    	vertexData[7] = actor.bounds.y3;

    	// clear, put and flip leave position 0 and limit 8, which is the range
    	// glVertexAttribPointer reads.
    	vertexBuffer.clear();
		vertexBuffer.put(vertexData, 0, 8);
		vertexBuffer.flip();

		GL20 gl = Gdx.gl20;
		indexBuffer.position(0);
		indexBuffer.limit(6);
		SolidShader shader = this.shader;
		gl.glUseProgram(shader.getProgram());
		// Rewinds without touching the limit. The matrix sent is the one last written by
		// setProjection.
		matrixBuffer.position(0);
		gl.glUniformMatrix3fv(shader.getMatrixLocation(), 1, false, matrixBuffer);
		gl.glEnableVertexAttribArray(shader.getPositionLocation());
		gl.glVertexAttribPointer(shader.getPositionLocation(), 2, GL20.GL_FLOAT, false, 0, vertexBuffer);
		// With no element buffer bound, glDrawElements reads indices from indexBuffer instead of
		// treating it as an offset.
		gl.glBindBuffer(GL20.GL_ELEMENT_ARRAY_BUFFER, 0);
		gl.glDrawElements(GL20.GL_TRIANGLES, 6, GL20.GL_UNSIGNED_SHORT, indexBuffer);
		// Disabled again so later draws that don't set this attribute don't read from
		// vertexBuffer.
		gl.glDisableVertexAttribArray(shader.getPositionLocation());
    }

    /**
     * Sets the projection matrix.
     * @param matrix The new projection matrix.
     */
    public final void setProjection(Matrix4 matrix)
    {
        // Update the projection matrix.
        projection.set(matrix);

        // The shader takes a 3x3 matrix, so convert before uploading.
        float[] value;

		// uvTransform is reused as scratch on every call.
		MatrixUtils.toMatrix3(matrix, uvTransform);
		value = uvTransform.getValues();

		matrixBuffer.position(0);
		matrixBuffer.put(value);
	    // flip sets the limit to the number of floats written. drawActor only resets the position,
	    // so this limit is kept.
	    matrixBuffer.flip();
    }
}
