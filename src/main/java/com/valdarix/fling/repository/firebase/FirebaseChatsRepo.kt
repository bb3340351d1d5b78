package com.valdarix.fling.repository.firebase

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.valdarix.fling.repository.pdo.ChatPdo
import com.valdarix.fling.repository.pdo.MessagePdo
import com.valdarix.fling.repository.pdo.UserChatPdo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Chats: chats/{chatId} with its messages in chats/{chatId}/messages/{messageId}, and the user's own chats in
 * users/{userId}/chats/{chatId}. Reads and writes throw FirebaseFirestoreException when the store fails.
 */
@Singleton
class FirebaseChatsRepo @Inject constructor(@ApplicationContext context: Context) {

    private val db = FirebaseFirestore.getInstance(context)

    private fun userChats(userId: String) =
        db.collection(FirebaseUserRepo.USERS).document(userId).collection(CHATS)

    suspend fun loadChats(): List<ChatPdo> =
        db.collection(CHATS).get().await().toObjects(ChatPdo::class.java)

    suspend fun loadUserChats(userId: String): List<UserChatPdo> =
        userChats(userId).get().await().toObjects(UserChatPdo::class.java)

    /** The chat's messages in id order. */
    suspend fun loadChatMessages(chatId: String): List<MessagePdo> =
        db.collection(CHATS).document(chatId).collection(MESSAGES).get().await().toObjects(MessagePdo::class.java)

    /** Writes only the fields named in fieldsToSave into the user's chat document. */
    suspend fun saveChat(userId: String, chat: UserChatPdo, fieldsToSave: List<String>) {
        userChats(userId).document(chat.id).set(chat, SetOptions.mergeFields(fieldsToSave)).await()
    }

    private companion object {
        const val CHATS = "chats"
        const val MESSAGES = "messages"
    }
}
