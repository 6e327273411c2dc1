/*
 * Draws an external OES texture with a shader program that applies a 4x4 matrix. onProgramCreated
 * looks up the attribute and uniform handles once the program exists, and onDraw clears the
 * target, binds the texture to unit 0, uploads the matrix and draws four vertices as a triangle
 * strip. The matrix starts as identity, can be edited in place, and resetMatrix restores identity.
 */
package unnamed

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix

class OesFilter : BaseFilter("filter/oes_vertex_matrix20.glsl", "filter/oes_fragment_20.glsl") {
    var aPosHandle = 0
    var aTexCoorHandle = 0
    var vMatrixHandle = 0

    var brightness: Float = 0f;
    var contrast: Float = 0f;

    val matrix: FloatArray =
        floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )

    /**
     * The handles stay 0 until this runs, so onDraw must follow program creation.
     */
    override fun onProgramCreated(program: Int) {
        //获取变量窗口--着色器中的变量
        aPosHandle = GLES20.glGetAttribLocation(program, "aPos")
        aTexCoorHandle = GLES20.glGetAttribLocation(program, "aTexCoor")
        vMatrixHandle = GLES20.glGetUniformLocation(program, "vMatrix")
        setupFilter()
    }

    override fun onDraw(texture: Int) {
        GLES20.glUseProgram(program)
        // Clears to a dark gray with zero alpha before every draw.
        GLES20.glClearColor(0.035f, 0.035f, 0.035f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        //为着色器中的变量赋值
        enableAttributes(aPosHandle, aTexCoorHandle)
        //绑定texture到OpenGL

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            texture
        )
        // The array is uploaded on every draw, so in-place edits show up on the next frame without
        // other calls.
        GLES20.glUniformMatrix4fv(vMatrixHandle, 1, false, matrix, 0)
        //进行绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun resetMatrix() {
        Matrix.setIdentityM(matrix, 0)
    }
}
