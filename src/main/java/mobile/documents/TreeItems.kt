/*
 * Builds the flat list of items shown for the current location in the folder tree. It first picks
 * the folders to list. With a selection, these are the selected folder's direct subfolders.
 * Without one, they are the root's top-level folders. It then picks the folder whose documents
 * follow them. Folders are appended before documents. With empty searchText, the full subtrees and
 * all documents are appended. Otherwise a matcher built from the text is passed to the owner's
 * matching helpers instead.
 */
package mobile.documents

import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import runtime.matchers.createMatcher
import runtime.reactive.XTrackableLifetimed

internal class TreeItems(private val owner: MobileDocumentFoldersVM) : (XTrackableLifetimed) -> List<MobileDocumentFoldersItem>
{
    override fun invoke(trackable: XTrackableLifetimed): List<MobileDocumentFoldersItem>
    {
        val selFolder = trackable.read(owner.selectedFolderWithPermissions)
        // Subfolders of a selected folder all inherit the selection's permissions rather than
        // carrying their own.
        val rootsWithPermissions = if (selFolder != null)
        {
            selFolder.folderRef.resolveOrThrow().subfolders.map {
                MobileDocumentFoldersVM.FolderWithPermissions(
                        it,
                        selFolder.permissions
                )
            }
        }
        else
        {
            // With no selection and no loaded root, there are no folders to list.
            trackable.read(owner.root)?.folders ?: emptyList()
        }
        val itemsList = mutableListOf<MobileDocumentFoldersItem>()

        // The documents come from the selected folder. With no selection, they come from the root
        // folder with the root's childPermissions. This stays null when the root or its folderRef
        // is missing, and then no documents are appended.
        val selected = trackable.read(owner.selectedFolderWithPermissions)
                         ?: trackable.read(owner.root)?.let { root ->
                             root.folderRef?.let { folderRef ->
                                 MobileDocumentFoldersVM.FolderWithPermissions(folderRef, root.childPermissions)
                             }
                         }
        val filter = owner.searchText
        val filterLowerCase = trackable.read(filter)
        // An empty search text means unfiltered mode: every folder is appended with its children.
        if (filterLowerCase.isEmpty())
        {
            // Folders are ordered by owner.folderComparator before appending, so the list order is
            // fixed by that comparator, not by the source order.
            for (folder in rootsWithPermissions.sortedWith(owner.folderComparator))
            {
                MobileDocumentFoldersVM.appendFolderWithChildren(
                        trackable,
                        owner,
                        itemsList,
                        folderRef = folder.folderRef,
                        level = 0,
                        permissions = folder.permissions
                )
            }
            if (selected != null)
            {
                // Documents of the chosen folder are appended at level 0, after all folder
                // entries.
                MobileDocumentFoldersVM.appendFolderDocuments(
                        owner,
                        itemsList,
                        trackable,
                        trackable.read(selected.folderRef.refProperty()).documents,
                        0,
                        selected.permissions
                )
            }
        }
        else
        {

            // In filtered mode, the same folders and documents go through the owner's matching
            // helpers, with a matcher built once from the search text.
            val matcher = createMatcher(filterLowerCase)
            for (folder in rootsWithPermissions.sortedWith(owner.folderComparator))
            {
                MobileDocumentFoldersVM.appendMatchingFolderWithChildren(
                        trackable,
                        itemsList,
                        owner,
                        matcher,
                        folder.folderRef,
                        0,
                        true,
                        folder.permissions
                )
            }
            // Documents are filtered with the same matcher, after the folders.
            if (selected != null)
            {
                MobileDocumentFoldersVM.appendMatchingFolderDocuments(
                        owner,
                        matcher,
                        itemsList,
                        trackable,
                        trackable.read(selected.folderRef.refProperty()).documents,
                        0,
                        true,
                        selected.permissions
                )
            }
        }
        // The list is built fresh on each call.
        return itemsList
    }
}
