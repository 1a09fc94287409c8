/*
 * load compiles both stages through ShaderCompiler, links them and keeps the program handle with
 * Sudo's current context id. It then calls onLinked, where subclasses look up locations through
 * getUniformLocation and getAttribLocation. Registered through Sudo.addResource, the program is
 * loaded again by reloadResources on every new context.
 */
package com.zendelin.sudo;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zendelin.sudo.buffer.BufferAllocator;
import com.zendelin.sudo.buffer.ResourceHandle;

import java.nio.IntBuffer;

/**
 * Shader program resource: compiles and links its sources and remembers
 * the GL context it was linked in. Throws if the program cannot be linked.
 */
public class ShaderProgram implements ResourceHandle {
	
	private String vertexSource;
	
	private String fragmentSource;
	
	protected int programHandle;
	
	/**
	 * -1 means never loaded; it differs from the current id, so addResource loads the program when
	 * a context is live.
	 */
	protected int contextId = -1;
	
	protected ShaderProgram(String vertexSource, String fragmentSource) {
		
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
		
	}
	
	public final int getProgramHandle() {
		
		return programHandle;
		
	}
	
	protected void onLinked(){}
	
	@Override
	public final int getContextId(){
		
		return contextId;
		
	}
	
	@Override
	public final void load(){
		
		final GL20 gl = Gdx.gl20;
		
		int vshader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		
		int fshader = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		
		// The local shadows the field, so the field changes only after linking succeeds.
		int programHandle = gl.glCreateProgram();
		
		gl.glAttachShader(programHandle, vshader);
		gl.glAttachShader(programHandle, fshader);
		gl.glLinkProgram(programHandle);
		
		IntBuffer linkStatus = BufferAllocator.allocate(4).asIntBuffer();
		
		gl.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus);
		
		// The shaders can be deleted once linked; GL keeps them while they stay attached to the
		// program.
		gl.glDeleteShader(vshader);
		gl.glDeleteShader(fshader);
		
		System.out.println("Link status: "+linkStatus.get(0)+" prog handle: "+programHandle);
		
		if (linkStatus.get(0) == 0) { 
			
			gl.glDeleteProgram(programHandle);
			programHandle = 0;
		}
		
		// Also catches glCreateProgram returning 0.
		if(programHandle == 0){
			throw new RuntimeException("Shader program could not be linked!");
		}
		
		this.programHandle = programHandle;
		
		this.contextId = Sudo.getContextId();
		
		// Runs after programHandle is set, so location lookups in subclasses use the new program.
		this.onLinked();
	}
	
	
	/**
	 * Uses the stored handle, so it is only meaningful after load has succeeded in the current
	 * context.
	 */
	protected final int getUniformLocation(String name){
		
		return Gdx.gl20.glGetUniformLocation(programHandle, name);
		
	}
	protected final int getAttribLocation(String name){
		
		return Gdx.gl20.glGetAttribLocation(programHandle, name);
		
	}
}
