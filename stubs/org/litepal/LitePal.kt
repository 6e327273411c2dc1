// Stand-in for LitePal (not served): LitePal's calls that the app makes, over Android's SQLite.
// Each LitePalSupport subclass is a table named after the class, with an "id" key and a column for
// each of its fields (text, integer or real; Date as milliseconds, boolean as 0/1). Conditions and
// values go to SQLite as parameters.
package org.litepal

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.tablemanager.callback.DatabaseListener
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

object LitePal {
    private const val DB_NAME = "litepal.db"
    /**
     * The name and version are fixed here; LitePal reads both from litepal.xml.
     */
    private const val DB_VERSION = 1

    private var listener: DatabaseListener? = null
    private var helper: SQLiteOpenHelper? = null
    private val created = HashSet<String>()

    @JvmStatic
    fun registerDatabaseListener(listener: DatabaseListener) {
        this.listener = listener
    }

    /** A query whose condition is [conditions] (the SQL where clause, then its arguments). */
    @JvmStatic
    fun where(vararg conditions: String?): FluentQuery = FluentQuery().where(*conditions)

    @JvmStatic
    fun count(modelClass: Class<*>): Int = FluentQuery().count(modelClass)

    @Synchronized
    internal fun db(): SQLiteDatabase {
        val open = helper ?: object : SQLiteOpenHelper(application(), DB_NAME, null, DB_VERSION) {
            override fun onCreate(db: SQLiteDatabase) {
                listener?.onCreate()
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                listener?.onUpgrade(oldVersion, newVersion)
            }
        }.also { helper = it }
        return open.writableDatabase
    }

    /**
     * The application is found through ActivityThread by reflection, so no context has to be
     * handed in first. LitePal itself needs LitePal.initialize(context) before its first use.
     */
    private fun application(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    internal fun columns(modelClass: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var cls: Class<*>? = modelClass
        while (cls != null && cls != LitePalSupport::class.java && cls != Any::class.java) {
            for (f in cls.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || f.isSynthetic) continue
                if (f.name.equals("id", true) || sqlType(f.type) == null) continue
                f.isAccessible = true
                fields.add(f)
            }
            cls = cls.superclass
        }
        return fields
    }

    private fun sqlType(type: Class<*>): String? = when (type) {
        String::class.java -> "TEXT"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Date::class.java,
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
        else -> null
    }

    /**
     * Each table is created on its class's first use and never altered afterwards. LitePal builds
     * its tables from the classes mapped in litepal.xml, and it adds or drops columns when the
     * version there rises.
     */
    @Synchronized
    internal fun table(modelClass: Class<*>): String {
        val name = modelClass.simpleName.lowercase()
        if (created.add(name)) {
            val cols = columns(modelClass).joinToString("") { ", ${it.name} ${sqlType(it.type)}" }
            db().execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT$cols)")
        }
        return name
    }

    private fun values(row: Any): ContentValues {
        val values = ContentValues()
        for (f in columns(row.javaClass)) {
            when (val v = f.get(row)) {
                null -> values.putNull(f.name)
                is String -> values.put(f.name, v)
                is Boolean -> values.put(f.name, if (v) 1 else 0)
                is Date -> values.put(f.name, v.time)
                is Float -> values.put(f.name, v)
                is Double -> values.put(f.name, v)
                is Number -> values.put(f.name, v.toLong())
            }
        }
        return values
    }

    internal fun <T> read(modelClass: Class<T>, cursor: Cursor): T {
        val row = modelClass.getDeclaredConstructor().let { it.isAccessible = true; it.newInstance() }
        (row as LitePalSupport).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        for (f in columns(modelClass)) {
            val i = cursor.getColumnIndex(f.name)
            if (i < 0 || cursor.isNull(i)) continue
            f.set(row, when (f.type) {
                String::class.java -> cursor.getString(i)
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(i)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(i)
                Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(i)
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(i) != 0
                Date::class.java -> Date(cursor.getLong(i))
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(i)
                else -> cursor.getDouble(i)
            })
        }
        return row
    }

    internal fun save(row: LitePalSupport): Boolean {
        val table = table(row.javaClass)
        val values = values(row)
        if (row.baseObjId > 0 && db().update(table, values, "id = ?", arrayOf(row.baseObjId.toString())) > 0) return true
        val id = db().insert(table, null, values)
        if (id > 0) row.baseObjId = id
        return id > 0
    }

    internal fun delete(row: LitePalSupport): Int {
        if (row.baseObjId <= 0) return 0
        val deleted = db().delete(table(row.javaClass), "id = ?", arrayOf(row.baseObjId.toString()))
        row.baseObjId = 0
        return deleted
    }
}
