/*
 * Builds the textured-quad shader pair and, once it is linked, caches the locations of its
 * projection and texture uniforms and of its position, texture-coordinate and colour attributes
 * for package code to bind. The vertex stage passes the coordinates and colour through and places
 * each position by the 3x3 projection, while the fragment stage tints the sampled texel.
 */
package com.zendelin.sudo.display;

import com.zendelin.sudo.ShaderProgram;

/**
 * The sprite batch's shader: textured quads placed by a 3x3 projection. QuadBatch feeds two texture
 * coordinates and four colour floats a vertex; the tint's alpha scales the premultiplied texel.
 */
final class QuadShader extends ShaderProgram {

    private static final String VERTEX =
            "uniform mat3 u_projection;\n"
            + "attribute vec2 a_position;\n"
            + "attribute vec2 a_texCoord;\n"
            + "attribute vec4 a_color;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying vec4 v_color;\n"
            + "void main() {\n"
            + "  v_texCoord = a_texCoord;\n"
            + "  v_color = a_color;\n"
            + "  gl_Position = vec4((u_projection * vec3(a_position, 1.0)).xy, 0.0, 1.0);\n"
            + "}\n";

    /**
     * The tint is premultiplied before it scales the texel: a tint of (1, 0.5, 0, 0.5) becomes
     * (0.5, 0.25, 0, 0.5), and a tint alpha of 0 gives a fully transparent result.
     */
    private static final String FRAGMENT =
            "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying vec4 v_color;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texCoord) * vec4(v_color.rgb * v_color.a, v_color.a);\n"
            + "}\n";

    private int projectionLocation, textureLocation, positionLocation, texCoordLocation, colorLocation;

    QuadShader() {
        super(VERTEX, FRAGMENT);
    }

    /**
     * Every location stays 0, the int default, until this runs after the link.
     */
    @Override
    protected void onLinked() {
        projectionLocation = getUniformLocation("u_projection");
        textureLocation = getUniformLocation("u_texture");
        positionLocation = getAttribLocation("a_position");
        texCoordLocation = getAttribLocation("a_texCoord");
        colorLocation = getAttribLocation("a_color");
    }

    int programId() {
        return getProgramHandle();
    }

    int projectionLocation() {
        return projectionLocation;
    }

    int textureLocation() {
        return textureLocation;
    }

    int positionLocation() {
        return positionLocation;
    }

    int texCoordLocation() {
        return texCoordLocation;
    }

    int colorLocation() {
        return colorLocation;
    }
}
