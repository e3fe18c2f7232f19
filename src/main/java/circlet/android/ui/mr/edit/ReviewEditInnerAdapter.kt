/*
 * Shows a merge request's author, reviewers and commits as an editable RecyclerView list, using a
 * profile row for author and reviewers and a commit row for commits. getItemViewType maps each
 * element to a view-type ordinal, onCreateViewHolder turns that ordinal back into a holder, and
 * onBindViewHolder fills the holder and wires its clicks. Button taps go through
 * ActionClickListener into the constructor lambdas, so the owning screen decides what removing,
 * changing or opening does. Each bound holder keeps a lifetime, which is terminated before the
 * holder is bound again.
 */
package circlet.android.ui.mr.edit

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.button.setSingleClickListener
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

class ReviewEditInnerAdapter(
    val openProfile: (TD_MemberProfile) -> Unit,
    val removeReviewer: (MergeRequestEditContract.CodeReviewInnerElement.Reviewer) -> Unit,
    val removeAuthor: (MergeRequestEditContract.CodeReviewInnerElement.Author) -> Unit,
    val changeAuthor: (MergeRequestEditContract.CodeReviewInnerElement.Author) -> Unit,
    val openCommit: (MergeRequestEditContract.CodeReviewInnerElement.Commit) -> Unit
) : ListAdapter<MergeRequestEditContract.CodeReviewInnerElement, RecyclerView.ViewHolder>(ReviewDetailsInnerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Indexes values() with the ordinal produced by getItemViewType, so both methods must keep
        // using the same enum.
        return when (CodeReviewInnerViewType.values()[viewType]) {
            CodeReviewInnerViewType.PROFILE -> CodeReviewInnerViewHolder.Profile(context)
            CodeReviewInnerViewType.COMMIT -> CodeReviewInnerViewHolder.Commit(context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MergeRequestEditContract.CodeReviewInnerElement.Author -> CodeReviewInnerViewType.PROFILE.ordinal
            is MergeRequestEditContract.CodeReviewInnerElement.Reviewer -> CodeReviewInnerViewType.PROFILE.ordinal
            is MergeRequestEditContract.CodeReviewInnerElement.Commit -> CodeReviewInnerViewType.COMMIT.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a CodeReviewInnerViewHolder, so the cast holds.
        // Terminating the previous lifetime first ends work tied to the element this recycled view
        // showed before, such as its avatar load.
        val cleanable = holder as CodeReviewInnerViewHolder
        cleanable.lifetime?.terminate()

        when (val element = getItem(position)) {
            is MergeRequestEditContract.CodeReviewInnerElement.Reviewer -> {
                val lt = element.lifetime.makeNested()
                // Kept on the holder so the next bind of this view can terminate it.
                cleanable.lifetime = lt
                with((cleanable as CodeReviewInnerViewHolder.Profile).profileBinding) {
                    element.imageLoader.loadImage(lt, ImageType.SimpleAvatarImage(authorAvatar, element.profile))
                    textReviewerName.text = element.name
                    buttonAction.visibility = View.VISIBLE
                    buttonAction.setImageResource(R.drawable.ic_cross_circle_outline_12px)
                    // Code 0 makes the cross button remove this reviewer through the
                    // removeReviewer lambda.
                    buttonAction.setOnClickListener(ActionClickListener(this@ReviewEditInnerAdapter, element, 0))
                    // Tapping anywhere else on the row opens the reviewer's profile.
                    root.setSingleClickListener { openProfile(element.profile) }
                }
            }

            is MergeRequestEditContract.CodeReviewInnerElement.Author -> {
                val lt = element.lifetime.makeNested()
                cleanable.lifetime = lt
                with((cleanable as CodeReviewInnerViewHolder.Profile).profileBinding) {
                    element.imageLoader.loadImage(lt, ImageType.SimpleAvatarImage(authorAvatar, element.author))
                    textReviewerName.text = element.authorName
                    buttonAction.visibility = View.VISIBLE

                    // A changeable author gets a pencil button that calls changeAuthor (code 1).
                    // Otherwise the author gets a cross button that calls removeAuthor (code 2).
                    val listener = if (element.canChange) {
                        buttonAction.setImageResource(R.drawable.ic_pencil_circle_outline_24px)
                        ActionClickListener(this@ReviewEditInnerAdapter, element, 1)
                    } else {
                        buttonAction.setImageResource(R.drawable.ic_cross_circle_outline_12px)
                        ActionClickListener(this@ReviewEditInnerAdapter, element, 2)
                    }
                    buttonAction.setOnClickListener(listener)
                    root.setSingleClickListener { openProfile(element.author) }
                }
            }

            is MergeRequestEditContract.CodeReviewInnerElement.Commit -> {
                val lt = element.lifetime.makeNested()
                cleanable.lifetime = lt
                with((cleanable as CodeReviewInnerViewHolder.Commit).commitBinding) {
                    element.imageLoader.loadImage(lt, ImageType.SimpleAvatarImage(authorAvatar, element.author, element.authorName))
                    textTitle.text = element.title

                    textHash.text = element.hash
                    // Only the hash is clickable on commit rows. Code 3 falls into
                    // ActionClickListener's else branch, which calls openCommit.
                    textHash.setOnClickListener(ActionClickListener(this@ReviewEditInnerAdapter, element, 3))

                    textDate.text = element.dateTime
                    textAuthor.text = element.authorName
                }
            }
        }
    }

}
