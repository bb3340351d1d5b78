package com.valdarix.fling.feature.chat

import com.valdarix.fling.repository.pdo.UserChatPdo

/** One of the user's chats for the chat list, with its book's image reference (null when unknown). */
data class ChatUi(val chat: UserChatPdo, val image: String?)
