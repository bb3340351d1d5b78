/*
 * Shows a strip of thumbnails through a ListAdapter whose diff matches items by id and compares
 * whole values. The selection is kept in the adapter, not in the items, so the diff never sees it
 * change. For that reason setSelectedJourney rebinds the affected rows itself. onBindViewHolder
 * passes each holder its item, a selected flag and the shared click callback.
 */
package com.valdarix.fling.ui.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.ListItemBookJourneyImageBinding
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.loadImageBlur

/**
 * A strip of image thumbnails. One of them is marked selected; a tap reports the image to
 * [onClick]. Locked images show blurred with a lock mark.
 */
class JourneySmallSelectableImagesAdapter(
    private val onClick: (JourneyImageUi) -> Unit,
) : ListAdapter<JourneyImageUi, JourneySmallSelectableImagesAdapter.ImageHolder>(JourneyImageDiff) {

    /**
     * Null means nothing is selected. An id that matches no item in the list marks no row.
     */
    private var selectedId: String? = null

    fun setSelectedJourney(id: String) {
        // Selecting the already selected id rebinds nothing.
        if (id == selectedId) return
        val previous = selectedId
        selectedId = id
        // Only the rows of the old and new selection are rebound. For example, moving from "a" at
        // index 0 to "c" at index 2 rebinds rows 0 and 2. With no previous selection, only the new
        // row is rebound.
        currentList.forEachIndexed { index, image ->
            if (image.id == previous || image.id == id) notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(ListItemBookJourneyImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.bind(getItem(position), getItem(position).id == selectedId, onClick)
    }

    class ImageHolder(
        private val binding: ListItemBookJourneyImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A recycled holder still shows its last item, so every bind sets the selection, image,
         * lock visibility and click listener again.
         */
        fun bind(image: JourneyImageUi, isSelected: Boolean, onClick: (JourneyImageUi) -> Unit) {
            with(binding) {
                root.isSelected = isSelected
                if (image.isLocked) {
                    journeyImage.loadImageBlur(image.imageRef)
                } else {
                    journeyImage.loadImage(image.imageRef)
                }
                journeyLock.visibility = if (image.isLocked) View.VISIBLE else View.GONE
                // The listener captures the image of this bind, and the next bind replaces it.
                root.setOnClickListener { onClick(image) }
            }
        }
    }
}

/**
 * Data-class equality covers all five fields, so a change in lock state, price, title or image
 * rebinds the row.
 */
private object JourneyImageDiff : DiffUtil.ItemCallback<JourneyImageUi>() {
    override fun areItemsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: JourneyImageUi, newItem: JourneyImageUi) = oldItem == newItem
}
