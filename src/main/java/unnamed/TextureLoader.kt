/*
 * Helpers for OpenGL ES 2.0 on Android: uploading bitmaps and drawable resources as textures,
 * reading shader text from assets, compiling and linking it into a program, packing arrays into
 * native-order direct buffers, and reading framebuffer pixels back into Bitmaps. The companion
 * holds no mutable state. Every GL call acts on the context current on the calling thread, so
 * these functions must run on the GL thread. createProgram drives readShaderSource and then
 * compileShader for each stage. The GL-creating functions report failure as 0 and log details
 * through logDebug, while uploadBitmap uses invalidId to choose between creating a texture and
 * updating one.
 */
package unnamed

import kotlin.also
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLUtils
import android.util.Log

import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

import javax.microedition.khronos.opengles.GL10

import kotlin.jvm.JvmOverloads
import kotlin.text.Regex

class TextureLoader {
    companion object {
        @JvmField
        val LABEL: String = StringDecoder.decodeJ("", "")

        /**
         * Passed to uploadBitmap as usedTexId to ask for a newly generated texture instead of an
         * update.
         */
        val invalidId: Int = -1

        /**
         * For a new texture, sets linear filtering and edge clamping, then allocates storage sized
         * to img. Otherwise it overwrites usedTexId's pixels from offset (0,0), so img must fit
         * inside that texture's existing size. In both cases the texture is left bound to
         * GL_TEXTURE_2D. With recycle true, which is the default and also what the Java overload
         * without it uses, img is unusable afterwards.
         */
        @JvmOverloads
        fun uploadBitmap(img: Bitmap,
                         usedTexId: Int,
                         recycle: Boolean = true): Int {
            val texId = IntArray(1)
            if (usedTexId == invalidId) {
                GLES20.glGenTextures(1, texId, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId[0])
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId)
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img)
                texId[0] = usedTexId
            }
            if (recycle) {
                img.recycle()
            }
            return texId[0]
        }

        /**
         * Reads the asset in 1024-byte chunks, turning each chunk into a String as it arrives. It
         * then replaces every match of the pattern from StringDecoder with a newline. Any
         * exception while opening or reading gives null, which createProgram treats as a missing
         * source.
         */
        fun readShaderSource(mRes: Resources, name: String): String? {
            val sb = StringBuilder()
            try {
                val input: InputStream = mRes.getAssets().open(name)
                val buffer = ByteArray(1024)
                var `ii`: Int
                // read returns -1 at end of stream; also keeps the count so only the filled bytes
                // are appended.
                while (-1 != input.read(buffer).also { `ii` = it }) {
                    sb.append(String(buffer, 0, `ii`))
                }
            } catch (ex: Exception) {
                return null
            }
            return sb.toString().replace(Regex(StringDecoder.decodeJ("", "")), "\n")
        }

        /**
         * Returns 0 both when glCreateShader fails and when compilation fails. In the second case
         * the log goes to logDebug and the shader is deleted, so callers get either a compiled
         * shader or 0.
         */
        fun compileShader(shaderType: Int, source: String): Int {
            var shader: Int = glCreateShader(shaderType)
            if (shader != 0) {
                glShaderSource(shader, source)
                glCompileShader(shader)
                val compiled = IntArray(1)
                glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0)
                if (compiled[0] == 0) {
                    logDebug(1, StringDecoder.decodeJ("", "") + shaderType)
                    logDebug(1, StringDecoder.decodeJ("", "") + glGetShaderInfoLog(shader))
                    glDeleteShader(shader)
                    shader = 0
                }
            }
            return shader
        }

        /**
         * Reads the vertex source and then the fragment source, compiles them in that order, and
         * links them into the program created first. A failed compile returns 0. A failed link
         * logs the program info log, deletes the program and returns 0.
         */
        fun createProgram(vertexName: String, fragmentName: String, mRes: Resources): Int {
            var vertexSource: String?
            var fragmentSource: String?
            var vertexShader: Int
            var fragmentShader: Int
            val linkStatus = IntArray(1)
            val program = glCreateProgram()
            vertexSource = readShaderSource(mRes, vertexName)
            if (vertexSource != null) {
                fragmentSource = readShaderSource(mRes, fragmentName)
                if (fragmentSource != null) {
                    vertexShader = compileShader(GL_VERTEX_SHADER, vertexSource)
                    if (vertexShader == 0) return 0
                    fragmentShader = compileShader(GL_FRAGMENT_SHADER, fragmentSource)
                    if (fragmentShader == 0) return 0
                    if (program != 0) {
                        glAttachShader(program, vertexShader)
                        glAttachShader(program, fragmentShader)
                        glLinkProgram(program)
                        glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
                        if (linkStatus[0] != GL_TRUE) {
                            logDebug(1, StringDecoder.decodeJ("", "") + glGetProgramInfoLog(program))
                            glDeleteProgram(program)
                            return 0
                        }
                    }
                }
            }
            return program
        }

        /**
         * The buffer is direct and in native byte order because GL reads it from native memory;
         * for example, 8 floats take 32 bytes. The position is reset to 0 after put so GL starts
         * at the first value, not past the end.
         */
        fun createFloatBuffer(pos: FloatArray): FloatBuffer {
            val floatBuffer = ByteBuffer.allocateDirect(Float.SIZE_BYTES * pos.size).run {
                order(ByteOrder.nativeOrder())
                asFloatBuffer()
            }
            floatBuffer.put(pos).also { (it as Buffer).position(0) }
            return floatBuffer
        }

        /**
         * Same layout as createFloatBuffer, 4 bytes per int, and returned rewound to position 0.
         */
        fun createIntBuffer(pos: IntArray): IntBuffer {
            val intBuffer = ByteBuffer.allocateDirect(Int.SIZE_BYTES * pos.size).run {
                order(ByteOrder.nativeOrder())
                asIntBuffer()
            }
            return intBuffer.put(pos).also { (it as Buffer).position(0) }
        }

        /**
         * Reads a mWidth by mHeight block from the framebuffer origin. GL returns rows bottom-up,
         * so row i is copied to row mHeight-i-1. With mHeight 3, rows 0, 1 and 2 land at 2, 1 and
         * 0, giving the top-down order Bitmap expects.
         */
        fun readPixelsToBitmap(mWidth: Int, mHeight: Int, eglContext: GL10): Bitmap {
            val dest = IntArray(mWidth * mHeight)
            val byteBuffer2: IntBuffer = IntBuffer.allocate(mWidth * mHeight)
            eglContext.glReadPixels(0, 0, mWidth, mHeight, 6408, 5121, byteBuffer2)
            byteBuffer2.array().let { src ->
                for (i in 0 until mHeight) {
                    System.arraycopy(src, i * mWidth, dest, (mHeight - i - 1) * mWidth, mWidth)
                }
            }
            val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(dest))
            return bitmap
        }

        /**
         * inScaled false keeps the image's own pixel size rather than one scaled for screen
         * density. Returns 0 if no texture name is generated, or if decoding fails, in which case
         * the name is deleted first.
         */
        fun loadTextureWithMipmaps(resources: Resources, resourceId: Int, mipmap: Boolean): Int {
            val textureHandle = IntArray(1)

            glGenTextures(1, textureHandle, 0)

            if (textureHandle[0] == 0) {
                return 0
            }

            val options = BitmapFactory.Options()
            options.inScaled = false

            val bitmap = BitmapFactory.decodeResource(resources, resourceId, options)

            if (bitmap == null) {
                glDeleteTextures(1, textureHandle, 0)
                return 0
            }

            glBindTexture(GL_TEXTURE_2D, textureHandle[0])

            // This mipmapped min filter leaves the texture incomplete until glGenerateMipmap below
            // builds the levels.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

            // texImage2D has already copied the pixels into GL, so the bitmap is not needed
            // anymore.
            bitmap.recycle()

            glGenerateMipmap(GL_TEXTURE_2D)

            // Unbinding keeps later texture calls from changing this texture.
            glBindTexture(GL_TEXTURE_2D, 0)

            return textureHandle[0]
        }

        /**
         * Runs the same steps as loadTextureWithMipmaps: unscaled decode, linear-mipmap filtering,
         * upload, recycle, mipmap generation and unbind, returning 0 on the same failures.
         */
        fun loadTextureFromResource(resources: Resources, resourceId: Int): Int {
            val textureHandle = IntArray(1)

            glGenTextures(1, textureHandle, 0)

            if (textureHandle[0] == 0) {
                return 0
            }

            val options = BitmapFactory.Options()
            options.inScaled = false
            val bitmap = BitmapFactory.decodeResource(resources, resourceId, options)

            if (bitmap == null) {
                glDeleteTextures(1, textureHandle, 0)
                return 0
            }

            glBindTexture(GL_TEXTURE_2D, textureHandle[0])

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR)

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

            bitmap.recycle()

            glGenerateMipmap(GL_TEXTURE_2D)

            glBindTexture(GL_TEXTURE_2D, 0)

            return textureHandle[0]
        }

        /**
         * Creates a GL_TEXTURE_EXTERNAL_OES texture with linear filters and no image. Its content
         * must come from an external image source, and shaders sample it through
         * samplerExternalOES. It is left bound to that target, and 0 means no name was generated.
         */
        fun createEmptyTexture(): Int {
            val texHandle = IntArray(1)
            glGenTextures(1, texHandle, 0)
            if (texHandle[0] == 0) {
                return 0
            }
            glBindTexture(GL_TEXTURE_EXTERNAL_OES, texHandle[0])
            glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
            glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
            return texHandle[0]
        }

        /**
         * Reads width columns from x across the bottom y+height rows, then keeps rows y through
         * y+height-1. Band row i goes to output row height-1-i. For example, y=10 and height=5
         * read 15 rows, and source row 10 lands in output row 4.
         */
        fun captureScreenRegion(x: Int, y: Int, width: Int, height: Int, gl: GL10): Bitmap {
            val iat = IntArray(width * (y + height))
            val iat1 = IntArray(width * height)
            val ib = IntBuffer.wrap(iat)
            (ib as Buffer).position(0)
            gl.glReadPixels(x, 0, width, y + height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib)
            var k = 0
            for (i in 0 until height) {
                for (j in 0 until width) {
                    val argb = iat[(y + i)*width + j]
                    // swap the red and blue channels, rows are written bottom-up
                    var bitmap = argb and -0xff0100
                    // The mask -0xff0100 keeps alpha and green, so 0x11223344 becomes 0x11003300.
                    // This line adds 0x440000 and the next adds 0x22, giving 0x11443322.
                    bitmap = bitmap or (argb shl 16 and 0xFF0000)
                    bitmap = bitmap or (argb shr 16 and 0xFF)
                    iat1[(height - k - 1)*width + j] = bitmap
                }
                k++
            }
            return Bitmap.createBitmap(iat1, width, height, Bitmap.Config.ARGB_8888)
        }

        /**
         * Prints only when BuildFlags.isLogEnabled() is true and level is not 0. It always uses
         * error priority, whatever the level, and joins text from StringDecoder with level and
         * any.
         */
        fun logDebug(level: Int, any: Any?) {
            if (BuildFlags.isLogEnabled() && level != 0) {
                Log.e(StringDecoder.decodeJ("", ""),
                    StringDecoder.decodeJ("", "") + level + StringDecoder.decodeJ("", "") + any)
            }
        }
    }
}
