// Device stand-in (test class path only): the host has no GPU and Robolectric turns GLES20's
// natives into no-ops, so no shader would compile or link. This shadow reports every shader
// compiled and every program linked, and names a GL ES 2.0 version, so that textures, shaders and
// draws run. It is named in robolectric.properties.
package com.zendelin.stubs.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GpuStandIn extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "OpenGL ES 2.0 stand-in";
    }
}
