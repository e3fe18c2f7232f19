/*
 * Produces the item that stands for the current location in the folder tree. There are three
 * cases, checked in order. A selected folder becomes a full folder item built by owner.folderItem.
 * Otherwise a loaded root becomes a Root item. With neither, the result is a Root item with no
 * permissions.
 */
package mobile.documents

import circlet.platform.client.resolveOrThrow
import runtime.reactive.XTrackableLifetimed

internal class SelectedFolderItem(private val owner: MobileDocumentFoldersVM) :
        (XTrackableLifetimed) -> MobileDocumentFoldersItem
{
    override fun invoke(trackable: XTrackableLifetimed): MobileDocumentFoldersItem
    {
        val selectedFolder = trackable.read(owner.selectedFolderWithPermissions)
        if (selectedFolder != null)
        {
            // The selected folder is shown alone at level 0, marked selected, with an empty path,
            // and it carries the permissions stored with the selection.
            return owner.folderItem(
                    trackable,
                    folderRef = selectedFolder.folderRef.resolveOrThrow().folder,
                    level = 0,
                    isSelected = true,
                    permissions = selectedFolder.permissions,
                    path = emptyList()
            )
        }
        // This is reached only when nothing is selected.
        val root = trackable.read(owner.root)
        if (root != null)
        {
            return MobileDocumentFoldersItem.Root(root.permissions)
        }
        // Before the root has loaded, a Root item with NONE permissions is returned, so callers
        // always get an item.
        return MobileDocumentFoldersItem.Root(MobileDocumentFoldersItemPermissions.NONE)
    }
}
