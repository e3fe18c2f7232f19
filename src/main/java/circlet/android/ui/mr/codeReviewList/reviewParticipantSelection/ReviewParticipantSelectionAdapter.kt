/*
 * Shows review participants in a RecyclerView and reports taps through onSelect. Submitted lists
 * are diffed with AuthorSelectionDiffCallback. onCreateViewHolder always builds ReviewParticipant
 * holders, and onBindViewHolder relies on that by casting to them. Binding ties the holder to the
 * item's lifetime, then loads the avatar and marks selection with both a foreground drawable and a
 * checkmark.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ReviewParticipantSelectionContract.ReviewParticipantResult

class ReviewParticipantSelectionAdapter(
    val onSelect: (ReviewParticipantResult) -> Unit
): ListAdapter<ReviewParticipantResult, RecyclerView.ViewHolder>(AuthorSelectionDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any other holder type, so both casts rely on
        // onCreateViewHolder creating only ReviewParticipant holders.
        holder as ReviewParticipantSelectionViewHolder
        val item = getItem(position)
        // Runs before the avatar load, which reads holder.lifetimeSource with !! and throws if it
        // is still null.
        holder.bindLifetime(item.lifetime)
        // The click listener is replaced on each bind, so a tap always reports the item most
        // recently bound to this holder.
        holder.itemView.setOnClickListener { onSelect(item) }
        val binding = (holder as ReviewParticipantSelectionViewHolder.ReviewParticipant).binding
        // Background drawable differs for selected and unselected participants
        binding.root.foreground = ContextCompat.getDrawable(
            holder.itemView.context,
            when (item.selected) {
                true -> 2131166666
                false -> 2131166674
            }
        )
        binding.avatar.apply {
            isVisible = true
            item.imageLoader.loadImage(
                holder.lifetimeSource!!,
                ImageType.SimpleAvatarImage(this, item.profile, item.name, 120)
            )
        }
        binding.name.apply {
            maxLines = 1
            text = item.name
        }
        // Set on every bind because recycled holders keep the checkmark state from their previous
        // item.
        binding.selectedItemCheckmark.isVisible = item.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewParticipantSelectionViewHolder.ReviewParticipant(parent.context)
    }
}
