/*
 * Holds the buffers for batched quad drawing and registers a resource object with the engine on
 * construction; setTransform keeps the latest 4x4 transform and writes its derived 3x3 matrix into
 * matrixBuffer.
 */
package com.oblara.engine.core.display.render;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.oblara.engine.core.util.MatrixUtils;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.buffer.BufferAllocator;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 绘制四边形的渲染批处理类
 */
public final class QuadBatch {
	//绘制四边形的索引
	private static final short[] indices = { 0, 1, 3, 0, 3, 2 };

	private Matrix4 transform = new Matrix4();
	private Matrix3 normalMatrix = new Matrix3();
	private FloatBuffer matrixBuffer;
	private FloatBuffer texBuffer;
	private ShortBuffer indexBuffer;
	private FloatBuffer vertexBuffer;

	private short[] indexArray;
	private float[] vertexArray;
	private QuadBatchResource resource;

	public QuadBatch() {
		// indexArray and vertexArray are sized to the capacity of their matching buffers.
		matrixBuffer = BufferAllocator.allocate(36).asFloatBuffer();
		texBuffer = BufferAllocator.allocate(36).asFloatBuffer();
		indexBuffer = BufferAllocator.allocate(200).asShortBuffer();
		indexArray = new short[indexBuffer.capacity()];
		vertexBuffer = BufferAllocator.allocate(400).asFloatBuffer();
		vertexArray = new float[vertexBuffer.capacity()];
		resource = new QuadBatchResource();

		Sudo.addResource(resource);
	}

	/**
	 * 设置转换矩阵
	 */
	public final void setTransform(Matrix4 mat4) {
		transform.set(mat4);

		// 矩阵3转换
		MatrixUtils.toMatrix3(mat4, normalMatrix);

		float[] val = normalMatrix.getValues();

		((Buffer) matrixBuffer).position(0);
		// Writes from position 0 and then flips, so the limit ends after the nine matrix values
		// and the buffer is ready to be read.
		matrixBuffer.put(val);
		((Buffer) matrixBuffer).flip();
	}
}
