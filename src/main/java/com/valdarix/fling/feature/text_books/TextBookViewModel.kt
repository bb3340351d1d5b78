/*
 * Builds the reader's state for one book by combining the text content, the book with its
 * bookmark, the chosen episode index and an access value derived from connection, time balance and
 * premium status. Each combination picks an episode, decides whether it is locked or out of time,
 * and turns it into an ordered list of adapter items. The fragment drives it by forwarding
 * connection changes and balance refreshes and by calling goTo, onEpisodeEnd, unlockImage and
 * leave, each of which reads the latest state and writes through BookmarkUseCase. State stays null
 * until every source has emitted, the book is non-null and the text has episodes.
 */
package com.valdarix.fling.feature.text_books

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.firerepository.pdo.TextBookPdo
import com.valdarix.fling.firerepository.pdo.TextEpisodePdo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import com.valdarix.fling.ui.data.JourneyImageUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.greenrobot.eventbus.EventBus

/** What the reader shows: episode [episodeIndex] of [episodeCount] as adapter items; [blocked] hides its text. */
data class TextBookState(
    val episodeIndex: Int,
    val episodeCount: Int,
    val blocked: Boolean,
    val items: List<Any>,
)

/** The text reader of book "bookId": the items of its current episode, and the progress it saves. */
@HiltViewModel
class TextBookViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    bookRepo: FlingBookRepo,
    billing: FlingBillingService,
    private val bookmarkUseCase: BookmarkUseCase,
    private val timeBalanceManager: FlingTimeBalanceManager,
    private val resources: AppResources,
) : ViewModel() {

    /**
     * A missing "bookId" argument throws IllegalStateException when the view model is created.
     */
    val bookId: String = checkNotNull(savedStateHandle["bookId"])

    /** Null until the user moves: the episode of the bookmark's text chapter is shown. */
    private val episodeIndex = MutableStateFlow<Int?>(null)
    /**
     * Starts online, so no offline row appears before the fragment forwards the real network
     * state.
     */
    private val connected = MutableStateFlow(true)
    /**
     * A snapshot of the balance; it changes only when refreshBalance re-reads it.
     */
    private val balanceSeconds = MutableStateFlow(timeBalanceManager.balanceSeconds)
    /**
     * The book from the latest state computation, used by save, leave and unlockImage.
     */
    private var book: BookWithBookmark? = null
    /**
     * Once set, every later save marks the bookmark completed.
     */
    private var bookFinished = false

    /**
     * Loads the text once; if it has a next book in the series, that book is followed as a flow so
     * a change to it (such as a purchase) updates the series row; if the next book is null, the
     * series value is null.
     */
    private val content: Flow<Pair<TextBookPdo, BookSeriesUi?>> = flow {
        val text = bookRepo.loadTextBook(bookId)
        val next = text.nextInSeries
        if (next == null) {
            emit(text to null)
        } else {
            emitAll(bookRepo.loadBook(next.bookId).map { book ->
                text to book?.let { BookSeriesUi(it.id, it.title, next.index, it.isBought) }
            })
        }
    }

    /**
     * Premium users are never out of time; for others, timeUp is true once the converted balance
     * is zero or less.
     */
    private val access = combine(connected, balanceSeconds, billing.isPremium) { online, seconds, premium ->
        Access(online, premium, timeUp = !premium && seconds.toTime() <= 0L)
    }

    /**
     * Sharing starts eagerly so that state.value is already filled when goTo, onEpisodeEnd or
     * leave read it; until then it is null and they do nothing.
     */
    val state: StateFlow<TextBookState?> =
        combine(content, bookRepo.loadBook(bookId).filterNotNull(), episodeIndex, access) { (text, next), book, index, access ->
            this.book = book
            // A text with no episodes yields null, which the fragment filters out, so the list
            // keeps whatever it had.
            if (text.episodes.isEmpty()) return@combine null
            // With no index chosen, the bookmark's 1-based text chapter is used: chapter 3 gives
            // index 2, and no bookmark gives 0; with only 2 episodes, index 2 is clamped to 1.
            val i = (index ?: ((book.bookmark?.textChapter ?: 1) - 1)).coerceIn(text.episodes.indices)
            val locked = isLocked(book, i)
            // Blocked when the episode is locked or the time is up, which stops the fragment from
            // reporting an episode end.
            TextBookState(i, text.episodes.size, locked || access.timeUp,
                items(text.episodes[i], i, text.episodes.lastIndex, book, next, locked, access))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setConnected(online: Boolean) {
        connected.value = online
    }

    fun refreshBalance() {
        balanceSeconds.value = timeBalanceManager.balanceSeconds
    }

    /** Shows the episode [step] episodes on and saves the text progress there. */
    fun goTo(step: Int) {
        val state = state.value ?: return
        // Example: index 1 of 4 with step +1 gives 2 and saves progress 2/4 = 0.5; step -1 at
        // index 0 stays at 0 and still saves.
        val index = (state.episodeIndex + step).coerceIn(0, state.episodeCount - 1)
        episodeIndex.value = index
        save(index, index.toFloat() / state.episodeCount)
    }

    /** The end of episode [index] was reached; the last episode's end completes the book. */
    fun onEpisodeEnd(index: Int) {
        val state = state.value ?: return
        // The finished event is posted for every episode end; only the last episode also completes
        // the book.
        EventBus.getDefault().post(TextEpisodeFinishedEvent())
        // Compares the reported index, not the index of the current state.
        if (index == state.episodeCount - 1) {
            bookFinished = true
            save(index, 1f)
        }
    }

    /** Unlocks [image] of the current episode in the bookmark's unlocked journey images. */
    fun unlockImage(image: JourneyImageUi) {
        // Unlocks are keyed by the episode index as text, the same key items() reads back.
        val key = state.value?.episodeIndex?.toString() ?: return
        val unlocked = book?.bookmark?.unlockedJourneys.orEmpty()
        bookmarkUseCase.setBookmark(
            bookId,
            unlockedJourneyImages = unlocked + (key to (unlocked[key].orEmpty() + image.id.toInt()).distinct())
        )
    }

    /** Saves where the user leaves the book, [episodeProgress] (0..1) into the current episode, and posts it. */
    fun leave(episodeProgress: Float) {
        val state = state.value ?: return
        // Example: leaving halfway through index 2 of 4 saves (2 + 0.5) / 4 = 0.625.
        save(state.episodeIndex, (state.episodeIndex + episodeProgress) / state.episodeCount)
        EventBus.getDefault().post(
            LeaveBookEvent(bookId, state.episodeIndex, episodeProgress, book?.isBought == true, fromText = true)
        )
    }

    private fun save(index: Int, progress: Float) {
        // Completion is never cleared: it stays true if the bookmark was already completed.
        val completed = bookFinished || book?.bookmark?.completed == true
        // The position stores the 1-based chapter that the state computation turns back into an
        // index.
        bookmarkUseCase.setBookmark(EpisodeId(bookId, index), TextBookProgressPositionPdo(index + 1, progress), completed, "text")
    }

    /** Past the free episodes, an episode of a book sold on its own needs the book bought or the episode unlocked. */
    private fun isLocked(book: BookWithBookmark, index: Int): Boolean =
        book.bookPrice != null && !book.isBought && index >= FREE_EPISODES &&
            index !in book.bookmark?.unlockedTextEpisodes.orEmpty()

    private fun items(
        episode: TextEpisodePdo,
        index: Int,
        lastIndex: Int,
        book: BookWithBookmark,
        next: BookSeriesUi?,
        locked: Boolean,
        access: Access,
    ): List<Any> = buildList {
        // Row order: book title, chapter line, paragraphs, images, offline or ad row, one action
        // row, the previous or download button, and the end spacer.
        add(TextSection(book.title, isTitle = true))
        // The chapter line shows the 1-based number and the episode title.
        add(TextSection(resources.getString(R.string.textbook_screen_text_chapter, index + 1, episode.title), isChapterString = true))
        // A locked episode or a used-up balance shows only the first paragraph; the rest is blacked out.
        episode.paragraphs.forEachIndexed { i, paragraph ->
            add(TextSection(paragraph, isBlackout = (locked || access.timeUp) && i > 0))
        }
        if (episode.images.isNotEmpty()) {
            // Images unlocked in this episode, read under the same key unlockImage writes.
            val unlocked = book.bookmark?.unlockedJourneys?.get(index.toString()).orEmpty()
            add(TextSectionsAdapter.EpisodeImagesData(episode.images.map {
                // An image is locked only when it costs crystals and its index is not unlocked;
                // its id is the index as text.
                JourneyImageUi(it.index.toString(), it.image, it.title, it.crystalPrice > 0 && it.index !in unlocked, it.crystalPrice)
            }))
        }
        when {
            // The offline row takes precedence over the ad row, and premium users who are online
            // get neither.
            !access.online -> add(ErrorLayout.NO_CONNECTION)
            !access.premium -> add(NativeAdSection(index + 1, bookId))
        }
        when {
            // The buy row's layout shows no price.
            locked -> add(TextSectionsAdapter.EpisodePurchaseData(EpisodeId(bookId, index), 0))
            // Only reached when the episode is not locked.
            access.timeUp -> add(EndTimeSection(true, resources.getString(R.string.textbook_screen_button_go_ad_free)))
            // The next-chapter button appears on every episode but the last; on the last one the
            // series row appears if there is a next book, and otherwise no action row is added.
            index < lastIndex -> add(ChapterButton.NEXT_CHAPTER_BUTTON)
            next != null -> add(TextSectionsAdapter.EpisodeBookSeries(next))
        }
        // The first episode has no previous episode, so it shows the download button instead.
        add(if (index > 0) ChapterButton.PREV_CHAPTER_BUTTON else ChapterButton.DOWNLOAD_BOOK_BUTTON)
        add(UtilSectionBlock.EndSpacer)
    }

    private data class Access(val online: Boolean, val premium: Boolean, val timeUp: Boolean)

    private companion object {
        /**
         * Episode indexes below this value are never locked.
         */
        const val FREE_EPISODES = 1
    }
}
