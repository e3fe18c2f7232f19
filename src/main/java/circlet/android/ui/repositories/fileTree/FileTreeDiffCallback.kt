/*
 * Lets DiffUtil match file tree rows by file path, and redraw a matched row only when the whole
 * entry differs.
 */
package circlet.android.ui.repositories.fileTree

import androidx.recyclerview.widget.DiffUtil
import circlet.client.api.getFilePath
import mobile.repositories.GitFileWithLastUpdate

internal class FileTreeDiffCallback : DiffUtil.ItemCallback<GitFileWithLastUpdate>() {

    override fun areContentsTheSame(oldItem: GitFileWithLastUpdate, newItem: GitFileWithLastUpdate): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: GitFileWithLastUpdate, newItem: GitFileWithLastUpdate): Boolean {
        val oldFileInfo = oldItem.file
        val newFileInfo = newItem.file
        // A changed path makes the entries different items, so a renamed file is removed and
        // inserted rather than updated.
        return getFilePath(oldFileInfo) == getFilePath(newFileInfo)
    }
}
