/*
 * Shows tag chips followed by an add-tag chip. The view type is the TagViewType ordinal, and
 * onCreateViewHolder maps it back through values(). The add chip's click handler is set once at
 * creation. Tag chips rebind their remove handler and close-button state on every bind.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.issue.EditIssueContract.TagItem
import com.jetbrains.space.R

class IssueTagsAdapter(
        internal val onAddTagClick: () -> Unit,
        internal val onRemoveTag: (TagItem.Tag) -> Unit) :
        ListAdapter<TagItem, RecyclerView.ViewHolder>(IssueTagsDiffCallback()) {

    var highlighted = false

    /**
     * The returned ordinal must index TagViewType.values() in onCreateViewHolder, so reordering
     * the enum changes both sides together.
     */
    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is TagItem.Tag -> TagViewType.TAG.ordinal
                is TagItem.AddTag -> TagViewType.ADD_TAG.ordinal
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TagItem.Tag -> with((holder as IssueTagsViewHolder.Tag).binding.secondChip) {
                text = item.name
                setOnCloseIconClickListener {
                    onRemoveTag(item)
                }
                // Only Tag chips read highlighted. The add chip is left unchanged.
                updateCloseButton(highlighted)
            }
            is TagItem.AddTag -> with((holder as IssueTagsViewHolder.AddTag).binding.secondChip) {
                setText(R.string.issue_tag_add)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TagViewType.values()[viewType]) {
            TagViewType.TAG -> IssueTagsViewHolder.Tag(parent.context)
            TagViewType.ADD_TAG -> {
                IssueTagsViewHolder.AddTag(parent.context).apply {
                    // AddTag carries no item data, so one listener set at creation serves every
                    // bind.
                    binding.secondChip.setOnClickListener {
                        onAddTagClick()
                    }
                }
            }
        }
    }
}
