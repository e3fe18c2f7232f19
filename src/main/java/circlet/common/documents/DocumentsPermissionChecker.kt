/*
 * Answers whether one given right is held and whether full access is granted, for checkers typed
 * by a family of rights.
 */
package circlet.common.documents

import circlet.common.permissions.Right
import circlet.common.permissions.RightImpl

@Suppress("UnstableApiUsage")
interface DocumentsPermissionChecker<T : Right> {
    fun hasRight(right: RightImpl): Boolean

    fun hasFullAccess(): Boolean
}
