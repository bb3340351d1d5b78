/*
 * Backs the text reader's scrolling list: a RecyclerView ListAdapter that turns a mixed list of
 * items into rows, including text sections, chapter buttons, image galleries, purchase prompts,
 * end-time offers, native ads and spacers. getItemViewType maps each item to an int view type,
 * either by its class or by equality with a constant. onCreateViewHolder builds the matching
 * layout and holder, and onBindViewHolder works out the type again, casts the item and holder, and
 * passes in the current display settings and callbacks. Text size, font and inverted mode live in
 * adapter fields read at bind time, so a row picks up a change only when it is bound again.
 * Several rows share one touch listener and one click listener, which together report the screen Y
 * of the last touch-down to onSectionClicked.textClick.
 */
package com.valdarix.fling.feature.text_books

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.ads.nativead.ReaderNativeAdManager
import com.valdarix.fling.databinding.BlockNextBookSeriesBinding
import com.valdarix.fling.databinding.ButtonBuyChapterBinding
import com.valdarix.fling.databinding.ButtonBuyEpisodeFreefmBinding
import com.valdarix.fling.databinding.ButtonGoToChapterBinding
import com.valdarix.fling.databinding.ItemChapterSeparatorBinding
import com.valdarix.fling.databinding.ItemStateBuyBookChoiceOptionBinding
import com.valdarix.fling.databinding.ItemTextBookImagesBinding
import com.valdarix.fling.databinding.LayoutPrevChapterBinding
import com.valdarix.fling.databinding.ListEmptyEndSpacerBinding
import com.valdarix.fling.databinding.ListEmptyTextHeaderBinding
import com.valdarix.fling.databinding.ListItemErrorBinding
import com.valdarix.fling.databinding.ListItemTextSectionBinding
import com.valdarix.fling.databinding.ListItemTextSectionBlackoutBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.feature.text_books.data.TextReaderFonts
import com.valdarix.fling.ui.audio.JourneySmallSelectableImagesAdapter
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.loadImageBlur
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * Items are typed as Any, so every item class needs a branch in getItemViewType; anything
 * unmatched becomes EMPTY_START and shows the empty header without being bound. The display fields
 * are vars with defaults (17 sp, default font, not inverted). nativeAdManager may stay null, and
 * ad rows then render no ad content.
 */
class TextSectionsAdapter(
    val onSectionClicked: OnSectionClickListener,
    val onBuyChapterClickListener: OnBuyChapterClickListener,
    val onGoToChapterClickListener: OnGoToChapterClickListener,
    val onUnlockImageClickListener: OnImageClickListener,
    val onGoToBookClickListener: OnGoToBookClickListener,
    val onGoToEndTimeClickListener: OnGoToEndTimeClickListener,
    var textSize: Float = 17f,
    var readerFont: TextReaderFonts = TextReaderFonts.DEFAULT,
    var readerInverted: Boolean = false,
    var selectedImage: JourneyImageUi? = null,
    var nativeAdManager: ReaderNativeAdManager? = null,
) : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    /**
     * Only stores the size. Unlike changeTypeface it does not notify, so visible rows keep their
     * old size until they are bound again, either because the caller notifies or because the user
     * scrolls.
     */
    fun changeTextSize(newSize: Float) {
        textSize = newSize
    }

    /**
     * Stores the font and calls notifyDataSetChanged, so every visible row rebinds and gets the
     * new typeface through ViewHolder.getTypeface.
     */
    fun changeTypeface(newReaderFont: TextReaderFonts) {
        this.readerFont = newReaderFont
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag. Rows switch colours when next bound, since each holder reads
     * readerInverted from its bind arguments.
     */
    fun changeMode(readerInverted: Boolean) {
        this.readerInverted = readerInverted
    }

    /**
     * Branch order matters only for TextSection, which splits on isBlackout; the other branches
     * are class checks or equality with single constants. A new item kind needs a constant, a
     * branch here, one in onCreateViewHolder and one in onBindViewHolder, or it falls through to
     * EMPTY_START.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val elem = getItem(position)) {
            is TextSection -> {
                // Example: a TextSection with isBlackout true gets TEXT_BLACKOUT (11) and is drawn
                // by TextBlackoutViewHolder, which sets plain text and an adjusted size only.
                if (elem.isBlackout) TEXT_BLACKOUT else TEXT
            }
            is EpisodeImagesData -> CHAPTER_IMAGES
            is EpisodePurchaseData -> BUY_CHAPTER_BUTTON
            is ChapterSeparator -> CHAPTER_SEPARATOR
            // These compare by equality, so they match the ChapterButton constants themselves.
            // PREV and NEXT map to different view types and so to different holders.
            ChapterButton.PREV_CHAPTER_BUTTON -> PREV_CHAPTER
            ChapterButton.NEXT_CHAPTER_BUTTON -> NEXT_CHAPTER
            ChapterButton.DOWNLOAD_BOOK_BUTTON -> DOWNLOAD_BOOK
            ErrorLayout.NO_CONNECTION -> NO_CONNECTION
            UtilSectionBlock.EndSpacer -> END_SPACER
            is EpisodeBookSeries -> NEXT_BOOK_SERIES
            is EndTimeSection -> END_TIME_BLOCK
            is NativeAdSection -> NATIVE_AD
            else -> EMPTY_START
        }
    }

    /**
     * Each branch inflates with attachToRoot false, since RecyclerView attaches the view itself.
     * NEXT_CHAPTER and DOWNLOAD_BOOK share GoToChapterHolder and differ only in how its bind
     * styles it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT -> {
                val view = ListItemTextSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolder(view)
            }
            // This type gets the FreeFm layout and holder. onBindViewHolder also accepts a
            // BuyChapterHolder through a safe cast.
            BUY_CHAPTER_BUTTON -> {
                val view = ButtonBuyEpisodeFreefmBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BuyChapterFreeFmHolder(view)
            }
            NEXT_CHAPTER, DOWNLOAD_BOOK -> {
                val view = ButtonGoToChapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GoToChapterHolder(view)
            }
            // The previous-chapter row has its own two-button layout rather than the single button
            // used for next and download.
            PREV_CHAPTER -> {
                val view = LayoutPrevChapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PrevChapterViewHolder(view)
            }
            CHAPTER_IMAGES -> {
                val view = ItemTextBookImagesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ChapterImagesViewHolder(view)
            }
            CHAPTER_SEPARATOR -> {
                val view = ItemChapterSeparatorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ChapterSeparatorViewHolder(view)
            }
            NO_CONNECTION -> {
                val view = ListItemErrorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ErrorHolder(view)
            }
            NEXT_BOOK_SERIES -> {
                val view = BlockNextBookSeriesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GoToBookSeriesHolder(view)
            }
            TEXT_BLACKOUT -> {
                val view = ListItemTextSectionBlackoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextBlackoutViewHolder(view)
            }
            // End-time rows reuse the choice-option layout and fill it in EndTimeViewHolder.
            END_TIME_BLOCK -> {
                val view = ItemStateBuyBookChoiceOptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EndTimeViewHolder(view)
            }
            END_SPACER -> {
                val view = ListEmptyEndSpacerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(view.root)
            }
            // Ad rows get a bare FrameLayout, full width and wrap-content height. Its children are
            // created at bind time by nativeAdManager.renderInto, so nothing is inflated here.
            NATIVE_AD -> {
                val container = FrameLayout(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                NativeAdViewHolder(container)
            }
            else -> {
                val view = ListEmptyTextHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(view.root)
            }
        }
    }

    /**
     * The view type is computed again from the position, so each cast below relies on
     * onCreateViewHolder having built the matching holder for that same type. If the two
     * when-blocks drift apart, a cast here throws ClassCastException at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Text rows get the adapter's current size, font and mode, plus the shared
            // clickListener/touchListener pair.
            TEXT -> {
                (holder as ViewHolder).bind(
                    section = getItem(position) as TextSection,
                    onSectionClicked = onSectionClicked,
                    position = position,
                    textSize = textSize,
                    readerInverted = readerInverted,
                    readerFont = readerFont,
                    clickL = clickListener,
                    touchL = touchListener,
                )
            }
            BUY_CHAPTER_BUTTON -> {
                // The safe casts bind whichever purchase holder this row has and skip any other
                // type. The item's episodeId decides what buyClick is asked to buy.
                val item = getItem(position) as EpisodePurchaseData
                (holder as? BuyChapterHolder)?.bind(item, onBuyChapterClickListener)
                (holder as? BuyChapterFreeFmHolder)?.bind(item, onBuyChapterClickListener)
            }

            CHAPTER_SEPARATOR -> {
                (holder as ChapterSeparatorViewHolder).bind(
                    separator = getItem(position) as ChapterSeparator,
                    onSectionClicked = onSectionClicked,
                    clickL = clickListener,
                    touchL = touchListener,
                    readerInverted = readerInverted,
                )
            }

            NEXT_CHAPTER, DOWNLOAD_BOOK -> {
                (holder as GoToChapterHolder).bind(
                    button = getItem(position) as ChapterButton,
                    onGoToChapterClickListener = onGoToChapterClickListener,
                    onSectionClicked = onSectionClicked,
                    readerInverted = readerInverted,
                )
            }

            // The previous-chapter row needs no item data, only the callbacks and the mode.
            PREV_CHAPTER -> {
                (holder as PrevChapterViewHolder).bind(
                    onGoToChapterClickListener = onGoToChapterClickListener,
                    onSectionClicked = onSectionClicked,
                    readerInverted = readerInverted,
                )
            }

            NO_CONNECTION -> {
                (holder as ErrorHolder).bind(
                    error = getItem(position) as ErrorLayout,
                    onSectionClickListener = onSectionClicked,
                    clickL = clickListener,
                    touchL = touchListener,
                )
            }

            // The adapter-level selectedImage picks which gallery image is shown first. It is not
            // updated when the user taps a thumbnail inside the row.
            CHAPTER_IMAGES -> {
                (holder as ChapterImagesViewHolder).bind(
                    selectedImage,
                    getItem(position) as EpisodeImagesData,
                    onUnlockImageClickListener,
                )
            }

            // Only the wrapped book is passed on, and it may be null.
            NEXT_BOOK_SERIES -> {
                (holder as GoToBookSeriesHolder).bind(
                    nextBook = (getItem(position) as EpisodeBookSeries).book,
                    onGoToBookClickListener = onGoToBookClickListener,
                    readerInverted = readerInverted,
                )
            }

            // Blackout rows get size and mode but not the font.
            TEXT_BLACKOUT -> {
                (holder as TextBlackoutViewHolder).bind(
                    section = getItem(position) as TextSection,
                    textSize = textSize,
                    readerInverted = readerInverted,
                    clickL = clickListener,
                    touchL = touchListener,
                )
            }

            END_TIME_BLOCK -> {
                val item = getItem(position) as EndTimeSection
                // When isVisible is false the row is hidden and nothing is bound.
                holder.itemView.isVisible = item.isVisible
                if (item.isVisible) {
                    (holder as EndTimeViewHolder).bind(
                        item = item,
                        readerInverted = readerInverted,
                        onGoToEndTimeClickListener = onGoToEndTimeClickListener,
                        clickL = clickListener,
                        touchL = touchListener,
                    )
                }
            }

            // nativeAdManager may be null here. The holder then clears the container and only
            // applies padding.
            NATIVE_AD -> {
                (holder as NativeAdViewHolder).bind(
                    nativeAdManager = nativeAdManager,
                    section = getItem(position) as NativeAdSection,
                    readerInverted = readerInverted,
                )
            }
        }
    }

    /**
     * One array shared by all rows: index 0 holds the touch X inside the view and index 1 the
     * window Y. It is written on every ACTION_DOWN, so it always holds the most recent touch-down
     * in any row that uses touchListener.
     */
    private val lastTouchDownXY = FloatArray(2)

    // Remembers the last touch-down position so the click listener can report its screen Y
    var touchListener = View.OnTouchListener { view, event ->
        when (event.actionMasked) {
            // Only ACTION_DOWN is recorded; moves and ups leave the stored point as it is.
            MotionEvent.ACTION_DOWN -> {
                val rect = Rect()
                val viewOffset = Point()
                view.getGlobalVisibleRect(rect, viewOffset)

                lastTouchDownXY[0] = event.x
                // The Y is stored in window coordinates: the touch's Y inside the view plus the
                // view's top, even when that top has scrolled off screen. For example, a tap 40 px
                // below the top of a row whose top sits at 600 px is stored as 640.
                lastTouchDownXY[1] = event.y + viewOffset.y
            }
        }
        // Returning false leaves the event unconsumed. The view still handles it, so its
        // OnClickListener fires on release.
        false
    }

    /**
     * Runs after the touch that produced the click, so the Y read here comes from that touch's
     * ACTION_DOWN. Only the Y is passed on; with the example above, textClick receives 640. Both
     * listeners are vars, and a replacement reaches only rows bound after the change.
     */
    var clickListener = View.OnClickListener {
        onSectionClicked.textClick(lastTouchDownXY[1])
    }

    /**
     * Draws a chapter divider whose two lines and icon share one colour chosen by mode. The
     * separator is stored as the root's tag, and the root takes the shared touch and click
     * listeners, so tapping a divider reports its Y just as tapping text does.
     */
    class ChapterSeparatorViewHolder(
        private val binding: ItemChapterSeparatorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            separator: ChapterSeparator,
            onSectionClicked: OnSectionClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener,
            readerInverted: Boolean,
        ) {
            val colorAttr =
                if (readerInverted) R.attr.bordersMainSeparateReadingInverted
                else R.attr.bordersMainSeparateReading

            val ctx = binding.root.context
            val color = ctx.getAttrColor(colorAttr)

            with(binding) {
                root.tag = separator
                root.setOnTouchListener(touchL)
                root.setOnClickListener(clickL)
                leftLine.setBackgroundColor(color)
                rightLine.setBackgroundColor(color)
                icon.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * Styles and wires one chapter-navigation button. NEXT and PREV use the brand colour for text
     * and icon in either mode, plus the brand button background. DOWNLOAD uses the primary-button
     * colours, which follow readerInverted.
     */
    class GoToChapterHolder(
        private val binding: ButtonGoToChapterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            button: ChapterButton,
            onGoToChapterClickListener: OnGoToChapterClickListener,
            onSectionClicked: OnSectionClickListener,
            readerInverted: Boolean,
        ) {
            with(binding) {
                val ctx = root.context
                // bgColor is applied only to the DOWNLOAD background, and buttonTextColor only to
                // the DOWNLOAD text and icon.
                val bgColor = if (readerInverted) {
                    ctx.getAttrColor(R.attr.bgButtonTagReadingPrimaryButtonInverted)
                } else {
                    ctx.getAttrColor(R.attr.bgButtonTagReadingPrimaryButton)
                }
                val buttonTextColor = if (readerInverted) {
                    ctx.getAttrColor(R.attr.contentButtonTagsReadingPrimaryButtonInverted)
                } else {
                    ctx.getAttrColor(R.attr.contentButtonTagsReadingPrimaryButton)
                }

                // This when has no else branch, so adding a ChapterButton value stops it compiling
                // until the new value is handled.
                buttonText.text = when (button) {
                    ChapterButton.NEXT_CHAPTER_BUTTON -> ctx.getString(R.string.textbook_screen_button_next_episode)
                    ChapterButton.PREV_CHAPTER_BUTTON -> ctx.getString(R.string.textbook_screen_button_prev_episode)
                    ChapterButton.DOWNLOAD_BOOK_BUTTON -> ctx.getString(R.string.textbook_screen_button_download)
                }
                buttonText.setTextColor(
                    ColorStateList.valueOf(
                        when (button) {
                            ChapterButton.DOWNLOAD_BOOK_BUTTON -> buttonTextColor
                            else -> ctx.getAttrColor(R.attr.contentButtonTagsPrimaryBrand)
                        }
                    )
                )
                buttonReadingIcon.setImageDrawable(
                    when (button) {
                        ChapterButton.NEXT_CHAPTER_BUTTON -> ctx.getAttrDrawable(R.attr.chapterReadingIcon)
                        ChapterButton.PREV_CHAPTER_BUTTON -> ctx.getAttrDrawable(R.attr.chapterReadingIcon)
                        ChapterButton.DOWNLOAD_BOOK_BUTTON -> ctx.getAttrDrawable(R.attr.downloadEpisodeIcon)
                    }
                )
                buttonReadingIcon.imageTintList = ColorStateList.valueOf(
                    when (button) {
                        ChapterButton.DOWNLOAD_BOOK_BUTTON -> buttonTextColor
                        else -> ctx.getAttrColor(R.attr.contentButtonTagsPrimaryBrand)
                    }
                )

                chapterUnlockButton.backgroundTintList = ColorStateList.valueOf(
                    when (button) {
                        ChapterButton.NEXT_CHAPTER_BUTTON -> ctx.getAttrColor(R.attr.bgButtonTagReadingBrandButton)
                        ChapterButton.PREV_CHAPTER_BUTTON -> ctx.getAttrColor(R.attr.bgButtonTagReadingBrandButton)
                        ChapterButton.DOWNLOAD_BOOK_BUTTON -> bgColor
                    }
                )

                // Each bind sets a new listener, replacing the one from the row's previous item;
                // the lambda captures this bind's button. DOWNLOAD opens the episode list with
                // true rather than calling the chapter listener.
                binding.chapterUnlockButton.setOnClickListener {
                    when (button) {
                        ChapterButton.NEXT_CHAPTER_BUTTON -> {
                            onGoToChapterClickListener.goToNext()
                        }
                        ChapterButton.PREV_CHAPTER_BUTTON -> {
                            onGoToChapterClickListener.goToPrev()
                        }
                        ChapterButton.DOWNLOAD_BOOK_BUTTON -> {
                            onSectionClicked.openEpisodes(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the two buttons of the previous-chapter row: one opens the episode list with true, the
     * other goes to the previous chapter. Only the download button is recoloured per mode;
     * btnPrevChapter keeps its layout styling.
     */
    class PrevChapterViewHolder(
        private val binding: LayoutPrevChapterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            onGoToChapterClickListener: OnGoToChapterClickListener,
            onSectionClicked: OnSectionClickListener,
            readerInverted: Boolean,
        ) {
            with(binding) {
                val ctx = root.context
                val bgColor = if (readerInverted) {
                    ctx.getAttrColor(R.attr.bgButtonTagReadingPrimaryButtonInverted)
                } else {
                    ctx.getAttrColor(R.attr.bgButtonTagReadingPrimaryButton)
                }
                val iconColor = if (readerInverted) {
                    ctx.getAttrColor(R.attr.contentButtonTagsReadingPrimaryButtonInverted)
                } else {
                    ctx.getAttrColor(R.attr.contentButtonTagsReadingPrimaryButton)
                }

                btnDownloadBook.backgroundTintList = ColorStateList.valueOf(bgColor)
                btnDownloadBook.imageTintList = ColorStateList.valueOf(iconColor)

                btnDownloadBook.setOnClickListener {
                    onSectionClicked.openEpisodes(true)
                }

                btnPrevChapter.setOnClickListener {
                    onGoToChapterClickListener.goToPrev()
                }
            }
        }
    }

    /**
     * Shows the price as a plain number and makes the tile visible on each bind. The episode id is
     * read into a local before the lambda, so the debounced click sends the id bound here.
     */
    class BuyChapterHolder(
        private val binding: ButtonBuyChapterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            priceData: EpisodePurchaseData,
            onBuyChapterClickListener: OnBuyChapterClickListener,
        ) {
            val episodeId = priceData.episodeId
            with(binding) {
                bookTileRoot.visibility = View.VISIBLE
                price.text = priceData.crystalPrice.toString()
                chapterUnlockButton.setDebouncedClickListener {
                    onBuyChapterClickListener.buyClick(episodeId)
                }
            }
        }
    }

    /**
     * Works like BuyChapterHolder but sets no price or visibility; each bind only replaces the
     * click.
     */
    class BuyChapterFreeFmHolder(
        private val binding: ButtonBuyEpisodeFreefmBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            priceData: EpisodePurchaseData,
            onBuyChapterClickListener: OnBuyChapterClickListener,
        ) {
            val episodeId = priceData.episodeId
            with(binding) {
                chapterUnlockButton.setDebouncedClickListener {
                    onBuyChapterClickListener.buyClick(episodeId)
                }
            }
        }
    }

    /**
     * Shows one large image with a strip of thumbnails for an episode. The thumbnail adapter is
     * rebuilt on every bind, so its callback always refers to this bind's images and listener.
     * Tapping a thumbnail goes back through setActiveJourneyImages, which redraws the large image
     * and marks the new selection.
     */
    class ChapterImagesViewHolder(
        private val binding: ItemTextBookImagesBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var journeyAdapter: JourneySmallSelectableImagesAdapter? = null

        /**
         * The returned adapter's callback first reports the tapped image to the listener, then
         * switches this row's display to that image.
         */
        private fun createJourneyAdapter(
            images: EpisodeImagesData,
            onImageClickListener: OnImageClickListener,
        ): JourneySmallSelectableImagesAdapter {
            return JourneySmallSelectableImagesAdapter {
                onImageClickListener.imageClick(it)
                setActiveJourneyImages(binding, it, images, onImageClickListener)
            }
        }

        /**
         * Example: with images [A id 1, B id 2] and a selection of id 2, B is shown. With id 9 the
         * lookup fails and A is shown, and with no selection A is shown as well. With an empty
         * list nothing is chosen, setActiveJourneyImages is not called and no list is submitted to
         * the new adapter.
         */
        fun bind(
            currentSelectedImage: JourneyImageUi?,
            images: EpisodeImagesData,
            onUnlockImageClickListener: OnImageClickListener,
        ) {
            with(binding) {
                // Replacing the adapter drops the old thumbnail list; the new one is filled inside
                // setActiveJourneyImages.
                journeyAdapter = createJourneyAdapter(images, onUnlockImageClickListener)
                bookJourneyImagesView.adapter = journeyAdapter
                if (currentSelectedImage != null) {
                    val imageFromImages =
                        images.images.find { it.id == currentSelectedImage.id } ?: images.images.firstOrNull()
                    if (imageFromImages != null) {
                        setActiveJourneyImages(
                            binding,
                            imageFromImages,
                            images,
                            onUnlockImageClickListener
                        )
                    }
                } else {
                    images.images.firstOrNull()?.let {
                        setActiveJourneyImages(binding, it, images, onUnlockImageClickListener)
                    }
                }
            }
        }

        /**
         * Draws the given image as the active one: large image, lock state, title, thumbnail list
         * and selection. It is called from bind and from thumbnail taps, so everything here is set
         * on both the locked and unlocked paths, leaving nothing over from the previous image.
         */
        private fun setActiveJourneyImages(
            itemBinding: ItemTextBookImagesBinding,
            currentSelectedImage: JourneyImageUi,
            images: EpisodeImagesData,
            onImageClickListener: OnImageClickListener,
        ) {
            with(itemBinding) {
                // The large image's click passes the image that is active at the time of this
                // call.
                mainImage.setOnClickListener {
                    onImageClickListener.mainImageClick(currentSelectedImage)
                }
                // A locked image loads blurred with stars animating, and the unlock widget shows
                // unlockCrystalPrice formatted into text_unlock_journey_large.
                if (currentSelectedImage.isLocked) {
                    mainImage.loadImageBlur(currentSelectedImage.imageRef)
                    mainImage.animateStars(true)

                    widgetUnlock.root.setDebouncedClickListener {
                        onImageClickListener.unlockClick(currentSelectedImage)
                    }
                    widgetUnlock.unlockPriceView.text =
                        root.context.getString(
                            R.string.text_unlock_journey_large,
                            currentSelectedImage.unlockCrystalPrice.toString()
                        )
                } else {
                    mainImage.loadImage(currentSelectedImage.imageRef)
                    mainImage.animateStars(false)
                }

                // Visibility is set after the branch on both paths, so a recycled row never shows
                // the unlock layout for an unlocked image.
                activeJourneyUnlockLayout.visibility =
                    if (currentSelectedImage.isLocked) View.VISIBLE else View.GONE

                titleJourney.text = currentSelectedImage.title

                // journeyAdapter is the holder's field, rebuilt in bind. The whole list is
                // submitted again and the selection set by id on each call, so a tap marks the
                // tapped thumbnail.
                with(binding) {
                    bookJourneyLayout.visibility =
                        if (images.images.isEmpty()) View.GONE else View.VISIBLE

                    journeyAdapter?.submitList(images.images)
                    journeyAdapter?.setSelectedJourney(currentSelectedImage.id)
                }
            }
        }
    }

    /**
     * Shows the fixed no-internet text for any ErrorLayout value. Taps go through the shared
     * touch/click pair, so a tap on the message reports its Y like text does.
     */
    class ErrorHolder(
        private val binding: ListItemErrorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            error: ErrorLayout,
            onSectionClickListener: OnSectionClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener,
        ) {
            with(binding) {
                rootText.text = root.context.getString(R.string.textbook_screen_text_no_internet)
                rootText.setOnTouchListener(touchL)
                rootText.setOnClickListener(clickL)
            }
        }
    }

    /**
     * Used for the header and end-spacer rows, which have nothing to bind.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binds one text section. Body paragraphs, titles and chapter strings share this layout and
     * differ in text prefix, gravity, font, size and padding.
     */
    class ViewHolder(
        private val binding: ListItemTextSectionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        // The layout's bottom padding, which body text and chapter strings keep.
        private val bodyPaddingBottom = binding.sectionText.paddingBottom

    /**
     * The text below is built by string concatenation, hence the suppressed lint warning.
     */
    @SuppressLint("SetTextI18n")
        fun bind(
        section: TextSection,
        onSectionClicked: OnSectionClickListener,
        position: Int,
        textSize: Float,
        readerInverted: Boolean,
        readerFont: TextReaderFonts,
        clickL: View.OnClickListener,
        touchL: View.OnTouchListener,
        ) {
        // Taps on the text go through the shared listeners, which is how
        // onSectionClicked.textClick learns the touch Y.
        binding.sectionText.setOnTouchListener(touchL)
        binding.sectionText.setOnClickListener(clickL)

        // Body text is indented with two leading spaces.
        if (!section.isTitle && !section.isChapterString) {
            binding.sectionText.text =  "  " + section.text
        } else {
            // Titles and chapter strings break at the first en dash. "Chapter 1 – Dawn" becomes
            // "Chapter 1 " and " Dawn" on two lines; text without a dash is unchanged.
            binding.sectionText.text = section.text.replaceFirst(
                Regex("–"),
                "\n"
            )
        }
        // The section is stored as the view's tag.
        binding.sectionText.tag = section
        val ctx = binding.sectionText.context

        ctx.getAttrColor(
            if (readerInverted) R.attr.contentMainScreenReadingInverted
            else R.attr.contentMainScreenReading
        ).also { binding.sectionText.setTextColor(it) }


        // Each bind first restores the layout's bottom padding, and only the title branch then
        // raises it.
        binding.sectionText.updatePadding(bottom = bodyPaddingBottom)
        if (section.isTitle || section.isChapterString) {
            // Gravity, typeface and bottom padding are set on every path, so a recycled holder
            // never keeps a title's centring, bold face or 30 dp gap on body text.
            binding.sectionText.gravity = Gravity.CENTER
            if (section.isTitle) {
                binding.sectionText.setTypeface(
                    ctx.getTypeface(readerFont, true),
                    Typeface.BOLD
                )
                // Title size is the reader size plus 8 sp, so 17 becomes 25. The typeface comes
                // from getTypeface with isTitle true and is also forced bold.
                binding.sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8f)
                // Keeps the start, top and right padding and sets the bottom to 30 dp.
                binding.sectionText.setPadding(
                    binding.sectionText.paddingStart,
                    binding.sectionText.paddingTop,
                    binding.sectionText.paddingRight,
                    30.dpToPxInt()
                )
            } else {
                // Chapter strings are centred, use the body font and are 2 sp smaller, so 17
                // becomes 15.
                binding.sectionText.run {
                    typeface = ctx.getTypeface(readerFont, false)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2f)
                }
            }
        } else {
            // Body paragraphs use start gravity, the body font and the exact reader size.
            binding.sectionText.run {
                gravity = Gravity.START
                typeface = ctx.getTypeface(readerFont, false)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }
        // Runs last, so an empty section is shrunk to 2 sp on every path. For body text the row
        // still holds the two indent spaces, so it takes only a little height.
        if (section.text.isEmpty()) {
            binding.sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2f)
        }
    }

        /**
         * Returns the font for a section. With DEFAULT, titles and body use separate theme
         * attributes; any other choice uses the one attribute from TextReaderFonts.getAttr for
         * both, and the caller adds bold for titles. The resolved id goes to Resources.getFont,
         * which throws Resources.NotFoundException if it names no font.
         */
        private fun Context.getTypeface(readerFont: TextReaderFonts, isTitle: Boolean): Typeface {
            val id = if (isTitle) {
                when (readerFont) {
                    TextReaderFonts.DEFAULT -> this.getAttrFont(R.attr.bookTextTitleFont)
                    else -> {
                        this.getAttrFont(TextReaderFonts.getAttr(readerFont))
                    }
                }
            } else {
                when (readerFont) {
                    TextReaderFonts.DEFAULT -> this.getAttrFont(R.attr.bookTextFont)
                    else -> {
                        this.getAttrFont(TextReaderFonts.getAttr(readerFont))
                    }
                }
            }

            return this.resources.getFont(id)
        }
    }

    /**
     * Fills the next-book block from an optional BookSeriesUi, which is also stored as the root's
     * tag. With a null book the number shows 0, the name is cleared, and the button still calls
     * goToNextBook, passing an empty id and false.
     */
    class GoToBookSeriesHolder(
        private val binding: BlockNextBookSeriesBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            nextBook: BookSeriesUi?,
            onGoToBookClickListener: OnGoToBookClickListener,
            readerInverted: Boolean,
        ) {
            with(binding) {
                root.tag = nextBook
                bookNumber.text = root.context.getString(
                    R.string.textbook_screen_title_next_book_number,
                    nextBook?.index ?: 0
                )
                bookName.text = nextBook?.title

                buttonContinueReading.setOnClickListener {
                    onGoToBookClickListener.goToNextBook(
                        nextBook?.bookId ?: "", nextBook?.isBought ?: false
                    )
                }
            }
        }
    }

    /**
     * Reuses one container per row. On each bind it empties the container, lets the ad manager
     * fill it for this section's chapter and id, then styles any known views the rendered ad
     * contains.
     */
    class NativeAdViewHolder(
        private val container: FrameLayout,
    ) : RecyclerView.ViewHolder(container) {
        fun bind(
            nativeAdManager: ReaderNativeAdManager?,
            section: NativeAdSection,
            readerInverted: Boolean,
        ) {
            container.findViewById<TextView>(com.shadowlune.audionovels.R.id.title_text_view)?.text

            // Clearing first stops a recycled container from showing the previous row's ad
            // alongside or instead of this one.
            container.removeAllViews()
            // With a null manager the container stays empty and only the padding below is applied.
            nativeAdManager?.renderInto(container, section.chapter, section.id)

            // Apply styling to the ad view if it's present
            val textAttr = if (readerInverted) R.attr.contentMainScreenReadingInverted else R.attr.contentMainScreenReading
            val buttonBgAttr = if (readerInverted) R.attr.bgButtonTagReadingPrimaryButtonInverted else R.attr.bgButtonTagReadingPrimaryButton
            val buttonTextAttr = if (readerInverted) R.attr.contentButtonTagsReadingPrimaryButtonInverted else R.attr.contentButtonTagsReadingPrimaryButton
            
            val ctx = container.context
            val textColor = ctx.getAttrColor(textAttr)
            
            // Padding is 20 dp left and right and 15 dp top and bottom, set on every bind.
            container.setPadding(20.dpToPxInt(), 15.dpToPxInt(), 20.dpToPxInt(), 15.dpToPxInt())
            
            // Update text colors in the ad view if found
            container.findViewById<TextView>(com.shadowlune.audionovels.R.id.title_text_view)?.setTextColor(textColor)
            // Each lookup is nullable, so views the rendered ad lacks are skipped. Body,
            // advertiser and call-to-action are hidden when their text is empty, so empty fields
            // take no space.
            container.findViewById<TextView>(com.shadowlune.audionovels.R.id.body_text_view)?.apply {
                setTextColor(textColor)
                visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
            container.findViewById<TextView>(com.shadowlune.audionovels.R.id.advertiser_textView)?.apply {
                setTextColor(textColor)
                visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
            
            // The call-to-action button follows the reader's primary-button colours for the
            // current mode.
            container.findViewById<Button>(com.shadowlune.audionovels.R.id.cta_button)?.apply {
                backgroundTintList = ColorStateList.valueOf(ctx.getAttrColor(buttonBgAttr))
                setTextColor(ctx.getAttrColor(buttonTextAttr))
                visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Binds the end-time row. Title and subtitle take the reading text colour and the shared
     * touch/click pair, so taps on them act like taps on text. The paywall button takes its label
     * from item.titleButtonPaywall and keeps the ad-button colours in either mode, while the
     * second button follows readerInverted. The two buttons call onWatchPaywall and onWatchAd.
     */
    class EndTimeViewHolder(
        private val binding: ItemStateBuyBookChoiceOptionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: EndTimeSection,
            readerInverted: Boolean,
            onGoToEndTimeClickListener: OnGoToEndTimeClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener
        ) {
            with(binding) {
                val ctx = root.context

                val textAttr = if (readerInverted) {
                    R.attr.contentMainScreenReadingInverted
                } else {
                    R.attr.contentMainScreenReading
                }
                val buttonBgAttr = if (readerInverted) {
                    R.attr.bgButtonTagReadingPrimaryButtonInverted
                } else {
                    R.attr.bgButtonTagReadingPrimaryButton
                }
                val buttonTextAttr = if (readerInverted) {
                    R.attr.contentButtonTagsReadingPrimaryButtonInverted
                } else {
                    R.attr.contentButtonTagsReadingPrimaryButton
                }

                val textColor = ctx.getAttrColor(textAttr)
                val buttonBgColor = ctx.getAttrColor(buttonBgAttr)
                val buttonTextColor = ctx.getAttrColor(buttonTextAttr)

                titleChoiceOption.run {
                    setTextColor(textColor)
                    setOnTouchListener(touchL)
                    setOnClickListener(clickL)
                }
                subtitleChoiceOption.run {
                    setTextColor(textColor)
                    setOnTouchListener(touchL)
                    setOnClickListener(clickL)
                }

                btnGoAdFree.run {
                    text = item.titleButtonPaywall
                    backgroundTintList = ColorStateList.valueOf(ctx.getAttrColor(R.attr.bgButtonTagAdButton))
                    setTextColor(ctx.getAttrColor(R.attr.contentButtonTagsAd))
                    setOnClickListener { onGoToEndTimeClickListener.onWatchPaywall() }
                }

                btnGetMoreMins.run {
                    setTextColor(buttonTextColor)
                    backgroundTintList = ColorStateList.valueOf(buttonBgColor)
                    setOnClickListener { onGoToEndTimeClickListener.onWatchAd() }
                }
            }

        }

    }

    /**
     * Draws a blackout text section with plain text: no indent, no dash split, and no font or
     * gravity changes. Size is the reader size adjusted by kind: title +2 sp, chapter string −2
     * sp, body unchanged, so 17 gives 19, 15 and 17. The shared listeners give it the same tap
     * handling as normal text.
     */
    class TextBlackoutViewHolder(
        private val binding: ListItemTextSectionBlackoutBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            section: TextSection,
            textSize: Float,
            readerInverted: Boolean,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener,
        ) {
            with(binding) {
                val color = sectionText.context.getAttrColor(
                    if (readerInverted) R.attr.contentMainScreenReadingInverted
                    else R.attr.contentMainScreenReading
                )
                var finalTextSize = textSize
                if (section.isTitle || section.isChapterString) {
                    if (section.isTitle) {
                        finalTextSize += 2f
                    } else {
                        finalTextSize -= 2f
                    }
                }

                sectionText.setOnTouchListener(touchL)
                sectionText.setOnClickListener(clickL)
                sectionText.text = section.text
                sectionText.tag = section
                sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTextSize)
                sectionText.setTextColor(color)
            }
        }
    }

    /**
     * These wrapper items are plain classes, so equals compares references, and two wrappers with
     * the same contents are not equal.
     */
    class EpisodeBookSeries(val book: BookSeriesUi?)
    class EpisodeImagesData(val images: List<JourneyImageUi>)
    class EpisodePurchaseData(val episodeId: EpisodeId, val crystalPrice: Int)

    /**
     * View-type ids. Each value must stay distinct, since getItemViewType, onCreateViewHolder and
     * onBindViewHolder all switch on them. The non-private ones can also be read outside the
     * adapter.
     */
    companion object {
        const val TEXT = 0
        private const val EMPTY_START = 1
        private const val BUY_CHAPTER_BUTTON = 2
        private const val CHAPTER_SEPARATOR = 3
        const val NEXT_CHAPTER = 4
        private const val PREV_CHAPTER = 5
        private const val NO_CONNECTION = 6
        private const val CHAPTER_IMAGES = 7
        private const val NEXT_BOOK_SERIES = 8
        const val END_SPACER = 9
        const val END_TIME_BLOCK = 10
        const val TEXT_BLACKOUT = 11
        const val NATIVE_AD = 12
        const val DOWNLOAD_BOOK = 13

    }
}
