package com.valdarix.fling.feature.gifts.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** A gift book and the key that unlocks its download. */
data class GiftBook(val bookId: String, val key: String?)

data class GiftControlState(val book: GiftBook? = null)

/**
 * Listening gifts: every EPISODES_PER_GIFT completed episodes give GIFT_BONUS_MINUTES
 * free minutes; leaving a book offers the next gift. Also the gift book and the page-follow reward.
 */
@HiltViewModel
class GiftControlViewModel @Inject constructor(
    private val appStorage: AppLocalStorage,
    private val bookmarkRepo: FlingBookmarkRepo,
    private val bookRepo: FlingBookRepo,
    private val timeBalanceManager: FlingTimeBalanceManager,
) : ViewModel() {

    private val _stateFlow = MutableStateFlow(
        GiftControlState(book = appStorage.giftBookId?.let { GiftBook(it, appStorage.giftBookKey) })
    )
    val stateFlow: StateFlow<GiftControlState> = _stateFlow.asStateFlow()

    private val _showLeaveDialog = MutableLiveData<Triple<Boolean, Boolean, String>>()

    /** (show the "listen for gift" dialog, left from the reader, the book's category). */
    val showLeaveDialog: LiveData<Triple<Boolean, Boolean, String>> = _showLeaveDialog

    /** Minutes the next gift gives. */
    var bonusInNextGift: Int? = null
        private set

    /** Completed episodes still needed for the next gift. */
    var episodesForGift: Int? = null
        private set

    fun changeShowLeaveDialog(show: Boolean, fromText: Boolean, category: String) {
        _showLeaveDialog.value = Triple(show, fromText, category)
    }

    /** Works out the next gift from the completed episodes of all books, then asks for the dialog. */
    fun onLeaveBook(fromText: Boolean, bookId: String) {
        viewModelScope.launch {
            val bookmarks = withTimeoutOrNull(LOAD_TIMEOUT_MS) { bookmarkRepo.allBookmarksFlow.first() } ?: return@launch
            val completed = bookmarks.values.sumOf { it.completedEpisodes?.size ?: 0 }
            val perGift = EPISODES_PER_GIFT
            episodesForGift = perGift - completed % perGift
            bonusInNextGift = GIFT_BONUS_MINUTES
            val category = withTimeoutOrNull(LOAD_TIMEOUT_MS) { bookRepo.loadBook(bookId).firstOrNull() }
                ?.categories?.firstOrNull()?.id.orEmpty()
            changeShowLeaveDialog(true, fromText, category)
        }
    }

    /** Gives the page-follow reward once, after the user followed the page. */
    fun checkRewardFbFollow() {
        if (appStorage.fbFollowClicked && !appStorage.fbFollowRewarded) {
            appStorage.fbFollowRewarded = true
            timeBalanceManager.addTime(FB_FOLLOW_REWARD_MINUTES * 60L, "fb_follow")
        }
    }

    private companion object {
        const val LOAD_TIMEOUT_MS = 5_000L
        const val EPISODES_PER_GIFT = 5
        const val GIFT_BONUS_MINUTES = 15
        const val FB_FOLLOW_REWARD_MINUTES = 30
    }
}
