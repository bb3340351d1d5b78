/*
 * Serves chat data from Firebase as Kotlin flows for the chat screens, and writes partial
 * user-chat updates back. The catalogue chats and the signed-in user's chats are each loaded into
 * a shared flow through toSingleLazyFlow on an IO scope. The user-chat stream is rebuilt whenever
 * the auth user changes or refreshDataFlow fires. The public flows look up, filter or combine
 * these two shared sources. saveUserChat and updateChats emit on refreshDataFlow, so later readers
 * see the reloaded user chats.
 */
package com.valdarix.fling.repository

import android.util.Log
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.chat.ChatUi
import com.valdarix.fling.repository.firebase.FirebaseChatsRepo
import com.valdarix.fling.repository.pdo.ChatPdo
import com.valdarix.fling.repository.pdo.MessagePdo
import com.valdarix.fling.repository.pdo.SavedMessage
import com.valdarix.fling.repository.pdo.UserChatPdo
import com.valdarix.fling.repository.pdo.toUserChat
import com.valdarix.fling.repository.utils.reportToCrashlyticsHandler
import com.valdarix.fling.utils.flatMapLatestWithRefresh
import com.valdarix.fling.utils.toSingleLazyFlow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestoreException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

@Singleton
class FlingChatRepo @Inject constructor(
      private val fireChats: FirebaseChatsRepo,
      private val authRepo: AuthRepo,
      private val contentRepo: FlingBookRepo,
      private val bookmarkRepo: FlingBookmarkRepo,
      private val remoteConfig: FlingRemoteConfig,
) {
   /**
    * SupervisorJob keeps one failed launch, such as a save, from cancelling the scope that hosts
    * the shared flows.
    */
   private val dataCollectScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

   // Allows latest flow to be regenerated so we don't hold stale data after inserts/updates
   private val refreshDataFlow = MutableSharedFlow<Boolean>()

   // Do not keep loading if no one is listening. Cache result in a SharedFlow
   private val allChats: SharedFlow<List<ChatPdo>> = flow {
      // Suspends until a user is signed in, so Firebase is never queried without an auth user.
      authRepo.authUserState
         .first { it != null }

      // A null superBook counts as false, so only chats explicitly flagged true are dropped.
      emit(fireChats.loadChats()
         .filter { !(it.superBook ?: false) })
   }.toSingleLazyFlow(dataCollectScope)

   // Do not keep loading if no one is listening. Cache result in a SharedFlow
   private val allUserChats: SharedFlow<List<UserChatPdo>> = authRepo.authUserState
      .flatMapLatestWithRefresh(refreshDataFlow) { authUser ->
         flow {
            // For a signed-out user the inner flow emits nothing, rather than emitting an empty
            // list.
            if (authUser != null) {
               emit(fireChats.loadUserChats(authUser.uid))
            }
         }
      }.toSingleLazyFlow(dataCollectScope)

   // Do not keep loading if no one is listening. Cache result in a SharedFlow
   fun loadAllMessagesFromChatInDB(chatId: String): Flow<List<MessagePdo>> = flow {
      // Each call builds a new shared flow, so repeated calls for the same chatId do not share one
      // cache.
      authRepo.authUserState
         .first { it != null }

      emit(fireChats.loadChatMessages(chatId))

   }.toSingleLazyFlow(dataCollectScope)

   /**
    * Emits null when chatId is not in the list, and emits again whenever allChats emits.
    */
   fun getChat(chatId: String): Flow<ChatPdo?> = allChats.transform { chats ->
      emit(
         chats.find { it.id == chatId }
      )
   }

   /**
    * Yields the catalogue chats the user has not started, turned into unread user chats seeded
    * with their opening message; it recomputes whenever chats, bookmarks or user chats emit.
    */
   fun loadNewChatsCombinedWithBooks(): Flow<List<UserChatPdo>> = combine(
      allChats, bookmarkRepo.getAllBookmarksFlow(), allUserChats
   ) { chats, bookmarks, userChats ->

      try {
         // Guard so flow doesn't run as user is being logged out
         authRepo.authUserState
            .first { it != null }

         // Every catalogue chat triggers its own loadChatMessages call on each recompute.
         chats.mapNotNull { chat ->
            // Ensure messages are loaded
            val msgs = fireChats.loadChatMessages(chat.id)

            // Bookmarks are keyed by book id, and a missing entry is handled as chapter 0 below.
            val bookMark = bookmarks[chat.bookId]

            // Chats already present among the user's chats are skipped.
            if (userChats.any { it.id == chat.id }) {
               null
            } else {
               // A chat whose start message is not among its loaded messages is dropped.
               val firstMsg = msgs.find { it.id == chat.startMessageId }
               if (firstMsg != null) {
                  // Elvis binds tighter than >=, so a textChapter of 5 with no chapter unlocks the
                  // chat; with no bookmark, only introductory chats unlock.
                  chat.toUserChat(
                     unlocked = bookMark?.textChapter ?: 0 >= 5 || bookMark?.chapter ?: 0 >= 5 || chat.isIntroductory,
                     currentMessageId = chat.startMessageId,
                     chatHistory = listOf(
                        SavedMessage(
                           firstMsg.id,
                           firstMsg.text,
                           "character"
                        )
                     ),
                     unreadMessages = 1
                  )
               } else {
                  null
               }
            }
         }
      } catch (fe: FirebaseFirestoreException) {
         // Report Firestore errors and fall back to no new chats
         FirebaseCrashlytics.getInstance().recordException(fe)
         // A Firestore error empties this emission only; the combine keeps running on later
         // inputs.
         emptyList()
      }
   }

   fun loadUserChatsWithImages(): Flow<List<ChatUi>> = channelFlow {
      // collectLatest cancels image lookups for an older list as soon as a newer one arrives.
      allUserChats.collectLatest { userChats ->
         send(userChats.map { chat -> ChatUi(chat, contentRepo.getBookImage(chat.bookId)) })
      }
   }

   /**
    * An unknown chat and a null history both give an empty list.
    */
   fun loadChatMessages(chatId: String): Flow<List<SavedMessage>> = allUserChats.transform { chats ->
      emit(
         chats.find { it.id == chatId }?.chatHistory ?: emptyList()
      )
   }

   fun loadChatUserName(chatId: String): Flow<String?> = allUserChats.transform { chats ->
      emit(
         chats.find { it.id == chatId }?.userName
      )
   }

   /**
    * Sends only the non-null fields plus "id"; for example, a chat with only unlocked set saves
    * ["id", "unlocked"].
    */
   fun saveUserChat(chat: UserChatPdo) {
      // Only update the fields that are set in this object
      val fieldsToSave = mutableListOf("id")
      if (chat.currentMessageId != null) {
         fieldsToSave.add("currentMessageId")
      }
      if (chat.lastViewedMessageId != null) {
         fieldsToSave.add("lastViewedMessageId")
      }
      if (chat.chatHistory != null) {
         fieldsToSave.add("chatHistory")
      }
      if (chat.picture != null) {
         fieldsToSave.add("picture")
      }
      if (chat.unlocked != null) {
         fieldsToSave.add("unlocked")
      }
      if (chat.characterName != null) {
         fieldsToSave.add("characterName")
      }
      if (chat.userName != null) {
         fieldsToSave.add("userName")
      }
      if (chat.waitingForUser != null) {
         fieldsToSave.add("waitingForUser")
      }
      if (chat.bookId != null) {
         fieldsToSave.add("bookId")
      }
      if (chat.bookPicture != null) {
         fieldsToSave.add("bookPicture")
      }
      if (chat.title != null) {
         fieldsToSave.add("title")
      }
      if (chat.unreadMessages != null) {
         fieldsToSave.add("unreadMessages")
      }
      if (chat.introductory != null) {
         fieldsToSave.add("introductory")
      }
      if (chat.deleted != null) {
         fieldsToSave.add("deleted")
      }

      dataCollectScope.launch(
         reportToCrashlyticsHandler("Failed to save chat ${chat.id}")
      ) {
         // Reads the current auth value once instead of waiting, so a save made while signed out
         // is logged and dropped.
         val authUserId = authRepo.authUserState.value?.uid
         if (authUserId == null) {
            Log.w("FlingChatRepo", "Dropping save user ")
            return@launch
         }
         fireChats.saveChat(authUserId, chat, fieldsToSave)
         // Triggers a reload of allUserChats after the write. A MutableSharedFlow with no replay
         // drops this signal if nothing is collecting it.
         refreshDataFlow.emit(true)
      }
   }

   /**
    * Returns the Job so callers can join or cancel the refresh.
    */
   fun updateChats(): Job = dataCollectScope.launch {
      refreshDataFlow.emit(true)
   }
}
