/*
 * Provides two holders over an IssueTagsView with content-sized width and height, both binding
 * child 0 as an IssueTagBinding. Tag keeps the layout's chip styling. AddTag restyles its chip
 * once in init as an outlined button with a plus icon. RecyclerView reuses holders only within a
 * view type, so this styling stays on add chips.
 */
package circlet.android.ui.issue

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueTagBinding

abstract class IssueTagsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Tag(context: Context) : IssueTagsViewHolder(IssueTagsView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        // The cast relies on itemView being the IssueTagsView built in the constructor argument.
        val binding = IssueTagBinding.bind((itemView as ViewGroup).getChildAt(0))
    }

    class AddTag(context: Context) : IssueTagsViewHolder(IssueTagsView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        val binding = IssueTagBinding.bind((itemView as ViewGroup).getChildAt(0))

        init {
            with(binding.secondChip) {
                setChipIconResource(R.drawable.ic_plus_16)
                // One colour drives both the text and the icon tint so they match.
                val selectedColor = ContextCompat.getColor(context, R.color.org_issues_tag_outline)
                setTextColor(selectedColor)
                // No elevation leaves the stroke as the chip's only outline on a transparent
                // background.
                elevation = 0f
                chipIconTint = ColorStateList.valueOf(selectedColor)
                setChipStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.RichEditor_dialogDividerColor)))
                // The pixel dimension is converted to a float because the stroke width setter
                // takes one.
                setChipStrokeWidth(resources.getDimensionPixelSize(R.dimen.common_stroke_width).toFloat())
                setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Persistent_T_transparent)))
            }
        }
    }
}
