/*
 * Reads and writes app settings by key across two named stores, one for flags, numbers and text
 * and one for serialized objects, plus an in-memory map for objects that can't be serialized.
 * Every access reopens its store through open, which depends on the one-time MMKV check. put
 * routes a value by its runtime type, and remove clears a key from all three places.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.quaronia.finevideo.AppContext
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's key-value store: flags, numbers and text by key, and whole objects (written out when they
 * are Serializable, else kept in memory). FlagStore, Prefs, PrefsManager, SPUtil and CacheHelper
 * are other names for it. A value read as another type than it was written gives the default.
 * It is kept in MMKV; where MMKV's native library can't load (on the JVM, under Robolectric), in
 * SharedPreferences of the same names.
 */
object CacheManager {
    /**
     * Reopened on each access. The two stores are separate, so text written by putString is not
     * seen by getObject, and an object is not seen by getString.
     */
    private val values: SharedPreferences
        get() = open("cache_values")
    private val objectStore: SharedPreferences
        get() = open("cache_objects")

    /** Objects that can't be written out (not Serializable), kept for as long as the app runs. */
    private val objects = ConcurrentHashMap<String, Any>()

    val instance: CacheManager
        get() = this

    /**
     * Initializes MMKV once, on the first use of any store. Catching Throwable also covers a
     * native library that fails to link; after that, every store is a SharedPreferences file for
     * the rest of the process.
     */
    private val mmkvLoaded: Boolean by lazy {
        try {
            MMKV.initialize(AppContext.getContext())
            true
        } catch (e: Throwable) {
            false
        }
    }

    private fun open(name: String): SharedPreferences =
        if (mmkvLoaded) MMKV.mmkvWithID(name)
        else AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * SharedPreferences getters throw ClassCastException when the stored type differs, so
     * putInt("k", 1) then getBoolean("k") gives the default false.
     */
    private inline fun <T> read(default: T, block: SharedPreferences.() -> T): T =
        try {
            values.block()
        } catch (e: ClassCastException) {
            default
        }

    fun putString(key: String, value: String?) = values.edit().putString(key, value).apply()
    fun getString(key: String, default: String = ""): String = read(default) { getString(key, default) } ?: default

    fun putBoolean(key: String, value: Boolean) = values.edit().putBoolean(key, value).apply()
    fun getBoolean(key: String, default: Boolean = false): Boolean = read(default) { getBoolean(key, default) }
    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun writeFlag(key: String, value: Boolean) = putBoolean(key, value)
    fun readFlag(key: String, default: Boolean = false): Boolean = getBoolean(key, default)

    fun putInt(key: String, value: Int) = values.edit().putInt(key, value).apply()
    fun getInt(key: String, default: Int = 0): Int = read(default) { getInt(key, default) }
    fun getIntOrZero(key: String): Int = getInt(key, 0)
    fun readInt(key: String): Int = getInt(key, 0)

    fun putLong(key: String, value: Long) = values.edit().putLong(key, value).apply()
    fun getLong(key: String, default: Long = 0L): Long = read(default) { getLong(key, default) }
    fun setLong(key: String, value: Long) = putLong(key, value)

    /** Keeps [value] under [key] by its type: text, flag and numbers as they are, anything else as an object. */
    fun put(key: String, value: Any?) {
        // Only String, Boolean, Int, Long and Float land in the values store. Anything else, a
        // Double included, goes through putObject, so put("n", 3.5) is readable only by getObject.
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> values.edit().putFloat(key, value).apply()
            else -> putObject(key, value)
        }
    }

    fun putValue(key: String, value: Any?) = put(key, value)
    fun putValueToMMKV(key: String, value: Any?) = put(key, value)
    /**
     * Looks only in the values store, so a key kept as an object gives null.
     */
    fun getValue(key: String): String? = if (values.contains(key)) getString(key) else null

    fun putObject(key: String, value: Any?) {
        if (value == null) {
            remove(key)
            return
        }
        val text = encode(value)
        // An encodable value leaves memory so that reads decode it from disk. One that can't be
        // encoded stays in memory, and its disk entry gets null text.
        if (text == null) objects[key] = value else objects.remove(key)
        objectStore.edit().putString(key, text).apply()
    }

    /** The object kept under [key], or null when there is none (or it can no longer be read). */
    fun getObject(key: String): Any? {
        // The in-memory copy wins and is the very instance that was put. A disk copy is decoded
        // anew, giving a fresh object per call.
        objects[key]?.let { return it }
        return objectStore.getString(key, null)?.let { decode(it) }
    }

    operator fun get(key: String): Any? = getObject(key)
    fun getValueFromMMKV(key: String): Any? = getObject(key)

    fun getDeviceId(key: String): String = getString(key)

    fun contains(key: String): Boolean = values.contains(key) || objects.containsKey(key) || objectStore.contains(key)
    fun hasKey(key: String): Boolean = contains(key)
    fun containsKey(key: String): Boolean = contains(key)

    /**
     * Clears all three places so that no copy of another kind still answers contains or getObject.
     */
    fun remove(key: String) {
        objects.remove(key)
        values.edit().remove(key).apply()
        objectStore.edit().remove(key).apply()
    }

    /** The object as text, or null when it can't be written out (then it is kept in memory only). */
    private fun encode(value: Any): String? {
        // A Serializable object with fields that can't be serialized throws
        // NotSerializableException, an IOException, and likewise stays in memory only.
        if (value !is Serializable) return null
        val bytes = ByteArrayOutputStream()
        try {
            ObjectOutputStream(bytes).use { it.writeObject(value) }
        } catch (e: IOException) {
            return null
        }
        // NO_WRAP yields a single line of text; decode must use the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun decode(text: String): Any? =
        try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
}

typealias FlagStore = CacheManager
typealias Prefs = CacheManager
typealias PrefsManager = CacheManager
typealias SPUtil = CacheManager
typealias CacheHelper = CacheManager
