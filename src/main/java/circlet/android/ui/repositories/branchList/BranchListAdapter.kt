/*
 * Shows branch results as RecyclerView rows and passes taps and long presses to the two callbacks
 * given at construction. ListAdapter compares lists with BranchListDiffCallback, so a submitted
 * list rebinds only the rows whose branch or content changed. Each bind sets the branch name and
 * then styles the row for its state. An ahead branch shows its commit count, and merged and
 * default branches show a text tag. A default branch also gets a bold name and a turquoise icon
 * tint.
 */
package circlet.android.ui.repositories.branchList

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setImageTint
import com.jetbrains.space.R
import mobile.repositories.MobileBranchListVm

class BranchListAdapter(
    internal val onBranchClick: (MobileBranchListVm.BranchResult) -> Unit,
    internal val onBranchLongClick: (MobileBranchListVm.BranchResult) -> Unit
) : ListAdapter<MobileBranchListVm.BranchResult, RecyclerView.ViewHolder>(BranchListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BranchListViewHolder.Branch(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the item bound to this row.
        val listener = View.OnClickListener { onBranchClick(item) }
        holder.itemView.setOnClickListener(listener)
        holder.itemView.setOnLongClickListener {
            onBranchLongClick(item)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }

        // The cast holds because onCreateViewHolder creates only Branch holders.
        with(holder as BranchListViewHolder.Branch) {
            binding.branchName.text = item.name
            if (item.state is MobileBranchListVm.BranchState.Default) {
                binding.branchName.setTypeface(binding.branchName.typeface, Typeface.BOLD)
            } else {
                binding.branchName.typeface = Typeface.DEFAULT
            }
            val colorResId = when (val state = item.state) {
                is MobileBranchListVm.BranchState.Ahead -> {
                    val commitsAhead = state.commitsAhead
                    // The label is capped at three digits: 999 shows as "999", while 1000 or 1500
                    // shows as "999+".
                    binding.commitsAheadNumber.text = if (commitsAhead < 1000) commitsAhead.toString() else "999+"
                    binding.commitsAheadIcon.isVisible = true
                    binding.commitsAheadNumber.isVisible = true
                    binding.tag.isVisible = false
                    R.color.gray
                }
                is MobileBranchListVm.BranchState.Merged -> {
                    binding.tag.text = binding.tag.context.getString(R.string.branch_state_merged)
                    binding.tag.isVisible = true
                    binding.commitsAheadIcon.isVisible = false
                    binding.commitsAheadNumber.isVisible = false
                    R.color.gray
                }
                is MobileBranchListVm.BranchState.Default -> {
                    binding.tag.text = binding.tag.context.getString(R.string.branch_state_default)
                    binding.tag.isVisible = true
                    binding.commitsAheadIcon.isVisible = false
                    binding.commitsAheadNumber.isVisible = false
                    R.color.turquoise
                }
                else -> return
            }
            binding.branchIcon.setImageTint(colorResId)
        }
    }
}
