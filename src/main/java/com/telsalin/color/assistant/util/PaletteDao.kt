/*
 * Keeps palettes in one SQLite table that SQLiteOpenHelper creates and seeds from a bundled JSON
 * file on first open. Every public method funnels through withDb. query copies rows into new
 * PaletteModel objects before the database closes, so callers get detached lists ordered by
 * paletteId.
 */
package com.telsalin.color.assistant.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.entity.PaletteModel

/**
 * The palette store: one SQLite table, filled from assets/palettes.json the first time the
 * database is created. Each call opens the database and closes it again, so every answer comes
 * from the file on disk.
 */
object PaletteDao {

    private const val TABLE = "palette"

    private class Helper(private val context: Context) : SQLiteOpenHelper(context, "palettes.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (paletteId INTEGER PRIMARY KEY, title TEXT, colors TEXT, keywords TEXT, " +
                        "isFavorite INTEGER NOT NULL DEFAULT 0, groupIndex INTEGER, keywordsPinyin TEXT, keywordsEn TEXT)"
            )
            val seed: ArrayList<PaletteModel> = GsonUtils.fromJson(
                AssetReader.getJson("palettes.json", context),
                object : TypeToken<ArrayList<PaletteModel>>() {}.type
            )
            // SQLiteOpenHelper runs onCreate in a transaction, so a duplicate paletteId makes
            // insertOrThrow throw and rolls back the table and the seed, and the next open tries
            // again.
            for (p in seed) {
                val values = ContentValues()
                values.put("paletteId", p.paletteId)
                values.put("title", p.title)
                values.put("colors", p.colors)
                values.put("keywords", p.keywords)
                values.put("isFavorite", p.isFavorite)
                values.put("groupIndex", p.groupIndex)
                values.put("keywordsPinyin", p.keywordsPinyin)
                values.put("keywordsEn", p.keywordsEn)
                db.insertOrThrow(TABLE, null, values)
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * The block must finish its reads inside, because the helper is closed in finally even when
     * the block throws; a returned Cursor would be unusable.
     */
    private fun <T> withDb(block: (SQLiteDatabase) -> T): T {
        val helper = Helper(App.instance)
        try {
            // The first call ever also creates and seeds the database, on the calling thread.
            return block(helper.writableDatabase)
        } finally {
            helper.close()
        }
    }

    private fun query(where: String?, args: Array<String>?): ArrayList<PaletteModel> = withDb { db ->
        val list = ArrayList<PaletteModel>()
        // use closes the cursor before the list is returned and the helper closed.
        db.query(TABLE, null, where, args, null, null, "paletteId").use { c -> while (c.moveToNext()) list.add(read(c)) }
        list
    }

    private fun read(c: Cursor): PaletteModel {
        val p = PaletteModel()
        p.paletteId = c.getInt(c.getColumnIndexOrThrow("paletteId"))
        p.title = c.getString(c.getColumnIndexOrThrow("title"))
        p.colors = c.getString(c.getColumnIndexOrThrow("colors"))
        p.keywords = c.getString(c.getColumnIndexOrThrow("keywords"))
        p.isFavorite = c.getInt(c.getColumnIndexOrThrow("isFavorite"))
        p.groupIndex = c.getInt(c.getColumnIndexOrThrow("groupIndex"))
        p.keywordsPinyin = c.getString(c.getColumnIndexOrThrow("keywordsPinyin"))
        p.keywordsEn = c.getString(c.getColumnIndexOrThrow("keywordsEn"))
        return p
    }

    /** The palettes of one home group, in paletteId order (the home tab's index is the list position). */
    fun queryByGroupId(groupId: Int): ArrayList<PaletteModel> = query("groupIndex = ?", arrayOf(groupId.toString()))

    /**
     * Same as queryByGroupId. groupId is bound as text, but SQLite compares it with the INTEGER
     * column numerically, so "2" matches 2.
     */
    fun queryColors(groupId: Int): ArrayList<PaletteModel> = queryByGroupId(groupId)

    /** Palettes whose title, keywords, pinyin or English keywords contain the keyword. */
    fun queryColors(keyword: String): ArrayList<PaletteModel> {
        // "blue" becomes "%blue%" and matches "Deep blue". SQLite LIKE ignores case only for
        // ASCII, and a % or _ in the keyword acts as a wildcard. An empty keyword matches every
        // row with a non-null value in one of the four columns.
        val like = "%$keyword%"
        return query(
            "title LIKE ? OR keywords LIKE ? OR keywordsPinyin LIKE ? OR keywordsEn LIKE ?",
            arrayOf(like, like, like, like)
        )
    }

    /**
     * isFavorite holds 1 for favourites; the column is NOT NULL with a default of 0.
     */
    fun queryFavoriteColors(): ArrayList<PaletteModel> = query("isFavorite = ?", arrayOf("1"))

    /**
     * An unknown paletteId updates no row and reports nothing.
     */
    fun updateFavorite(isFavorite: Int, paletteId: Int) {
        withDb { db ->
            val values = ContentValues()
            values.put("isFavorite", isFavorite)
            db.update(TABLE, values, "paletteId = ?", arrayOf(paletteId.toString()))
        }
    }
}
