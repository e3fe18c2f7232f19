/*
 * Shows a directory's entries in a RecyclerView ListAdapter, with item diffs computed by
 * FileTreeDiffCallback. Every position uses the same File holder. Binding fills in the path, the
 * relative update time and a type icon, and tapping the row hands the GitFile to the onFileClick
 * callback supplied by the owner.
 */
package circlet.android.ui.repositories.fileTree

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.client.api.GitFile
import circlet.client.api.getFilePath
import kotlin.NoWhenBranchMatchedException
import mobile.repositories.GitFileWithLastUpdate
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

class FileTreeAdapter(val onFileClick: (GitFile) -> Unit) : ListAdapter<GitFileWithLastUpdate, RecyclerView.ViewHolder>(FileTreeDiffCallback()) {

    /**
     * viewType is ignored because there is only one kind of row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileTreeViewHolder.File(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is needed because the adapter is typed to the generic ViewHolder. Holders only
        // come from onCreateViewHolder, so they are always File.
        holder as FileTreeViewHolder
        val fileWithOffset = getItem(position)
        val file = fileWithOffset.file
        holder.run {
            // A new listener is attached on every bind, so a recycled row opens its current file
            // and not the one it showed before.
            itemView.setOnClickListener(FileClickListener(this@FileTreeAdapter, file, openOnClick = true))
            (holder as FileTreeViewHolder.File).binding.run {
                fileName.text = file.getFilePath()
                // When lastUpdateMillis is null the text is set to null, which leaves the field
                // empty.
                lastUpdate.text = fileWithOffset.lastUpdateMillis?.let { formatRelativeTime(it, DateTimeMode.DEFAULT) }
                icon.setImageDrawable(
                    // icon chosen by the ordinal of the entry type
                    ContextCompat.getDrawable(icon.context, when (file.type.ordinal) {
                        // Ordinals 0, 3 and 4 share this icon. Reordering the type's entries would
                        // change which icon each type gets.
                        0 -> 2131166287
                        1 -> 2131166327
                        2 -> 2131166291
                        3, 4 -> 2131166287
                        else -> throw NoWhenBranchMatchedException()
                    })
                )
                actionButton.setOnClickListener(FileClickListener(this@FileTreeAdapter, file, openOnClick = false))
            }
        }
    }

    /**
     * The listener keeps the adapter and reads onFileClick at click time, not when the row is
     * bound.
     */
    class FileClickListener(private val adapter: FileTreeAdapter, private val file: GitFile, private val openOnClick: Boolean) : View.OnClickListener {
        override fun onClick(v: View) {
            if (openOnClick) adapter.onFileClick(file)
        }
    }
}
