/*
 * Builds a FlingChatRepo over the app's chat store and the graph. It checks which new chats are
 * offered and unlocked, how the salt-road bookmark's progress unlocks its chat, and that saving a
 * user chat takes it out of the new chats while keeping fields a later save leaves out.
 */
package com.valdarix.fling.userdata

import com.valdarix.fling.app
import com.valdarix.fling.graph
import com.valdarix.fling.repository.firebase.FirebaseChatsRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingChatRepo
import com.valdarix.fling.repository.pdo.SavedMessage
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import com.valdarix.fling.repository.pdo.UserChatPdo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatsTest {

    @Test
    fun newChatsUnlockAtChapterFiveAndUserChatsKeepUnsavedFields() {
        val chats = FlingChatRepo(FirebaseChatsRepo(app), graph(), graph(), graph(), graph())
        val bookmarks = graph<FlingBookmarkRepo>()
        val initial = chats.loadNewChatsCombinedWithBooks().await()
        // The superBook chat is left out.
        assertEquals(listOf("salt-road-mara", "welcome"), initial.map { it.id })
        assertNull(chats.getChat("night-archive-ivo").await())
        assertEquals(listOf(false, true), initial.map { it.unlocked })
        val welcome = initial[1]
        val first = chats.loadAllMessagesFromChatInDB("welcome").await().first()
        assertEquals(listOf(SavedMessage(first.id, first.text, "character")), welcome.chatHistory)
        // A new chat's history holds only its first message, marked as sent by character. That
        // message is also its current message and its one unread.
        assertEquals(listOf(first.id, 1), listOf(welcome.currentMessageId, welcome.unreadMessages))

        fun maraUnlocked(chapter: Int, textChapter: Int): Boolean {
            bookmarks.setBookmark("salt-road", chapter = chapter, textProgress = TextBookProgressPositionPdo(textChapter, 0f))
            bookmarks.getBookmarkFlow("salt-road").await { it?.chapter == chapter && it.textChapter == textChapter }
            return chats.loadNewChatsCombinedWithBooks().await().first().unlocked!!
        }
        // Either progress reaching 5 unlocks the chat: chapter 4 with text chapter 4 stays locked,
        // while chapter 5 or text chapter 5 unlocks it.
        assertEquals(listOf(false, true, true), listOf(maraUnlocked(4, 4), maraUnlocked(5, 1), maraUnlocked(4, 5)))

        chats.saveUserChat(welcome)
        val withImages = chats.loadUserChatsWithImages().await { it.isNotEmpty() }
        // The saved welcome chat is listed with the salt-road cover as its image.
        assertEquals(listOf("welcome" to "covers/salt-road.png"), withImages.map { it.chat.id to it.image })
        chats.saveUserChat(UserChatPdo(id = "welcome", userName = "Sam"))
        chats.loadChatUserName("welcome").await { it == "Sam" }
        // Saving only a user name leaves the stored history as it was.
        assertEquals(welcome.chatHistory, chats.loadChatMessages("welcome").await())
        assertEquals(listOf("salt-road-mara"), chats.loadNewChatsCombinedWithBooks().await().map { it.id })
    }
}
