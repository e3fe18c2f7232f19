/*
 * Specializes the generic permission checker to document folder rights, adding no members.
 */
package circlet.common.documents

import circlet.common.permissions.DocumentFolderRight

@Suppress("UnstableApiUsage")
interface FolderPermissionChecker : DocumentsPermissionChecker<DocumentFolderRight>
