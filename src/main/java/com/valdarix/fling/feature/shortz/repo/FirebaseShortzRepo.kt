/*
 * Reads and writes a user's bookmark subcollection in Firestore. Each call builds the collection
 * reference from the user id, starts the Firestore Task and suspends on it with await, so callers
 * must be coroutines. Loading maps every document in the subcollection to ShortzBookmarkPdo, and
 * saving uses the bookmark's id as the document id.
 */
package com.valdarix.fling.feature.shortz.repo

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * The user's short-series bookmarks: users/{userId}/shortzBookmarks/{seriesId}. Reads and writes throw
 * FirebaseFirestoreException when the store fails.
 */
@Singleton
class FirebaseShortzRepo @Inject constructor(@ApplicationContext context: Context) {

    /**
     * The repo is a singleton, so this one store handle is shared by every caller.
     */
    private val db = FirebaseFirestore.getInstance(context)

    private fun shortzBookmarks(userId: String) =
        db.collection(FirebaseUserRepo.USERS).document(userId).collection(SHORTZ_BOOKMARKS)

    /**
     * When the user has no bookmarks, the result is an empty list; documents come in the store's
     * default order, by document id.
     */
    suspend fun loadShortzBookmarks(userId: String): List<ShortzBookmarkPdo> =
        shortzBookmarks(userId).get().await().toObjects(ShortzBookmarkPdo::class.java)

    /** Writes only the fields named in fieldsToUpdate into the series' bookmark document. */
    suspend fun saveShortzBookmark(userId: String, bookmark: ShortzBookmarkPdo, fieldsToUpdate: List<String>) {
        // With mergeFields, fields not in the list keep their stored values, and a document that
        // does not exist yet is created.
        shortzBookmarks(userId).document(bookmark.id).set(bookmark, SetOptions.mergeFields(fieldsToUpdate)).await()
    }

    private companion object {
        const val SHORTZ_BOOKMARKS = "shortzBookmarks"
    }
}
