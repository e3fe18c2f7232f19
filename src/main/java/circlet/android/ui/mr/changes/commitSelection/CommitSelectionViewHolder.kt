/*
 * Defines the row holders for the commit selection list. Commit wraps an inflated commit list item
 * binding and is the only subtype, so the adapter's when over the holder has a single branch.
 */
package circlet.android.ui.mr.changes.commitSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.CommitListItemBinding

sealed class CommitSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Commit private constructor(val binding: CommitListItemBinding) : CommitSelectionViewHolder(binding.root) {
        constructor(context: Context) : this(
            CommitListItemBinding.inflate(LayoutInflater.from(context)).apply {
                // Inflating without a parent leaves the root with no layout params, so full width,
                // wrapped height and the margins are set here.
                root.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = context.resources.getDimensionPixelSize(2131099902)
                    leftMargin = context.resources.getDimensionPixelSize(2131099915)
                    // The right margin mirrors the left one, so the row is inset evenly on both
                    // sides.
                    rightMargin = leftMargin
                }
            }
        )
    }
}
