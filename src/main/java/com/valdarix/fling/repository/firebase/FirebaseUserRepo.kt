/*
 * Reads and writes the user's bookmark documents in Firestore, one per book id under the user's
 * document. Both calls build the path through bookmarks(), and USERS stays public so the chats
 * repository reaches the same user document.
 */
package com.valdarix.fling.repository.firebase

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.valdarix.fling.repository.pdo.BookmarkPdo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * The user's documents: users/{userId}/bookmarks/{bookId}. Reads and writes throw
 * FirebaseFirestoreException when the store fails.
 */
@Singleton
class FirebaseUserRepo @Inject constructor(@ApplicationContext context: Context) {

    private val db = FirebaseFirestore.getInstance(context)

    private fun bookmarks(userId: String) = db.collection(USERS).document(userId).collection(BOOKMARKS)

    /**
     * The default of Source.SERVER means no cached copy is returned, so a failed connection throws
     * instead.
     */
    suspend fun loadBookmarks(userId: String, source: Source = Source.SERVER): List<BookmarkPdo> =
        bookmarks(userId).get(source).await().toObjects(BookmarkPdo::class.java)

    /** Writes only the fields named in fieldsToUpdate into the bookmark's document. */
    suspend fun saveBookmark(userId: String, bookmark: BookmarkPdo, fieldsToUpdate: List<String>) {
        // set() with mergeFields creates the document when it is missing, and fields not named in
        // the list keep their stored values.
        bookmarks(userId).document(bookmark.id).set(bookmark, SetOptions.mergeFields(fieldsToUpdate)).await()
    }

    companion object {
        const val USERS = "users"
        private const val BOOKMARKS = "bookmarks"
    }
}
