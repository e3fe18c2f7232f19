/*
 * Models the rows of a mobile document-folder list as three sealed variants that share id, name,
 * starred flag, permissions and modification time. Folder and Document add a reference, nesting
 * level, highlighted ranges and icon, and Document also holds optional body info. Because the type
 * is sealed, a when over it can cover every case without an else branch.
 */
package mobile.documents

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon

sealed class MobileDocumentFoldersItem {
    abstract val id: String
    abstract val name: String
    abstract val starred: Boolean
    abstract val permissions: MobileDocumentFoldersItemPermissions
    abstract val modified: Long

    /**
     * Only permissions is a constructor field, so two Roots are equal exactly when their
     * permissions are equal; id is always "root", modified is 0 and it is never starred.
     */
    data class Root(override val permissions: MobileDocumentFoldersItemPermissions) : MobileDocumentFoldersItem() {
        override val id: String = "root"
        override val name: String = "/"
        override val modified: Long = 0
        override val starred: Boolean = false
        val highlightedRanges = listOf<IntRange>()
        val icon = CircletFontIconTypeface.noIcon
    }

    data class Folder(
        val folderRef: Ref<DocumentFolder>,
        override val id: String,
        val level: Int,
        override val name: String,
        val highlightedRanges: List<IntRange>,
        val icon: FontIcon,
        override val starred: Boolean,
        override val permissions: MobileDocumentFoldersItemPermissions,
        override val modified: Long
    ) : MobileDocumentFoldersItem()

    /**
     * The API type is fully qualified because Document here names this nested class.
     */
    data class Document(
        val documentRef: Ref<circlet.client.api.Document>,
        val bodyInfo: DocumentBodyInfo?,
        override val id: String,
        val level: Int,
        override val name: String,
        val highlightedRanges: List<IntRange>,
        val icon: FontIcon,
        override val starred: Boolean,
        override val permissions: MobileDocumentFoldersItemPermissions,
        override val modified: Long
    ) : MobileDocumentFoldersItem()
}
