/*
 * Applies a new attachment list to the message's files list: sets the list's gone state from
 * whether the list is empty and the alwaysVisible flag, then hands the list to the adapter.
 */
package circlet.android.ui.chat.messageRender.common

import androidx.core.view.isGone
import circlet.android.ui.chat.messageRender.common.adapters.FilesInMessageAdapter
import circlet.client.api.FileAttachment

class FilesVisibilityUpdate(private val view: ChatMessageView, private val alwaysVisible: Boolean) :
    (List<FileAttachment>) -> Unit {
    override fun invoke(filesToIndexMap: List<FileAttachment>) {
        // Layout suppression is lifted before anything changes; SuppressLayoutRunnable(view, 0) is
        // passed to submitList as its callback, and nothing is submitted unless the adapter is a
        // FilesInMessageAdapter.
        view.binding.filesRecyclerView.suppressLayout(false)
        view.binding.filesRecyclerView.isGone = filesToIndexMap.isEmpty() || alwaysVisible
        val adapter = view.binding.filesRecyclerView.adapter
        if (adapter is FilesInMessageAdapter) {
            adapter.submitList(filesToIndexMap, SuppressLayoutRunnable(view, 0))
        }
    }
}
