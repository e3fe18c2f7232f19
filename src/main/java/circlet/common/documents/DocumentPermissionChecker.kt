/*
 * Specializes the generic permission checker to document rights, adding no members.
 */
package circlet.common.documents

import circlet.common.permissions.DocumentRight

@Suppress("UnstableApiUsage")
interface DocumentPermissionChecker : DocumentsPermissionChecker<DocumentRight>
