package com.valdarix.fling.feature.download

import android.content.Context
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.DownloadManager
import com.valdarix.fling.feature.cdn.ContentUriResolver
import java.io.File

/**
 * Offline content: media3's [exoDownloadManager] fetches into [exoDownloadCache], the same cache
 * that playback reads downloaded content from.
 */
class UnifiedDownloadManager(
    private val context: Context,
    private val contentUriResolver: ContentUriResolver,
    val exoDownloadManager: DownloadManager,
    val exoDownloadCache: Cache,
) {
    companion object {
        private const val DOWNLOAD_DIRECTORY = "downloads"

        /** The media3 download cache directory, in the app's private files. */
        fun getDownloadDirectory(context: Context): File = File(context.filesDir, DOWNLOAD_DIRECTORY)
    }
}
