/*
 * Keeps the installs in a small SQLite table keyed by package name. insertPackageInfo records a
 * package with its ad id, click key and time, getClickKey finds the key when the package appears,
 * and deletePackageInfo removes the row. Every call opens the database and closes it when done.
 */
package co.vellezo.offerwall.data.source.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The apps the user was sent to install, each with the click key its install postback is sent
 * with, kept until the postback is done.
 */
object InstallPackages {

    private const val TABLE = "install_packages"

    private class Helper(context: Context) : SQLiteOpenHelper(context, "co.vellezo.install.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (package_name TEXT PRIMARY KEY, ad_id INTEGER, click_key TEXT, created_at INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Opened per call; each caller closes it. */
    private fun db(context: Context): SQLiteDatabase = Helper(context.applicationContext).writableDatabase

    fun insertPackageInfo(context: Context, adId: Int, packageName: String?, clickKey: String?) {
        // Null or blank names are dropped, since the name is the row's key.
        if (packageName.isNullOrBlank()) return
        val values = ContentValues().apply {
            put("package_name", packageName)
            put("ad_id", adId)
            put("click_key", clickKey)
            put("created_at", System.currentTimeMillis())
        }
        // With CONFLICT_REPLACE, a second insert for the same package replaces its row, so the
        // latest click key wins.
        db(context).use { it.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) }
    }

    /**
     * Returns every stored package name, or an empty list when the table has none.
     */
    fun getPackages(context: Context): List<String?>? {
        db(context).use { db ->
            db.query(TABLE, arrayOf("package_name"), null, null, null, null, null).use { c ->
                val list = ArrayList<String?>()
                while (c.moveToNext()) list.add(c.getString(0))
                return list
            }
        }
    }

    /**
     * Null when the package has no row or its stored key is null.
     */
    fun getClickKey(context: Context, packageName: String): String? {
        db(context).use { db ->
            db.query(TABLE, arrayOf("click_key"), "package_name = ?", arrayOf(packageName), null, null, null).use { c ->
                return if (c.moveToFirst()) c.getString(0) else null
            }
        }
    }

    fun deletePackageInfo(context: Context, packageName: String) {
        db(context).use { it.delete(TABLE, "package_name = ?", arrayOf(packageName)) }
    }
}
