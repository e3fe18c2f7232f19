/*
 * Builds the chain of folders from just below the root down to the selected folder. Reading
 * selectedFolderWithPermissions and root through the trackable makes both inputs of the result.
 */
package mobile.documents

import circlet.client.api.DocumentFolder
import circlet.platform.client.resolveOrThrow
import runtime.reactive.XTrackableLifetimed

internal class FolderPath(private val owner: MobileDocumentFoldersVM) :
        (XTrackableLifetimed) -> List<DocumentFolder>
{
    override fun invoke(trackable: XTrackableLifetimed): List<DocumentFolder>
    {
        // With nothing selected there is no path, so an empty list is returned.
        val selectedFolder = trackable.read(owner.selectedFolderWithPermissions) ?: return emptyList()
        var current: DocumentFolder? = selectedFolder.folderRef.resolveOrThrow().folder.resolveOrThrow()
        // the walk up the parents stops at the root folder
        val root = trackable.read(owner.root)?.folderRef?.resolveOrThrow()?.folder?.resolveOrThrow()
        // Folders are collected from the selected one upward, so the selected folder comes first
        // here. The root is never added. When root is null, the walk runs until a folder has no
        // parentFolderRef.
        val path = mutableListOf<DocumentFolder>()
        while (current != null && current != root)
        {
            path.add(current)
            current = current.parentFolderRef?.resolveOrThrow()
        }
        // Reversal puts the list in top-down order: for root R > A > B with B selected, the loop
        // collects [B, A] and the result is [A, B].
        return path.reversed()
    }
}
