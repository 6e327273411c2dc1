// Stand-in for LitePal (not served): a query built by LitePal.where(...).order(...), run by find or
// count with its arguments as SQLite parameters. An empty where clause selects every row.
package org.litepal

class FluentQuery internal constructor() {
    private var selection: String? = null
    private var args: Array<String>? = null
    private var orderBy: String? = null

    fun where(vararg conditions: String?): FluentQuery {
        val clause = conditions.firstOrNull()
        if (!clause.isNullOrEmpty()) {
            selection = clause
            // Placeholders are not counted against the arguments here; LitePal throws when the
            // clause's question marks and the arguments differ in number.
            args = conditions.drop(1).map { it ?: "" }.toTypedArray()
        }
        return this
    }

    fun order(column: String?): FluentQuery {
        orderBy = column?.takeIf { it.isNotEmpty() }
        return this
    }

    fun <T> find(modelClass: Class<T>): MutableList<T> {
        val rows = ArrayList<T>()
        LitePal.db().query(LitePal.table(modelClass), null, selection, args, null, null, orderBy).use { c ->
            while (c.moveToNext()) rows.add(LitePal.read(modelClass, c))
        }
        return rows
    }

    fun count(modelClass: Class<*>): Int {
        val where = selection?.let { " WHERE $it" } ?: ""
        LitePal.db().rawQuery("SELECT COUNT(*) FROM ${LitePal.table(modelClass)}$where", args).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }
}
