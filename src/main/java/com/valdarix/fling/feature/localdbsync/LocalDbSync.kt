package com.valdarix.fling.feature.localdbsync

import android.util.Log
import com.valdarix.fling.localdb.FlingLocalDb
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the local content database in step with its source for the content locale in use. A sync
 * that replaces data makes the database raise its update signal for each kind of content.
 */
@Singleton
class LocalDbSync @Inject constructor(
    private val flingLocalDb: FlingLocalDb,
) {
    /** Syncs for [locale]; [force] reloads the data even when the database is current. */
    suspend fun sync(locale: String, force: Boolean) {
        val replaced = flingLocalDb.syncWithSource(force)
        Log.v(TAG, "sync for $locale (force=$force): ${if (replaced) "data replaced" else "up to date"}")
    }

    private companion object {
        const val TAG = "LocalDbSync"
    }
}
