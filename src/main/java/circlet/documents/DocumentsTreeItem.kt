/*
 * Models the documents tree as a sealed hierarchy of a shared-with-me root, folders and documents,
 * where the root and folders are containers that can report a folder identifier. Identity rests
 * only on the string key, so two items are equal exactly when their keys match, whatever their
 * highlights or lifetime. Names, locations and descriptions are derived reactive properties that
 * follow the folder or document property they wrap.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentLocation
import circlet.client.api.DocumentsFolderLocation
import circlet.client.api.DocumentsLocation
import circlet.client.api.DocumentsTabsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.Navigator
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.client.property
import circlet.platform.client.propertyNoLifetime
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

sealed class DocumentsTreeItem : Lifetimed {
    abstract val name: Property<String>

    abstract val key: String
    abstract val highlights: DocumentsSearchHighlights?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsTreeItem) return false
        // Highlights are ignored here; the search list key adds their hash separately when it must
        // change with them.
        return key == other.key
    }

    override fun hashCode(): Int {
        // Hashes the key alone to stay consistent with equals.
        return key.hashCode()
    }

    /**
     * Search passes a container's folder identifier to scope its results, or null when no
     * container is set.
     */
    sealed class ItemsContainer : DocumentsTreeItem() {
        abstract fun getFolderIdentifier(): FolderIdentifier
    }

    class SharedWithMe : DocumentsTreeItem.ItemsContainer() {
        override val highlights: DocumentsSearchHighlights?
            get() = null

        /**
         * A fixed key, so every SharedWithMe instance equals every other.
         */
        override val key: String
            get() = "shared-with-me"

        override val name: Property<String>
            get() = TODO()

        override val lifetime: Lifetime
            get() = TODO()

        override fun getFolderIdentifier(): FolderIdentifier {
            TODO()
        }

        override fun toString(): String {
            return "shared-with-me"
        }

        companion object
    }

    class Document(
        override val lifetime: Lifetime,
        val document: Property<circlet.client.api.Document>,
        val documentsLocation: Property<DocumentsLocation>,
        val documentsTabsLocation: Property<DocumentsTabsLocation>,
        val permissionChecker: Property<DocumentPermissionChecker>,
        override val highlights: DocumentsSearchHighlights?
    ) :
        DocumentsTreeItem() {
        override val name: Property<String> = derived(false) { read(document).displayTitle }

        /**
         * The prefixes keep a document and a folder with the same id distinct: for id 7, the
         * document key is d-7 and the folder key is f-7.
         */
        override val key: String
            get() = "d-" + document.value.id

        val location: Property<DocumentLocation> = derived(false) {
            Navigator.documents.documentLocation(
                read(document).id
            )
        }

        override fun toString(): String {
            return name.value
        }
    }

    class Folder(
        override val lifetime: Lifetime,
        val folder: Property<DocumentFolder>,
        val documentsLocation: Property<DocumentsLocation>,
        val documentsTabsLocation: Property<DocumentsTabsLocation>,
        val permissionChecker: Property<FolderPermissionChecker>,
        override val highlights: DocumentsSearchHighlights?
    ) : DocumentsTreeItem.ItemsContainer() {
        override val name: Property<String> = derived(false) { read(folder).name }

        override val key: String
            get() = "f-" + folder.value.id

        val location: Property<DocumentsFolderLocation> =
            derived(false) { Navigator.documents.folderLocation(read(folder).alias, null) }

        // The folder's description document, unless it is archived
        val description: Property<circlet.client.api.Document?> = derived(false) {
            // Reading the document's own property inside derived makes the result follow changes
            // to that document as well as to the folder; a folder with no ref gives null.
            read(folder).documentRef?.let { ref ->
                read(ref.propertyNoLifetime()).takeIf { document -> !document.archived }
            }
        }

        /**
         * Reads the current folder value once, so the returned identifier does not track later
         * changes to the folder property.
         */
        override fun getFolderIdentifier(): FolderIdentifier {
            return FolderIdentifier.Id(folder.value.id)
        }

        override fun toString(): String {
            return name.value
        }
    }
}
