/*
 * Three public entry points differ only in the MediaStore collection they query. The query runs
 * inside a Single on an IO thread and builds one model per row from the path and display-name
 * columns, and the list is delivered on the main thread.
 */
package com.telsalin.color.assistant.util

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import com.telsalin.color.assistant.entity.MediaModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reads the device's media from MediaStore on an IO thread, newest first, and answers on the main
 * thread. No answer comes once the activity is finishing.
 */
object MediaLoader {

    fun loadImages(activity: Activity, callback: (ArrayList<MediaModel>) -> Unit) =
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadVideos(activity: Activity, callback: (ArrayList<MediaModel>) -> Unit) =
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadAudio(activity: Activity, callback: (ArrayList<MediaModel>) -> Unit) =
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback)

    /**
     * A failed query reaches the callback as an empty list, so callers cannot tell an error from
     * no media.
     */
    private fun load(activity: Activity, uri: Uri, callback: (ArrayList<MediaModel>) -> Unit) {
        val resolver = activity.applicationContext.contentResolver
        Single.fromCallable {
            val list = ArrayList<MediaModel>()
            // Columns 0 and 1 below are the path and display name, in this projection order; a
            // null cursor yields an empty list.
            resolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME),
                null,
                null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows without a path are skipped because the model's path cannot be null; a
                    // null name is kept.
                    val path = cursor.getString(0) ?: continue
                    list.add(MediaModel(path, cursor.getString(1)))
                }
            }
            list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (!activity.isFinishing) callback(it) }, { if (!activity.isFinishing) callback(ArrayList()) })
    }
}
