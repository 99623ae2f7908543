/*
 * Stores string records in one SQLite table with id and data columns, whose name is given at
 * construction. SQLiteOpenHelper calls onCreate when the database file is first made and onUpgrade
 * when the version passed in is higher than the stored one. insert, delete and queryRecords then
 * all work on that same table. Errors during table setup are logged and swallowed.
 */
package brimetor.top.cf_device_record.kotlin

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import model.KeyDataPair
import top.brimetor.cf_base_log.CFBaseLogger

class KeyValueDbHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val tableName: String,
) : SQLiteOpenHelper(context, name, factory, version) {
    fun insert(key: String, data: String) {
        val db = this.writableDatabase ?: return
        val values = ContentValues()
        values.put("id", key)
        values.put("data", data)
        // The insert result is ignored. A duplicate id breaks the primary key,
        // SQLiteDatabase.insert returns -1 instead of throwing, and the existing row stays
        // unchanged.
        db.insert(tableName, null, values)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        if (db == null || !db.isOpen) return
        val sql = "CREATE TABLE IF NOT EXISTS $tableName (id string PRIMARY KEY, data text NOT NULL)"
        try {
            db.execSQL(sql)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logInfo("创建数据库失败:${e.message}")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db == null || !db.isOpen) return
        val sql = "DROP TABLE IF EXISTS $tableName"
        try {
            // Any version bump discards every stored record, because the table is dropped before
            // onCreate rebuilds it empty.
            db.execSQL(sql)
            this.onCreate(db)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logInfo("更新数据库table失败:${e.message}")
        }
    }

    fun delete(key: String) {
        val db = this.writableDatabase
        if (db == null || !db.isOpen) return
        db.delete(tableName, "id=?", arrayOf(key))
    }

    fun queryRecords(limitNumber: Int): List<KeyDataPair?> {
        val result = mutableListOf<KeyDataPair?>()
        val db = this.readableDatabase
        if (db == null || !db.isOpen) return result
        val columns = arrayOf("id", "data")
        // No ordering is requested, so SQLite decides which rows fall inside the limit. For
        // example, limitNumber 50 returns at most 50 rows, and use closes the cursor afterwards.
        db.query(tableName, columns, null, null, null, null, null, limitNumber.toString()).use { cursor ->
            val idIndex = cursor.getColumnIndex("id")
            val dataIndex = cursor.getColumnIndex("data")
            if (idIndex >= 0 && dataIndex >= 0) {
                while (cursor.moveToNext()) {
                    val id: String = cursor.getString(idIndex)
                    val data: String = cursor.getString(dataIndex)
                    result.add(KeyDataPair(id, data))
                }
            }
        }
        return result
    }

    companion object
}
