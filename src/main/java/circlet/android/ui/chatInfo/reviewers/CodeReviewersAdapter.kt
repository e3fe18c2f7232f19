/*
 * Shows each reviewer as a row with an avatar, a display name and a status tag. The tag's text,
 * color and badge background are derived from the reviewer's review status. Tapping a row passes
 * its reviewer to `onItemClick`. Rows are created as `ChecklistViewHolder`, which
 * `onBindViewHolder` casts back. List changes are diffed through `DiffCallback`.
 */
package circlet.android.ui.chatInfo.reviewers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.setTextColorRes
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.code.review.ReviewParticipantStatus

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewContactReviewerBinding

class CodeReviewersAdapter(
    private val imageLoader: ImageLoader,
    internal val onItemClick: (ChannelReviewersContract.Reviewer) -> Unit
) : ListAdapter<ChannelReviewersContract.Reviewer, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        holder as ChecklistViewHolder
        val item = getItem(pos)

        // The holder is bound to the item's lifetime first. `lifetimeSource` is then read with a
        // non-null assertion for the avatar load below.
        holder.bindLifetime(item.lifetime)

        val binding = holder.binding

        binding.root.setOnClickListener {
            onItemClick(item)
        }

        val lifetimeSource = holder.lifetimeSource!!
        imageLoader.loadImage(
            lifetimeSource,
            ImageType.AvatarImage(binding.avatar, item.profile)
        )

        val context = binding.tag.context
        // Related statuses share one string: the three accepted kinds share one, as do the three
        // in-progress kinds, rejected, and the two waits-response kinds. Any other status, or a
        // null one, gives no text.
        val statusText = when (item.status) {
            ReviewParticipantStatus.REVIEWER_ACCEPTED, ReviewParticipantStatus.REVIEWER_ACCEPTED_OWNED_FILES,
            ReviewParticipantStatus.REVIEWER_ACCEPTED_FOREVER -> context.getString(2131952789)
            ReviewParticipantStatus.REVIEWER_IN_PROGRESS, ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES,
            ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES -> context.getString(2131952788)
            ReviewParticipantStatus.REVIEWER_REJECTED -> context.getString(2131952792)
            ReviewParticipantStatus.REVIEWER_WAITS_RESPONSE, ReviewParticipantStatus.AUTHOR_WAITS_RESPONSE -> context.getString(2131952793)
            else -> null
        }

        // Color and badge background follow the status's badge kind, not the status itself. A null
        // status gives a null kind, which falls to the else branches.
        val participantBadgeText = item.status?.badgeKind
        val name = item.profile.getDisplayNameForLanguage(null)

        binding.name.text = name

        val tag = binding.tag
        tag.apply {
            text = statusText
            // An empty or missing text hides the tag completely instead of leaving a blank label.
            visibility = if (statusText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val textColor =
            when (participantBadgeText) {
                // `WAITING` and `WORKING` use the same color as unknown kinds. Only `REJECTED` and
                // `ACCEPTED` get their own colors.
                ParticipantStatusBadgeKind.WAITING, ParticipantStatusBadgeKind.WORKING -> circlet.android.R.color.black_60
                ParticipantStatusBadgeKind.REJECTED -> circlet.android.R.color.red_100
                ParticipantStatusBadgeKind.ACCEPTED -> circlet.android.R.color.green_100
                else -> circlet.android.R.color.black_60
            }
        tag.setTextColorRes(textColor)

        // This is the inverse of the tag's visibility, so exactly one of the tag and `upperSpace`
        // is visible in every row.
        binding.upperSpace.visibility =
            if (statusText.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val tagBackgroundDrawable =
            when (participantBadgeText) {
                ParticipantStatusBadgeKind.WAITING -> circlet.android.R.drawable.ic_badge_feedback_none_bg
                ParticipantStatusBadgeKind.ACCEPTED -> circlet.android.R.drawable.ic_badge_feedback_positive_bg
                // `WORKING` and `REJECTED` share the neutral background with unknown kinds.
                // `REJECTED` is set apart only by its red text.
                ParticipantStatusBadgeKind.WORKING, ParticipantStatusBadgeKind.REJECTED -> circlet.android.R.drawable.ic_badge_feedback_neutral_bg
                else -> circlet.android.R.drawable.ic_badge_feedback_neutral_bg
            }
        binding.badge.setBackgroundResource(tagBackgroundDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ViewContactReviewerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The selectable background is set once at creation, so binding never has to reset it.
        binding.root.setBackgroundResource(circlet.android.R.drawable.text_selectable_background_default)
        return ChecklistViewHolder(binding)
    }

}
