/*
 * Opens the asset, reads it fully and closes it through use, even if reading throws; a missing
 * file throws.
 */
package com.telsalin.color.assistant.util

import android.content.Context

/**
 * Reads a file shipped in the app's assets as UTF-8 text.
 */
object AssetReader {

    fun getJson(fileName: String, context: Context): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
