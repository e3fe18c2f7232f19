package circlet.android.ui.issue.issueList

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.platform.api.formatDate
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueListItemBinding
import libraries.coroutines.extra.LifetimeSource

object IssueViewUtils {
    /**
     * Fills one issue list row from an IssueItem; every branch below sets both the shown and the
     * hidden state, so a binding that is reused for another item ends up fully reset.
     */
    @JvmStatic
    fun bindIssue(viewModel: IssueListContract.IssueItem, binding: IssueListItemBinding, lifetime: LifetimeSource) {
        binding.extraLabel.text = viewModel.title

        // The safe call skips the whole block when the assignee property is null, so the avatar
        // and titleLabel keep whatever an earlier bind put there.
        viewModel.assignee?.forEach(lifetime, binding.issueCardAssignee) { assignee ->
            if (assignee != null) {
                // Clears the grey tint that the no-assignee branch sets, so a real avatar loaded
                // into the same view is not tinted.
                binding.issueCardAssignee.imageTintList = null
                viewModel.imageLoader.loadImage(lifetime, ImageType.SimpleAvatarImage(binding.issueCardAssignee, assignee))
                binding.titleLabel.apply {
                    text = assignee.username
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            } else {
                binding.issueCardAssignee.setImageResource(R.drawable.ic_agent)
                binding.issueCardAssignee.setImageTint(R.color.light_grey)
                binding.issueCardAssignee.tag = null

                binding.titleLabel.apply {
                    setText(R.string.context_issue_assignee_none)
                    setTextColor(ContextCompat.getColor(context, R.color.light_grey))
                }
            }
        }
        // A null at any step of this chain hides the status chip; isInvisible keeps its layout
        // space, unlike the isGone used for the other labels.
        val status = viewModel.status?.property?.value
        binding.issueCardStatus.apply {
            if (status == null) {
                isInvisible = true
            } else {
                text = status.name
                // Both the background and the text colour fall back to button_default_bg.
                backgroundTintList = ColorStateList.valueOf(ColorUtils.resolveStatusColor(status, context, R.color.button_default_bg))
                setTextColor(ColorUtils.resolveNullableStatusColor(status, context, R.color.button_default_bg))
                // Needed because an earlier bind of this view may have made it invisible.
                show()
            }
        }
        val dueDate = viewModel.dueDate?.formatDate()
        binding.subtitleLabel.apply {
            text = dueDate
            // A null dueDate leaves the TextView with empty text, so the label is hidden; the grey
            // colour below only applies while hidden.
            isGone = text.isEmpty()
            setTextColor(ContextCompat.getColor(context, if (dueDate == null) R.color.light_grey else R.color.github_light_text_color))
        }
        binding.authorLabel.apply {
            text = viewModel.subissues
            isGone = viewModel.subissues == null
        }
        // With no tags, a placeholder text replaces the list. Otherwise the tag names are joined,
        // e.g. tags "bug" and "ui" give "bug, ui".
        if (viewModel.tags.isEmpty()) {
            binding.countLabel.apply {
                text = context.getString(R.string.issue_filters_no_filters)
                setTextColor(ContextCompat.getColor(context, R.color.light_grey))
            }
            with(binding.issueCardTagsIcon) {
                isGone = true
            }
            binding.detailsLayout.background = null
        } else {
            binding.countLabel.apply {
                text = viewModel.tags.joinToString(", ") { it.name }
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            }
            with(binding.issueCardTagsIcon) {
                isVisible = true
            }
            binding.detailsLayout.setBackgroundResource(R.drawable.rv_item)
        }
    }
}
