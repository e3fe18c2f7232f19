/*
 * Holds eight flags for the actions a user may take on a document list row; canEdit has no flag of
 * its own and mirrors canRename.
 */
package mobile.documents

data class MobileDocumentFoldersItemPermissions(
    val canCreateFolder: Boolean,
    val canCreateDocument: Boolean,
    val canView: Boolean,
    val canCopy: Boolean,
    val canMove: Boolean,
    val canRename: Boolean,
    val canDelete: Boolean,
    val canStar: Boolean
) {
    /** Renaming is the edit a row allows. */
    val canEdit: Boolean get() = canRename

    companion object {
        /**
         * All flags are false, so canEdit is false as well.
         */
        val NONE = MobileDocumentFoldersItemPermissions(
            canCreateFolder = false,
            canCreateDocument = false,
            canView = false,
            canCopy = false,
            canMove = false,
            canRename = false,
            canDelete = false,
            canStar = false
        )
    }
}
