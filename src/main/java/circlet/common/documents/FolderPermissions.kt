/*
 * Decides whether a folder is visible by asking the checker for the view-documents right.
 */
package circlet.common.documents

import circlet.common.permissions.ViewDocuments

object FolderPermissions {
    fun canViewFolder(checker: FolderPermissionChecker): Boolean {
        return checker.hasRight(ViewDocuments)
    }
}
