// Stand-in for LitePal (not served): the base of the stored rows, saved to the app's SQLite
// database one table per class, one column per field.
package org.litepal

import org.litepal.crud.async.SaveExecutor

open class LitePalSupport {
    @Transient
    internal var baseObjId: Long = 0

    /** Inserts the row, or updates it when it was saved or found before. */
    open fun save(): Boolean = LitePal.save(this)

    open fun saveAsync(): SaveExecutor? = SaveExecutor { save() }

    /** Deletes the row; the number of rows deleted. */
    open fun delete(): Int = LitePal.delete(this)
}
