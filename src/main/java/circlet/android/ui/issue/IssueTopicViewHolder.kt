/*
 * Provides two holders over an IssueTopicChipView, both binding child 0 as an
 * IssueTopicChipBinding. Topic gives its container a transparent background from
 * IssueTopicsView.createBackground. It strips the chip's icon and all padding and colours its text
 * and close icon with Secondary. AddTopic styles its chip as an outlined plus button with a
 * slightly taller minimum height. All styling runs once in init, so it persists across rebinds
 * within each view type.
 */
package circlet.android.ui.issue

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.dpToPx
import circlet.android.ui.chat.messageRender.custom.IssueTopicsView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueTopicChipBinding

abstract class IssueTopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Topic(context: Context) : IssueTopicViewHolder(IssueTopicChipView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        // The cast relies on itemView being the IssueTopicChipView passed to the superclass
        // constructor.
        val binding = IssueTopicChipBinding.bind((itemView as ViewGroup).getChildAt(0))

        init {
            with(binding) {
                //container background
                val bgDrawable = IssueTopicsView.createBackground(binding.root, R.color.Persistent_T_transparent)
                container.background = bgDrawable
            }

            //chip
            val color = ContextCompat.getColor(context, R.color.Secondary)
            // The Secondary colour read above tints the close icon and the text alike.
            with(binding.tagBinding.secondChip) {
                // View padding and all chip and close-icon paddings are zeroed, so text and close
                // icon sit against the chip edges with no gap.
                setPadding(0, 0, 0, 0)
                chipIcon = null

                closeIconTint = ColorStateList.valueOf(color)
                setTextColor(color)
                chipEndPadding = 0f
                chipStartPadding = 0f
                closeIconEndPadding = 0f
                closeIconStartPadding = 0f
                // The 2 is in dp. It is converted to pixels for a small radius.
                chipCornerRadius = 2.dpToPx()
            }
        }
    }

    class AddTopic(context: Context) : IssueTopicViewHolder(IssueTopicChipView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        // Bound the same way as Topic, relying on the same single-child layout.
        val binding = IssueTopicChipBinding.bind((itemView as ViewGroup).getChildAt(0))

        init {
            with(binding.tagBinding.secondChip) {
                setChipIconResource(R.drawable.ic_plus_16)
                // One outline colour serves as both the text colour and the plus icon tint.
                val selectedColor = ContextCompat.getColor(context, R.color.org_issues_tag_outline)
                setTextColor(selectedColor)
                chipIconTint = ColorStateList.valueOf(selectedColor)
                chipStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.RichEditor_dialogDividerColor))
                chipStrokeWidth = resources.getDimensionPixelSize(R.dimen.common_stroke_width).toFloat()
                // The height is the button size plus 3 dp truncated to whole pixels. For example,
                // with a 40 px button size and density 2, this gives 40 + 6 = 46 px.
                minimumHeight = context.resources.getDimensionPixelSize(R.dimen.large_button_size) + 3.dpToPx().toInt()
                chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Persistent_T_transparent))
            }
        }
    }
}
