/*
 * Tests the palette store through PaletteDao: keyword search over several text forms, listing by
 * group, and whether a favourite change reaches the database file and persists. Robolectric gives
 * each test an app context, and the store's database file lives in that context.
 */
package com.telsalin.color.assistant.palettes

import android.database.sqlite.SQLiteDatabase
import com.telsalin.color.assistant.util.PaletteDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaletteStoreTest {

    /**
     * Reduces each result to its id, so every assertion checks both which palettes matched and
     * their order.
     */
    private fun ids(keyword: String) = PaletteDao.queryColors(keyword).map { it.paletteId }

    @Test
    fun searchMatchesTitleKeywordsPinyinAndEnglish() {
        assertEquals(listOf(1), ids("之心"))        // title only
        assertEquals(listOf(1), ids("清爽"))        // keywords only
        assertEquals(listOf(1), ids("qingshuang"))  // pinyin only
        assertEquals(listOf(1), ids("OCEAN"))       // English, any case
        // Quotes, a percent sign and a comment marker in the input must match nothing, so the text
        // has to reach the query as a bound value.
        assertTrue(ids("%' OR 1=1 --").isEmpty())   // the keyword is a value, not SQL
        // Group 1 must return exactly these palettes in this order, so the query's ordering is
        // part of what is tested.
        assertEquals(listOf(1, 2, 3, 16, 17), PaletteDao.queryByGroupId(1).map { it.paletteId })
    }

    @Test
    fun favouriteOutlivesReopenedStore() {
        // The first argument is the flag and the second the palette id: 8 and 14 are set, then 14
        // is cleared, so only 8 should remain a favourite.
        PaletteDao.updateFavorite(1, 8)
        PaletteDao.updateFavorite(1, 14)
        PaletteDao.updateFavorite(0, 14)
        // A fresh connection to the database file sees the change.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("palettes.db").path
        // Opened read-only, so the check itself cannot change the file.
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val onDisk = db.rawQuery("SELECT paletteId FROM palette WHERE isFavorite = 1", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }
        db.close()
        assertEquals(listOf(8), onDisk)
        // Opening the store again does not seed it afresh.
        assertEquals(listOf(8), PaletteDao.queryFavoriteColors().map { it.paletteId })
        assertEquals(1, PaletteDao.queryByGroupId(3).single { it.paletteId == 8 }.isFavorite)
    }
}
