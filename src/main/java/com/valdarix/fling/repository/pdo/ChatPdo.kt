package com.valdarix.fling.repository.pdo

/**
 * A chat with a book's character, a document of the chats collection; its messages are the documents of
 * the chat's messages collection. The chat starts at startMessageId.
 */
data class ChatPdo(
    val id: String = "",
    val bookId: String = "",
    val startMessageId: String = "",
    val superBook: Boolean? = null,
    val isIntroductory: Boolean = false,
    val title: String? = null,
    val picture: String? = null,
    val characterName: String? = null,
)

data class MessagePdo(
    val id: String = "",
    val text: String = "",
)

/** A message in the user's chat history; sender is who wrote it ("character" for the chat's character). */
data class SavedMessage(
    val id: String = "",
    val text: String = "",
    val sender: String = "",
)

/**
 * The user's own state of one chat, a document of the user's chats; property names are its field names.
 * A null field is one not set (a save writes only the fields that are set).
 */
data class UserChatPdo(
    val id: String = "",
    val currentMessageId: String? = null,
    val lastViewedMessageId: String? = null,
    val chatHistory: List<SavedMessage>? = null,
    val picture: String? = null,
    val unlocked: Boolean? = null,
    val characterName: String? = null,
    val userName: String? = null,
    val waitingForUser: Boolean? = null,
    val bookId: String? = null,
    val bookPicture: String? = null,
    val title: String? = null,
    val unreadMessages: Int? = null,
    val introductory: Boolean? = null,
    val deleted: Boolean? = null,
)

/** The user's new chat for this chat, with the chat's own book, title, picture and character. */
fun ChatPdo.toUserChat(
    unlocked: Boolean,
    currentMessageId: String,
    chatHistory: List<SavedMessage>,
    unreadMessages: Int,
): UserChatPdo = UserChatPdo(
    id = id,
    currentMessageId = currentMessageId,
    chatHistory = chatHistory,
    picture = picture,
    unlocked = unlocked,
    characterName = characterName,
    bookId = bookId,
    title = title,
    unreadMessages = unreadMessages,
    introductory = isIntroductory,
)
