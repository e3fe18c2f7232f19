/*
 * Tells DiffUtil how to match code review setting rows between list updates: by type for identity,
 * then by equality for content.
 */
package circlet.android.ui.mr.safeMergeOptions

import androidx.recyclerview.widget.DiffUtil

class MergeOptionsDiffCallback : DiffUtil.ItemCallback<MergeOptionsContract.CodeReviewSetting>() {

    override fun areItemsTheSame(
        oldItem: MergeOptionsContract.CodeReviewSetting,
        newItem: MergeOptionsContract.CodeReviewSetting
    ): Boolean {
        // Matching on type alone means a setting whose value changed keeps its row and is rebound
        // rather than removed and reinserted.
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: MergeOptionsContract.CodeReviewSetting,
        newItem: MergeOptionsContract.CodeReviewSetting
    ): Boolean {
        // Relies on the setting's equals, so any difference triggers a rebind.
        return oldItem == newItem
    }
}
