package circlet.client.api

import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.CreateDocuments
import circlet.common.permissions.RightImpl
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.api.RefResolver

/**
 * Checks rights from data already held on the folder record; refResolver is stored but not used by
 * these checks.
 */
class FolderRecordPermissionsChecker(folder: DocumentFolder, refResolver: RefResolver) :
    FolderPermissionChecker {
    private val folder = folder
    private val refResolver = refResolver

    /**
     * Compares the right's code against the rights granted on this folder only.
     */
    override fun hasRight(right: RightImpl): Boolean {
        val code = right.code
        return folder.grantedRights.any { it == code }
    }

    /**
     * Full access is read from the folder's container, not the folder itself; no container path
     * means false. Either metadata viewing or document creation suffices.
     */
    override fun hasFullAccess(): Boolean {
        val rights = getFolderContainer(folder).path ?: return false
        return ViewFoldersMetadata.key in rights ||
                CreateDocuments.key in rights
    }
}
