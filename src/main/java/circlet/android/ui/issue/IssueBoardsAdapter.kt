/*
 * Shows the boards an issue is on as a strip of joined chips with a board icon. onCreateViewHolder
 * wires the close icon once per holder and looks up the current item when it is tapped.
 * onBindViewHolder sets the sprint name, the corner shape for the chip's place in the list, the
 * close button state and the click callback. The highlighted flag is read only during a bind, so
 * items must be rebound for a change to show.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.jetbrains.space.R

class IssueBoardsAdapter(
    internal val onBoardClick: (EditIssueContract.Board) -> Unit,
    internal val onBoardClose: (EditIssueContract.Board) -> Unit
) : ListAdapter<EditIssueContract.Board, RecyclerView.ViewHolder>(IssueBoardsDiffCallback()) {

    var highlighted = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val holder = IssueBoardViewHolder.Board(context)
        with(holder.binding.secondChip as Chip) {
            setChipIconResource(R.drawable.ic_board_24)
            setOnCloseIconClickListener {
                val position = holder.bindingAdapterPosition
                // The position is read at tap time rather than captured at creation, because the
                // holder is reused for other items; NO_POSITION means the holder has no current
                // item, so the tap is dropped.
                if (position != RecyclerView.NO_POSITION) onBoardClose(getItem(position))
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder as IssueBoardViewHolder.Board) {
            with(holder.binding.secondChip) {
                text = item.sprintName
                // Corners follow the chip's place in the list. A lone chip is rounded on all
                // corners. With three chips, position 0 gets one corner pattern, position 2 the
                // complementary one and position 1 square corners, so the chips form one segmented
                // strip.
                if (itemCount <= 1) {
                    setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                } else if (position == 0 && itemCount > 1) {
                    setCornerRadii(0F, cornerRadius, cornerRadius, 0F)
                } else if (position == itemCount - 1) {
                    setCornerRadii(cornerRadius, 0F, 0F, cornerRadius)
                } else {
                    setCornerRadii(0F, 0F, 0F, 0F)
                }
                updateCloseButton(highlighted)
                isCloseIconVisible = true
                setOnClickListener {
                    onBoardClick(item)
                }
            }
        }
    }

}
