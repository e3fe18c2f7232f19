/*
 * Turns commit entries into RecyclerView rows, with CommitListDiffCallback deciding how updated
 * lists change the shown rows. Each bind first ties the holder to the entry's lifetime, then wires
 * click and long-click handlers and fills the title, subtitle, review badge, avatar and branch
 * labels from the CommitInfo.
 */
package circlet.android.ui.repositories.commitList

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.channelMedia.AdapterLongClickListener
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ClickDispatcher
import com.jetbrains.space.R

class CommitListAdapter(
    val onItemClick: (CommitListContract.CommitInfo) -> Unit,
    val onItemLongClick: (CommitListContract.CommitInfo) -> Unit
) : ListAdapter<CommitListContract.CommitInfo, RecyclerView.ViewHolder>(CommitListDiffCallback()) {

    /**
     * Every view type gets a Commit holder, so the casts in onBindViewHolder hold for rows this
     * adapter creates.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommitViewHolder.Commit(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as CommitViewHolder
        val info = getItem(position)
        // Must run before the avatar load below, which reads lifetimeSource with a non-null
        // assertion.
        baseHolder.bindLifetime(info.lifetime)
        baseHolder.itemView.setOnClickListener(ClickDispatcher(this, 7, info))
        baseHolder.itemView.setOnLongClickListener(AdapterLongClickListener(this, 12, info))

        with(baseHolder as CommitViewHolder.Commit) {
            binding.title.text = info.title
            binding.subtitle.text = info.subtitle
            with(binding.codeReview) {
                isVisible = info.attachedReviews.isNotEmpty()
                // One review shows only its key; three reviews keyed A, B, C show "A (+2)".
                text = when {
                    info.attachedReviews.isEmpty() -> null
                    info.attachedReviews.size == 1 -> info.attachedReviews.first().key
                    else -> info.attachedReviews.first().key + " (+" + (info.attachedReviews.size - 1) + ")"
                }
            }

            info.imageLoader.loadImage(
                baseHolder.lifetimeSource!!,
                ImageType.SimpleAvatarImage(binding.avatar, info.author, info.authorName, 120)
            )

            with(binding.branch) {
                isVisible = info.heads.isNotEmpty()
                text = info.heads.firstOrNull()
            }
            // With three heads, the branch label shows the first and this label gets count 2; with
            // one head the text is still set but hidden.
            with(binding.moreBranches) {
                isVisible = info.heads.size > 1
                text = this.context.getString(R.string.repo_branch_list_info_more, info.heads.size - 1)
            }
        }
    }
}
