/*
 * Shows merge request commits as a checkable list. Each row shows a seven-character id that copies
 * the full id when tapped, plus the message, committer date and author, and it reports toggles
 * through onCommitSelected. The adapter keeps no selection state of its own, so a toggle appears
 * only after the caller submits a new list.
 */
package circlet.android.ui.mr.changes.commitSelection

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.ui.common.button.setSingleClickListener
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

class CommitSelectionAdapter(
    internal val onCommitSelected: (Boolean, MergeRequestCommitSelectionContract.CommitInfo) -> Unit
) : ListAdapter<MergeRequestCommitSelectionContract.CommitInfo, CommitSelectionViewHolder>(
    CommitSelectionDiffCallback()
) {

    override fun onBindViewHolder(holder: CommitSelectionViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is CommitSelectionViewHolder.Commit -> {
                with(holder.binding) {
                    val commit = item.commit.commit
                    // take(7) keeps at most the first seven characters, so an id shorter than that
                    // is shown whole.
                    id.text = commit.id.take(7)
                    // Copy icon shown to the right of the short commit id
                    val iconSize = root.resources.getDimensionPixelSize(2131099889)
                    val copyIcon = ContextCompat.getDrawable(root.context, 2131166276)
                        ?.let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) }
                    id.setCompoundDrawablesWithIntrinsicBounds(null, null, copyIcon, null)
                    id.setSingleClickListener {
                        // The full id is copied, not the shortened text shown in the row.
                        root.context.copyToClipboard(root.context.getString(2131952079), commit.id, true)
                    }
                    message.text = commit.message
                    // A recycled row still holds the previous item's listener, so it is cleared
                    // first; otherwise setting isChecked would report a change for the wrong
                    // commit.
                    checked.setOnCheckedChangeListener(null)
                    checked.isChecked = item.isSelected
                    // The callback gets the inverse of the bound item's flag and ignores the
                    // checkbox state. For an item whose isSelected is false, it passes true, the
                    // same as tapping the row.
                    checked.setOnCheckedChangeListener { _, _ -> onCommitSelected(!item.isSelected, item) }
                    date.text = formatRelativeTime(commit.committerDate, DateTimeMode.DEFAULT)
                    author.text = commit.author.name

                    root.setSingleClickListener { onCommitSelected(!item.isSelected, item) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommitSelectionViewHolder {
        return CommitSelectionViewHolder.Commit(parent.context)
    }
}
