package unnamed

import kotlin.also
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLUtils
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10

/**
 * OpenGL texture management helper class
 * 
 * This class provides utility functions for loading textures,
 * managing OpenGL texture objects, and handling texture binding.
 */
object TextureHelper {
    
    @JvmField
    val TAG = StringDecoder.decode("", "")
    
    object TextureUtils {
        
        /**
         * Log a message as an error when the priority is non-zero and the channel config allows it
         */
        fun logMessage(priority: Int, msg: Any) {
            if (ChannelConfig.isNonTestBuild() && priority != 0) {
                Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") +
                            priority + 
                            StringDecoder.decode("", "") +
                            msg
                )
            }
        }
        
        /**
         * Load a texture from an Android resource
         * 
         * @param context Resources to load the bitmap from
         * @param resourceId Resource ID of the bitmap to load as a texture
         * @return Texture ID created by OpenGL, or 0 on failure
         */
        fun createTextureFromResource(context: Resources, resourceId: Int): Int {
            val textureHandle = IntArray(1)
            
            // Get OpenGL handle for writing to texture memory
            GLES30.glGenTextures(1, textureHandle, 0)
            
            if (textureHandle[0] == 0) {
                return 0
            }
            
            // Decode bitmap
            val options = BitmapFactory.Options().apply {
                inScaled = false // No pre-scaling
            }
            
            val bitmap = BitmapFactory.decodeResource(context, resourceId, options)
            if (bitmap == null) {
                GLES30.glDeleteTextures(1, textureHandle, 0)
                return 0
            }
            
            // Set texture parameters before uploading
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureHandle[0])
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, 
                GLES30.GL_TEXTURE_MIN_FILTER, 
                GLES30.GL_LINEAR_MIPMAP_LINEAR
            )
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, 
                GLES30.GL_TEXTURE_MAG_FILTER, 
                GLES30.GL_LINEAR
            )
            
            // Upload bitmap and generate mipmap
            GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0)
            bitmap.recycle()
            GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D)
            
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
            
            return textureHandle[0]
        }
        
        /**
         * Same as [createTextureFromResource]; [flag] is not used.
         */
        fun loadMipmapTexture(context: Resources, resourceId: Int, flag: Boolean): Int {
            val textureHandle = IntArray(1)
            GLES30.glGenTextures(1, textureHandle, 0)
            
            if (textureHandle[0] == 0) {
                return 0
            }
            
            val options = BitmapFactory.Options().apply {
                inScaled = false // No pre-scaling
            }
            
            val bitmap = BitmapFactory.decodeResource(context, resourceId, options)
            if (bitmap == null) {
                GLES30.glDeleteTextures(1, textureHandle, 0)
                return 0
            }
            
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureHandle[0])
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, 
                GLES30.GL_TEXTURE_MIN_FILTER, 
                GLES30.GL_LINEAR_MIPMAP_LINEAR
            )
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, 
                GLES30.GL_TEXTURE_MAG_FILTER, 
                GLES30.GL_LINEAR
            )
            
            GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0)
            bitmap.recycle()
            GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D)
            
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
            
            return textureHandle[0]
        }
        
        val defaultHandle: Int
            get() = TextureHelper.getInvalidHandle()
            
        /**
         * Creates a GL program from vertex and fragment shader asset paths
         * 
         * @param vertexShader Path to vertex shader
         * @param fragmentShader Path to fragment shader
         * @param resources App resources
         * @return Program ID in GL memory space
         */
        fun createProgram(vertexShader: String, fragmentShader: String, resources: Resources): Int {
            var programId = GLES30.glCreateProgram()
            
            // Load and compile shader sources; an unreadable asset returns the program as created
            val vertexSource = readAssetAsString(resources, vertexShader) ?: return programId
            val fragmentSource = TextureUtils.readAssetAsString(resources, fragmentShader) ?: return programId
            
            val vertex = TextureUtils.compileShader(GLES30.GL_VERTEX_SHADER, vertexSource)
            if (vertex == 0) {
                return 0
            }
            
            val fragment = TextureUtils.compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentSource)
            if (fragment == 0) {
                return 0
            }
            
            if (programId != 0) {
                // Attach vertex shader to program
                GLES30.glAttachShader(programId, vertex)
                
                // Attach fragment shader to program
                GLES30.glAttachShader(programId, fragment)
                
                // Link program
                GLES30.glLinkProgram(programId)
                
                // Get link status
                val linkStatus = IntArray(1)
                GLES30.glGetProgramiv(programId, GLES30.GL_LINK_STATUS, linkStatus, 0)
                
                // Verify link status
                if (linkStatus[0] != GLES30.GL_TRUE) {
                    TextureUtils.logMessage(
                        1, 
                        StringDecoder.decode("", "") +
                                GLES30.glGetProgramInfoLog(programId)
                    )
                    GLES30.glDeleteProgram(programId)
                    programId = 0
                }
            }
            
            return programId
        }
        
        fun readAssetAsString(context: Resources, fileName: String): String? {
            val builder = StringBuilder()
            try {
                val inputStream = context.assets.open(fileName)
                val bytes = ByteArray(1024)
                var length: Int
                while (inputStream.read(bytes).also { length = it } != -1) {
                    builder.append(String(bytes, 0, length, Charsets.UTF_8))
                }
            } catch (e: Exception) {
                return null
            }
            return builder.toString().replace(
                Regex(StringDecoder.decode("", "")),
                "\n"
            )
        }
        
        /**
         * Compile a shader.
         *
         * @param shaderType GLES30.GL_VERTEX_SHADER or GLES30.GL_FRAGMENT_SHADER
         * @param shaderSource String containing the shader code
         * @return shader ID
         */
        fun compileShader(shaderType: Int, shaderSource: String): Int {
            var shaderHandle = GLES30.glCreateShader(shaderType)
            
            if (shaderHandle != 0) {
                // Pass in the shader source
                GLES30.glShaderSource(shaderHandle, shaderSource)
                
                // Compile the shader
                GLES30.glCompileShader(shaderHandle)
                
                // Check compilation status
                val compileStatus = IntArray(1)
                GLES30.glGetShaderiv(shaderHandle, GLES30.GL_COMPILE_STATUS, compileStatus, 0)
                
                // If compilation failed, delete shader
                if (compileStatus[0] == 0) {
                    TextureUtils.logMessage(
                        1, 
                        StringDecoder.decode("", "") +
                                shaderType
                    )
                    TextureUtils.logMessage(
                        1, 
                        StringDecoder.decode("", "") +
                                GLES30.glGetShaderInfoLog(shaderHandle)
                    )
                    GLES30.glDeleteShader(shaderHandle)
                    shaderHandle = 0
                }
            }
            
            return shaderHandle
        }
        
        /**
         * Create a floating point OpenGL buffer
         *
         * @param floatArray Array of float values to create the buffer from
         * @return Created float buffer
         */
        fun createFloatBuffer(floatArray: FloatArray): FloatBuffer {
            val byteBuffer = ByteBuffer.allocateDirect(
                floatArray.size * 4
            )
            byteBuffer.order(ByteOrder.nativeOrder())
            val floatBuffer = byteBuffer.asFloatBuffer()
            floatBuffer.put(floatArray)
            floatBuffer.position(0)
            return floatBuffer
        }
        
        /**
         * Create an integer OpenGL buffer
         *
         * @param intArray Array of integers to create the buffer from
         * @return Created buffer
         */
        fun createIntBuffer(intArray: IntArray): IntBuffer {
            val byteBuffer = ByteBuffer.allocateDirect(
                intArray.size * 4
            )
            byteBuffer.order(ByteOrder.nativeOrder())
            val intBuffer = byteBuffer.asIntBuffer()
            intBuffer.put(intArray)
            intBuffer.position(0)
            return intBuffer
        }
        
        /**
         * Load a texture into OpenGL
         *
         * @param context Resources to load the bitmap from
         * @param resourceId Resource ID to load as texture
         * @param textureHandle Handle for the texture's uniform field
         * @param textureUnitIndex Texture unit index (0 for GLES30.GL_TEXTURE0)
         * @param textureType Texture type (GLES30.GL_TEXTURE_2D or GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
         * @return Handle to the created texture
         */
        fun loadTextureIntoUnit(
            context: Resources, 
            resourceId: Int, 
            textureHandle: Int, 
            textureUnitIndex: Int, 
            textureType: Int
        ): Int {
            val textures = IntArray(1)
            GLES30.glGenTextures(1, textures, 0)
            
            if (textures[0] == 0) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            
            // Set active texture unit
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + textureUnitIndex)
            
            // Bind texture to unit
            GLES30.glBindTexture(textureType, textures[0])
            
            // Set texture parameters
            GLES30.glTexParameteri(
                textureType, 
                GLES30.GL_TEXTURE_MIN_FILTER, 
                GLES30.GL_NEAREST
            )
            GLES30.glTexParameteri(
                textureType, 
                GLES30.GL_TEXTURE_MAG_FILTER, 
                GLES30.GL_LINEAR
            )
            GLES30.glTexParameteri(
                textureType, 
                GLES30.GL_TEXTURE_WRAP_S, 
                GLES30.GL_CLAMP_TO_EDGE
            )
            GLES30.glTexParameteri(
                textureType, 
                GLES30.GL_TEXTURE_WRAP_T, 
                GLES30.GL_CLAMP_TO_EDGE
            )
            
            // Load bitmap if it's a 2D texture
            if (textureType == GLES30.GL_TEXTURE_2D) {
                val options = BitmapFactory.Options().apply {
                    inScaled = false // No pre-scaling
                }
                
                val bitmap = BitmapFactory.decodeResource(context, resourceId, options)
                if (bitmap == null) {
                    Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    GLES30.glDeleteTextures(1, textures, 0)
                    return 0
                }
                
                // Pass the bitmap to OpenGL
                GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0)
                bitmap.recycle()
            }
            
            // Tell the texture uniform sampler to use this texture unit
            GLES30.glUniform1i(textureHandle, textureUnitIndex)
            
            return textures[0]
        }
        
        /**
         * Create an external OES texture with linear filtering
         *
         * @return Texture handle, or 0 on failure
         */
        fun createExternalTexture(): Int {
            val textureId = IntArray(1)
            GLES30.glGenTextures(1, textureId, 0)
            
            if (textureId[0] == 0) {
                return 0
            }
            
            GLES30.glBindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                textureId[0]
            )
            GLES30.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES30.GL_TEXTURE_MIN_FILTER, 
                GLES30.GL_LINEAR
            )
            GLES30.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES30.GL_TEXTURE_MAG_FILTER, 
                GLES30.GL_LINEAR
            )
            
            return textureId[0]
        }
        
        /**
         * Create an external OES texture through GLES20 with clamp-to-edge wrapping
         *
         * @return Texture ID
         */
        fun createExternalTextureLegacy(): Int {
            val textureId = IntArray(1)
            GLES20.glGenTextures(1, textureId, 0)
            
            GLES20.glBindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                textureId[0]
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES20.GL_TEXTURE_MIN_FILTER, 
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES20.GL_TEXTURE_MAG_FILTER, 
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES20.GL_TEXTURE_WRAP_S, 
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                GLES20.GL_TEXTURE_WRAP_T, 
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            
            GLES20.glBindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 
                0
            )
            return textureId[0]
        }
        
        /**
         * Upload bitmap to texture
         *
         * @param bitmap Bitmap to upload
         * @param textureId Texture ID to use (or defaultHandle to create new)
         * @param recycleBitmap Whether to recycle the bitmap after uploading
         * @return Texture ID
         */
        @JvmOverloads
        fun uploadBitmapTexture(
            bitmap: Bitmap, 
            textureId: Int, 
            recycleBitmap: Boolean = true
        ): Int {
            val usedTextureId = IntArray(1)
            
            if (textureId == TextureUtils.defaultHandle) {
                // Create texture
                GLES30.glGenTextures(1, usedTextureId, 0)
                
                // Bind texture
                GLES30.glBindTexture(
                    GLES30.GL_TEXTURE_2D, 
                    usedTextureId[0]
                )
                
                // Set texture parameters
                GLES30.glTexParameterf(
                    GLES30.GL_TEXTURE_2D, 
                    GLES30.GL_TEXTURE_MAG_FILTER, 
                    GLES30.GL_LINEAR.toFloat()
                )
                GLES30.glTexParameterf(
                    GLES30.GL_TEXTURE_2D, 
                    GLES30.GL_TEXTURE_MIN_FILTER, 
                    GLES30.GL_LINEAR.toFloat()
                )
                GLES30.glTexParameterf(
                    GLES30.GL_TEXTURE_2D, 
                    GLES30.GL_TEXTURE_WRAP_S, 
                    GLES30.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES30.glTexParameterf(
                    GLES30.GL_TEXTURE_2D, 
                    GLES30.GL_TEXTURE_WRAP_T, 
                    GLES30.GL_CLAMP_TO_EDGE.toFloat()
                )
                
                // Load bitmap as texture
                GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0)
            } else {
                // Use existing texture
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
                GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, bitmap)
                usedTextureId[0] = textureId
            }
            
            // Recycle bitmap if requested
            if (recycleBitmap) {
                bitmap.recycle()
            }
            
            return usedTextureId[0]
        }
        
        /**
         * Read OpenGL frame buffer to bitmap
         *
         * @param width Output bitmap width
         * @param height Output bitmap height
         * @param gl OpenGL context
         * @return Bitmap with pixel data read from the frame buffer
         */
        fun readPixelsToBitmap(width: Int, height: Int, gl: GL10): Bitmap {
            val pixelBuffer = IntArray(width * height)
            val pixelIntBuffer = IntBuffer.allocate(width * height)
            
            // Read pixel data
            gl.glReadPixels(
                0, 0, 
                width, height, 
                GLES30.GL_RGBA, 
                GLES30.GL_UNSIGNED_BYTE, 
                pixelIntBuffer
            )
            
            val data = pixelIntBuffer.array()
            
            // Flip data (OpenGL reads bottom-to-top, bitmap is top-to-bottom)
            for (y in 0 until height) {
                System.arraycopy(
                    data, 
                    y * width, 
                    pixelBuffer, 
                    (height - y - 1) * width, 
                    width
                )
            }
            
            // Create bitmap from pixel data
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer))
            return bitmap
        }
        
        /**
         * Capture a portion of the OpenGL frame buffer to bitmap
         *
         * @param x X position in frame buffer
         * @param y Y position in frame buffer
         * @param width Width of region
         * @param height Height of region
         * @param gl OpenGL context
         * @return Bitmap with captured region
         */
        fun captureRegionToBitmap(
            x: Int, 
            y: Int, 
            width: Int, 
            height: Int, 
            gl: GL10
        ): Bitmap {
            val pixelsBuffer = IntArray((y + height) * width)
            val pixelsOut = IntArray(width * height)
            
            // Create buffer to hold pixel data
            val buffer = IntBuffer.wrap(pixelsBuffer)
            buffer.position(0)
            
            // Read pixels from frame buffer
            gl.glReadPixels(
                x, 0, 
                width, (y + height), 
                GLES30.GL_RGBA, 
                GLES30.GL_UNSIGNED_BYTE, 
                buffer
            )
            
            // Flip region vertically and swap the red and blue channels
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val index = (y + row) * width + col
                    val pixel = pixelsBuffer[index]
                    
                    // Flip red and blue channels
                    val red = (pixel shl 16) and 0x00FF0000
                    val blue = pixel shr 16 and 0x000000FF
                    
                    // Calculate flipped position
                    val flippedRow = height - row - 1
                    val flippedIndex = flippedRow * width + col
                    
                    // Store in output array
                    pixelsOut[flippedIndex] = (pixel and 0xFF00FF00.toInt()) or red or blue
                }
            }
            
            // Create bitmap from pixel data
            return Bitmap.createBitmap(pixelsOut, width, height, Bitmap.Config.ARGB_8888)
        }
    }
    
    /**
     * Get a default invalid texture handle
     */
    fun getInvalidHandle(): Int = INVALID_HANDLE

    const val INVALID_HANDLE = -1
}
