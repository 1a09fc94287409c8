/*
 * Creates a shader object, gives it the source and compiles it, then reads the compile status into
 * a one-int buffer. On a zero status it logs the info log and deletes the shader before returning.
 */
package com.zendelin.sudo;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zendelin.sudo.buffer.BufferAllocator;

import java.nio.IntBuffer;

/**
 * Compiles a single shader; returns -1 and logs the info log on failure.
 */
public final class ShaderCompiler 
{

	 public static int compileShader(int shaderType, String source) {
		 
			final GL20 gl = Gdx.gl20;
		 
			int shader = gl.glCreateShader(shaderType);
	        	
	        gl.glShaderSource(shader, source);
	        gl.glCompileShader(shader);
	        	
	        IntBuffer compileStatus = BufferAllocator.allocate(4).asIntBuffer();
	        	
	        gl.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus);
	        	
	        if (compileStatus.get(0) == 0) { 
					
				String log = gl.glGetShaderInfoLog(shader);
				// Any type other than GL_VERTEX_SHADER is labelled Fragment in the log.
				String type = shaderType == GLES20.GL_VERTEX_SHADER ? "Vertex" : "Fragment";
					
				SudoLog.log(type+" shader compilation failed: " + log);
				gl.glDeleteShader(shader);
				shader = -1;
			}
	        return shader;
	 }
	
}
