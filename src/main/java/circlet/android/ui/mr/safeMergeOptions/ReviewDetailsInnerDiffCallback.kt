/*
 * Tells DiffUtil how to compare issue rows. Rows count as the same when both the issue id and the
 * typeName match. A matched row is redrawn unless the whole item compares equal.
 */
package circlet.android.ui.mr.safeMergeOptions

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsInnerDiffCallback : DiffUtil.ItemCallback<MergeOptionsContract.CodeReviewSetting.Issue>() {
    override fun areItemsTheSame(
        oldItem: MergeOptionsContract.CodeReviewSetting.Issue,
        newItem: MergeOptionsContract.CodeReviewSetting.Issue
    ): Boolean {
        return oldItem.issue.id == newItem.issue.id &&
                oldItem.issue.typeName == newItem.issue.typeName
    }

    override fun areContentsTheSame(
        oldItem: MergeOptionsContract.CodeReviewSetting.Issue,
        newItem: MergeOptionsContract.CodeReviewSetting.Issue
    ): Boolean {
        return oldItem == newItem
    }
}
