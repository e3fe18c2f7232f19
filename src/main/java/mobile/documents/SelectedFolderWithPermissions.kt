/*
 * Resolves the owner's selectedFolderKey to a folder ref in the loaded tree. The result pairs that
 * ref with the permissions of the top-level folder whose subtree contains it. Each top-level entry
 * of root.folders is searched depth-first, one after another, and the first hit wins. The result
 * is null when there is no key, no loaded root, no folders list or no folder with that id.
 */
package mobile.documents

import circlet.client.api.DocumentFolderWithChildren
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import runtime.reactive.XTrackableLifetimed

internal class SelectedFolderWithPermissions(private val owner: MobileDocumentFoldersVM) :
        (XTrackableLifetimed) -> MobileDocumentFoldersVM.FolderWithPermissions?
{
    override fun invoke(trackable: XTrackableLifetimed): MobileDocumentFoldersVM.FolderWithPermissions?
    {
        // A missing key or a root that has not loaded yet ends the lookup early with null.
        val key = trackable.read(owner.selectedFolderKey) ?: return null
        val rootFolder = trackable.read(owner.root) ?: return null
        // The sequence is lazy, so firstOrNull stops searching once a top-level subtree yields a
        // match. The permissions come from that top-level entry, not from the nested folder. For
        // example, with key equal to B's id and B a child of A, the result is (ref to B, A's
        // permissions).
        return rootFolder.folders?.asSequence()?.mapNotNull {
            val ref = findFolderByKey(it.folderRef, key)
            if (ref != null)
            {
                MobileDocumentFoldersVM.FolderWithPermissions(ref, it.permissions)
            }
            else
            {
                null
            }
        }
                ?.firstOrNull()

    }

    companion object
    {
        // Pre-order depth-first search: a folder is compared with the key before its subfolders
        // are visited, and the first match in subfolder order is returned. Every ref visited goes
        // through resolveOrThrow.
        private fun findFolderByKey(folderRef: Ref<DocumentFolderWithChildren>, key: String): Ref<DocumentFolderWithChildren>?
        {
            val folderWithChildren = folderRef.resolveOrThrow()
            if (folderWithChildren.folder.id == key)
            {
                return folderRef
            }
            for (subFolderRef in folderWithChildren.subfolders)
            {
                val selectedFolder = findFolderByKey(subFolderRef, key)
                if (selectedFolder != null)
                {
                    return selectedFolder
                }
            }
            return null
        }
    }
}
