// Stand-in for LitePal (not served): told when the database is created or upgraded.
package org.litepal.tablemanager.callback

interface DatabaseListener {
    fun onCreate()

    fun onUpgrade(oldVersion: Int, newVersion: Int)
}
