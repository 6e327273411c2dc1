/*
 * Wraps a nullable platform EGLDisplay handle in a data class value.
 */
package unnamed

import android.opengl.EGLDisplay

data class EglDisplay(val native: EGLDisplay?)
