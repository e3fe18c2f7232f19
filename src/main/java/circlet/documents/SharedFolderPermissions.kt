/*
 * Grants only the rights to view documents and folder metadata, refuses every other right, and
 * never reports full access.
 */
package circlet.documents

import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.RightImpl
import circlet.common.permissions.ViewDocuments
import circlet.common.permissions.ViewFoldersMetadata

private class SharedFolderPermissions : FolderPermissionChecker {
    override fun hasRight(right: RightImpl): Boolean {
        return (right == ViewDocuments
                || right == ViewFoldersMetadata)
    }

    override fun hasFullAccess(): Boolean = false
}
