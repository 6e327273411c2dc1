/*
 * A property delegate that stores one typed value under the key `name` in a single
 * SharedPreferences file shared by every instance through the companion object. Reading and
 * writing pick a branch by runtime type. Long, String, Int, Boolean and Float use the native
 * getters and putters, and any other type goes through Java object serialization into a
 * URL-encoded string and back. Reads choose the branch from the default's type and writes from the
 * new value's type, so both must be the same kind of value.
 */
package com.quaronia.finevideo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.quaronia.finevideo.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty
import unnamed.StringDecoder

/**
 * Property delegate backed by SharedPreferences; values that are not Long, String, Int,
 * Boolean or Float are stored as serialized, URL-encoded strings.
 */
class Preference<T>(
    val name: String,
    private val default: T
) {
    companion object {
        /**
         * The file name comes from StringDecoder when the companion is first loaded, and every
         * instance uses it.
         */
        private val prefsName: String = StringDecoder.decode("", "")
        /**
         * Opened lazily on the first read, write or helper call, so AppContext must already hold a
         * context by then.
         */
        private val prefs: SharedPreferences by lazy { AppContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
        fun remove(s: String) {
            prefs.edit().remove(s).apply()
        }
        fun clear() {
            prefs.edit().clear().apply()
        }
        fun getAll(): Map<String, *> {
            return prefs.all
        }
        fun contains(key: String): Boolean {
            return prefs.contains(key)
        }

    }


    @SuppressLint("CommitPrefEdits")
    private fun write(name: String, value: T) {
        val editor = prefs.edit()
        // Each branch returns the editor from its put call, so the single `.apply()` after `when`
        // commits whichever branch ran, asynchronously.
        when (value) {
            is Long -> editor.putLong(name, value)
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            else -> editor.putString(name, serialize(value))
        }.apply()
    }

    /**
     * Writes `obj` with ObjectOutputStream, turns the buffered bytes into a string with the
     * decoded charset, then URL-encodes it so it can be stored as a plain string preference.
     */
    private fun <A> serialize(obj: A): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        val result = URLEncoder.encode(
            byteArrayOutputStream.toString(StringDecoder.decode("", "")), StringDecoder.decode("", "")
        )
        objectOutputStream.close()
        byteArrayOutputStream.close()
        return result
    }

    /**
     * Reverses `serialize`: URL-decodes, converts back to bytes in the same charset and reads one
     * object. The cast to `A` is unchecked, so a wrong type only fails where the result is used.
     */
    private fun <A> String.deserialize(): A {
        val bytes = URLDecoder.decode(this, StringDecoder.decode("", "")).toByteArray(Charset.forName(StringDecoder.decode("", "")))
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        val res = objectInputStream.readObject()
        objectInputStream.close()
        byteArrayInputStream.close()
        return res as A
    }


    /**
     * For serialized types the default itself is serialized as the fallback, so a missing key
     * yields a deserialized copy of the default. If the key holds a different native type, the
     * platform getter throws ClassCastException.
     */
    private fun read(name: String, default: T): T {
        val res: Any?
        when (default) {
            is Long -> res = prefs.getLong(name, default)
            is String -> res = prefs.getString(name, default)!!
            is Int -> res = prefs.getInt(name, default)
            is Boolean -> res = prefs.getBoolean(name, default)
            is Float -> res = prefs.getFloat(name, default)
            else -> res = prefs.getString(name, serialize(default))!!.deserialize<Any?>()
        }
        return res as T
    }

    /**
     * The key is always `name`; neither the owning object nor the property is consulted.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = read(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        write(name, value)
    }


}
