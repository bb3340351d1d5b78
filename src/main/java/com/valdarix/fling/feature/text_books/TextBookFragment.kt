/*
 * Shows one episode of a text book as a RecyclerView list fed by TextBookViewModel. While the view
 * is started, each state is submitted to the adapter, and once the list is applied onShown resets
 * scrolling for a new episode and checks whether its end is visible. The fragment serves as every
 * click listener of TextSectionsAdapter and turns taps into view model calls, navigation or the
 * purchase sheet. Text size, font and night mode are applied to the adapter in place; night mode
 * is stored in AppLocalStorage, while the other two are held only in fields of the fragment.
 * Leaving by back, by the episode list or by the next book first saves progress through leaveBook.
 */
package com.valdarix.fling.feature.text_books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.ads.nativead.ReaderNativeAdManager
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.text_books.data.TextReaderFonts
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.ui.fragment.OnBackPressedFragment
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The text reader (destination nav_text_book, argument "bookId"): the current episode of the book as a list.
 * A tap on the text shows or hides the reader bar (text size, font, night mode).
 */
@AndroidEntryPoint(Fragment::class)
class TextBookFragment : Hilt_TextBookFragment(), OnBackPressedFragment, OnSectionClickListener,
    OnBuyChapterClickListener, OnGoToChapterClickListener, OnImageClickListener, OnGoToBookClickListener,
    OnGoToEndTimeClickListener {

    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var nativeAdManager: ReaderNativeAdManager

    private val viewModel: TextBookViewModel by viewModels()

    /**
     * The fragment must be hosted by MainActivity; otherwise the cast throws.
     */
    private val main: MainActivity get() = requireActivity() as MainActivity

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that can run later read
     * it with a null check.
     */
    private var binding: FragmentTextBookBinding? = null
    private var adapter: TextSectionsAdapter? = null
    /**
     * Starts at the second size, 17 sp.
     */
    private var textSize = TEXT_SIZES[1]
    private var readerFont = TextReaderFonts.DEFAULT

    /** The state the list shows, and whether the end of its episode was reached. */
    private var shown: TextBookState? = null
    /**
     * Reset in onShown whenever a different episode is shown.
     */
    private var endReached = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTextBookBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // The adapter is built from the current size and font fields, so a recreated view keeps
        // what the user picked.
        val adapter = TextSectionsAdapter(
            this, this, this, this, this, this,
            textSize = textSize,
            readerFont = readerFont,
            readerInverted = appStorage.readerInverted,
            nativeAdManager = nativeAdManager,
        )
        this.adapter = adapter
        // Forgetting the last shown state makes the first state after view recreation count as a
        // new episode, which scrolls to the top and clears endReached.
        shown = null
        b.textBookList.layoutManager = LinearLayoutManager(view.context)
        b.textBookList.adapter = adapter
        b.textBookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Each scroll re-checks whether the bottom of the episode has been reached.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkEpisodeEnd()
        })
        b.readerTextSize.setOnClickListener {
            // Steps to the next size and wraps: from 17 the index goes 1→2, giving 19; from 21 it
            // goes (3+1)%4 = 0, giving 15.
            textSize = TEXT_SIZES[(TEXT_SIZES.indexOf(textSize) + 1) % TEXT_SIZES.size]
            adapter.changeTextSize(textSize)
            // Every row is rebound so the text already on screen takes the new size.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        b.readerFont.setOnClickListener {
            // Cycles through the font entries in declaration order and wraps from the last back to
            // DEFAULT.
            readerFont = TextReaderFonts.entries[(readerFont.ordinal + 1) % TextReaderFonts.entries.size]
            adapter.changeTypeface(readerFont)
        }
        b.readerNightMode.setOnClickListener {
            // The flipped flag is stored and then applied to the rows, the fragment background and
            // the reader bar.
            appStorage.readerInverted = !appStorage.readerInverted
            adapter.changeMode(appStorage.readerInverted)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            applyReaderColors()
            // Text mode again: the banner and navigation bar take the new reader colours.
            main.viewModel.changeCurrentMode(MainActivity.LayoutMode.Text)
        }
        applyReaderColors()

        // The view model starts as online; this forwards the activity's network state so its
        // offline row can appear.
        main.viewModel.isNetworkConnected.observe(viewLifecycleOwner) { viewModel.setConnected(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The callback passed to submitList runs onShown only after the diff is applied,
                // so scroll position and layout checks see the new items.
                viewModel.state.filterNotNull().collect { state -> adapter.submitList(state.items) { onShown(state) } }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, paired with unregister in onStop; EventBus rejects a
        // second registration of the same subscriber. The balance is re-read because time may have
        // been used or earned while the fragment was stopped.
        EventBus.getDefault().register(this)
        viewModel.refreshBalance()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Callbacks that arrive after this point find null fields and return early.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdWatchEvent) {
        // After an ad is watched the balance is re-read, so a state blocked by used-up time can
        // unblock.
        viewModel.refreshBalance()
    }

    /**
     * Saves the reading position before the back press is handled.
     */
    override fun onBackPressed() = leaveBook()

    override fun textClick(y: Float) {
        // The tap position is not used; any tap on the text toggles the bar.
        binding?.readerBar?.run { isVisible = !isVisible }
    }

    override fun openEpisodes(forDownload: Boolean) {
        // Progress is saved before navigating away; forDownload is not used.
        leaveBook()
        main.navController.navigate(R.id.nav_book, bundleOf("bookId" to viewModel.bookId))
    }

    /**
     * Opens the purchase sheet for the whole book the locked episode belongs to.
     */
    override fun buyClick(episodeId: EpisodeId) = openBuyBookSheet("locked_episode", "buy_book", episodeId.bookId)

    /**
     * The view model clamps the step to the first and last episode.
     */
    override fun goToNext() = viewModel.goTo(1)

    override fun goToPrev() = viewModel.goTo(-1)

    /**
     * A thumbnail tap and a tap on the large image both just select the image.
     */
    override fun imageClick(image: JourneyImageUi) = select(image)

    override fun mainImageClick(image: JourneyImageUi) = select(image)

    override fun unlockClick(image: JourneyImageUi) = viewModel.unlockImage(image)

    override fun goToNextBook(bookId: String, isBought: Boolean) {
        leaveBook()
        // Popping up to and including nav_text_book removes the current reader, so the new book's
        // reader replaces it and back does not return here; isBought is not used.
        main.navController.navigate(
            R.id.nav_text_book,
            bundleOf("bookId" to bookId),
            navOptions { popUpTo(R.id.nav_text_book) { inclusive = true } }
        )
    }

    /**
     * With no book id, the sheet opens the time-for-ads offer.
     */
    override fun onWatchPaywall() = openBuyBookSheet("no_time_left", "earn_time", bookId = null)

    override fun onWatchAd() {
        // The ad flow runs on the activity, with the reader named as its screen and trigger and
        // the click action taken from the activity's balance model.
        watchAdForTime(
            main,
            "reader",
            "reader",
            "end_time_block",
            main.balanceWithAdsModel.canClickAdsButtonUseCase.resolveClickResponseAction()
        )
    }

    /** The purchase sheet: for [bookId] when given, else the offer the time-for-ads button opens. */
    private fun openBuyBookSheet(triggerSource: String, wallType: String, bookId: String?) {
        // Shown on the activity's fragment manager under the tag "BuyBookDialog".
        BuyBookBottomSheetDialog
            .newInstance(
                screenSource = "reader",
                triggerSource = triggerSource,
                wallType = wallType,
                initPage = BuyBookPage.Start,
                isDiscount = main.viewModel.isDiscount(),
                bookId = bookId,
            )
            .showSingle(fm = main.supportFragmentManager, tag = "BuyBookDialog")
    }

    private fun onShown(state: TextBookState) {
        val list = binding?.textBookList ?: return
        // A new episode clears the end flag and the selected image and scrolls to the top; a state
        // for the same episode keeps the scroll position.
        if (state.episodeIndex != shown?.episodeIndex) {
            endReached = false
            adapter?.selectedImage = null
            list.scrollToPosition(0)
        }
        shown = state
        // A short episode that fits on screen never scrolls, so onScrolled would never fire;
        // checking after the next layout catches that case, and also an episode that was just
        // unblocked.
        list.doOnNextLayout { checkEpisodeEnd() }
    }

    /** Once per episode shown: the list cannot scroll further down and the text is not hidden. */
    private fun checkEpisodeEnd() {
        val state = shown ?: return
        val list = binding?.textBookList ?: return
        // canScrollVertically(1) is false at the bottom of the list; endReached keeps the report
        // to one per episode, and a blocked episode is never reported.
        if (!endReached && !state.blocked && !list.canScrollVertically(1)) {
            endReached = true
            viewModel.onEpisodeEnd(state.episodeIndex)
        }
    }

    private fun select(image: JourneyImageUi) {
        val adapter = adapter ?: return
        adapter.selectedImage = image
        // Only the episode-images row is rebound to show the new selection.
        adapter.notifyItemChanged(adapter.currentList.indexOfFirst { it is TextSectionsAdapter.EpisodeImagesData })
    }

    private fun applyReaderColors() {
        val b = binding ?: return
        val inverted = appStorage.readerInverted
        // The inverted flag picks between the normal and the inverted reading attributes for both
        // background and text colour.
        val background = requireContext().getAttrColor(if (inverted) R.attr.bgScreenReadingInverted else R.attr.bgScreenReading)
        val text = requireContext().getAttrColor(
            if (inverted) R.attr.contentMainScreenReadingInverted else R.attr.contentMainScreenReading
        )
        b.root.setBackgroundColor(background)
        b.readerBar.setBackgroundColor(background)
        listOf(b.readerTextSize, b.readerFont, b.readerNightMode).forEach { it.setTextColor(text) }
    }

    /** How far down the episode the list is scrolled (0..1); 1 when it all fits on screen. */
    private fun episodeProgress(): Float {
        val list = binding?.textBookList ?: return 0f
        // Example: a scroll range of 3000 px with a 1000 px viewport gives 2000 px; an offset of
        // 500 gives 0.25. When the content fits, the range is 0 or less and the result is 1.
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        return if (range <= 0) 1f else list.computeVerticalScrollOffset().toFloat() / range
    }

    /**
     * The view model turns this in-episode fraction into overall book progress.
     */
    private fun leaveBook() = viewModel.leave(episodeProgress())

    private companion object {
        /** The reader's text sizes in sp; the bar's text size control steps through them. */
        val TEXT_SIZES = listOf(15f, 17f, 19f, 21f)
    }
}
