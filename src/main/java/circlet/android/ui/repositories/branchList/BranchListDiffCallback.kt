/*
 * Tells ListAdapter how to diff branch rows. Rows count as the same item when their BranchInfo is
 * equal, and a row is redrawn only when its BranchResult as a whole differs.
 */
package circlet.android.ui.repositories.branchList

import androidx.recyclerview.widget.DiffUtil
import mobile.repositories.MobileBranchListVm

class BranchListDiffCallback : DiffUtil.ItemCallback<MobileBranchListVm.BranchResult>() {
    override fun areItemsTheSame(oldItem: MobileBranchListVm.BranchResult, newItem: MobileBranchListVm.BranchResult) = oldItem.info == newItem.info

    override fun areContentsTheSame(oldItem: MobileBranchListVm.BranchResult, newItem: MobileBranchListVm.BranchResult): Boolean = oldItem == newItem
}
