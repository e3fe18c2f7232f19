/*
 * Binds each ReviewerInfo as a single row showing the reviewer's name and avatar, with updates
 * diffed by ReviewerSelectionDiffCallback. Every bind resets the recycled row's checkbox,
 * checkmark, separator and icon to a fixed state. It then swaps the holder's lifetime: the
 * previous one is terminated and a new one is nested in the item's lifetime. The new lifetime is
 * what the avatar load is tied to.
 */
package circlet.android.ui.mr.reviewerSelection

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.mr.reviewerSelection.ReviewerSelectionContract.ReviewerInfo

import libraries.coroutines.extra.makeNested

class ReviewerSelectionAdapter protected constructor() :
    ListAdapter<ReviewerInfo, RecyclerView.ViewHolder>(ReviewerSelectionDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ReviewerSelectionViewHolder
        // Ends the lifetime that the previous bind gave to loadImage, before this view is reused
        // for another reviewer.
        viewHolder.lifetimeSource?.terminate()

        val item = getItem(position)

        with(viewHolder.itemView) {
            // no selection listener is attached to this adapter, so a click ends in a NullPointerException
            setSingleClickListener { throw NullPointerException() }
            context.apply {
                viewHolder.binding.apply {
                    with(selectedItemCheckbox) {
                        // The listener is cleared before isChecked is set, because setting the
                        // checked state calls any attached OnCheckedChangeListener.
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        isVisible = false
                    }
                    selectedItemCheckmark.isVisible = false
                    subtitle.apply {
                        // With the checkbox and checkmark hidden, the name stretches across the
                        // row's full width.
                        layoutParams = layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        text = item.reviewer.name
                    }
                    separator.hide()
                    searchItemProfile.show()
                    searchItemIcon.hide()
                }
                // Because it is made from the item's lifetime, this lifetime can also be ended
                // from the item's side, not only by the next bind.
                viewHolder.lifetimeSource = item.lifetime.makeNested()
                val imageType = ImageType.SimpleAvatarImage(viewHolder.binding.searchItemProfile, item.reviewer.profile)
                // The !! holds because lifetimeSource was assigned on the line above.
                item.imageLoader.loadImage(viewHolder.lifetimeSource!!, imageType)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReviewerSelectionViewHolder(parent.context)
}
