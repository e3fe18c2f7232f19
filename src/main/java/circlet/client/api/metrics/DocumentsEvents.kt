/*
 * Declares the "documents" metrics group and the schema of each of its events, where every event
 * is a Kotlin object whose init blocks add typed columns. Server-side events extend DocumentsEvent
 * and inherit its project and container columns; DocumentEvent and DocumentFolderEvent then add
 * document or folder columns on top. Client events extend DocumentsClientEvent and start with no
 * columns. Because superclass init blocks run first, an event's columns are added base class
 * first, then subclass, then the object's own init. Each object's init runs on its first access,
 * so its columns are declared at that point.
 */
package circlet.client.api.metrics

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerType
import circlet.client.api.DraftDocumentType
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

/**
 * Every event below passes this object as its group, so they all share the "documents" group name.
 */
object DocumentsEvents : MetricsEventGroup(
    name = "documents",
    description = "Events related to Documents entities"
) {
    /**
     * Base for server-side events: each subclass gets a project ID column plus current and old
     * container ID and type columns before any columns of its own.
     */
    abstract class DocumentsEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description) {
        init {
            addProjectIdColumn()
            longColumn("containerId", "Container ID", true, true, false)
            enum<DocumentContainerType>("containerType", "Type of container", true)
            // The old container pair is declared for every DocumentsEvent, including events that
            // do not move anything, so all of them share one column layout.
            longColumn("oldContainerId", "ID of the old container", true, true, false)
            enum<DocumentContainerType>("oldContainerType", "Type of old container", true)
        }
    }

    /**
     * Unlike DocumentsEvent, this declares no columns, so each client event object below lists all
     * of its own, repeating the tab column in several of them.
     */
    abstract class DocumentsClientEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description)

    /**
     * Adds folderId and isRoot after the inherited project and container columns.
     */
    abstract class DocumentFolderEvent(name: String, description: String) : DocumentsEvent(name, description) {
        init {
            longColumn("folderId", "Folder ID", false, true, false)
            booleanColumn("isRoot", "Whether the folder is a root folder", true, false, null)
        }
    }

    /**
     * Adds documentId and bodyType after the inherited columns; the ID uses entityIdColumn here,
     * where folderId uses longColumn.
     */
    abstract class DocumentEvent(name: String, description: String) : DocumentsEvent(name, description) {
        init {
            entityIdColumn("documentId", "Document ID", false, false)
            enum<DocumentBodyType>("bodyType", "Type of document body", false)
        }
    }

    /**
     * Book events extend DocumentsEvent directly, so they carry only the project and container
     * columns, with no book-specific column.
     */
    object AddBookEditor : DocumentsEvent("book-add-editor", "User added a book editor")

    object AddBookEditors : DocumentsEvent("book-add-editors-team", "User added book editors")

    object AddDocumentEditor : DocumentEvent("document-add-editor", "User added a document editor")

    object AddDocumentEditors : DocumentEvent("document-add-editors-team", "User added document editors")

    object AddFolderEditor : DocumentFolderEvent("folder-add-editor", "User added a folder editor")

    object AddFolderEditors : DocumentFolderEvent("folder-add-editors-team", "User added folder editors")

    object ArchiveBook : DocumentsEvent("book-archive", "User archived a book")

    object ArchiveDocument : DocumentEvent("document-archive", "User archived a document")

    object AttachBook : DocumentsEvent("book-attach", "User attached a book")

    /**
     * Gets its folder columns from DocumentFolderEvent and adds isRestricted last, after isRoot.
     */
    object ChangeFolderRestrictedState : DocumentFolderEvent(
        "folder-change-restricted-state",
        "User changed a folder restricted state"
    ) {
        init {
            booleanColumn("isRestricted", "Whether the folder is restricted", true, false, null)
        }
    }

    object CopyDocument : DocumentEvent("document-copy", "User copied a document")

    object CreateBook : DocumentsEvent("book-create", "User created a book")

    object CreateDocument : DocumentEvent("document-create", "User created a document")

    object CreateDocumentForBlog : DocumentEvent("document-create-for-blog", "User created a document for the blog")

    object CreateFolder : DocumentFolderEvent("folder-create", "User created a folder")

    object DeleteDocumentForever : DocumentEvent("document-delete-forever", "User deleted a document")

    object DetachBook : DocumentsEvent("book-detach", "User detached a book")

    object EditBook : DocumentsEvent("book-edit", "User changed a book")

    /**
     * Column order for this event is the project ID, the container columns, documentId and
     * bodyType, then duration, collaboratorsCount and documentType.
     */
    object EditDocument : DocumentEvent("document-edit", "User updated document content") {
        init {
            longColumn("duration", "Edit session duration in minutes", false, false, false)
            intColumn("collaboratorsCount", "The number of collaborators", false)
            enum<DraftDocumentType>("documentType", "Text document format", false)
        }
    }

    object MoveBook : DocumentsEvent("book-move", "User moved a book to another project")

    object MoveDocument : DocumentEvent("document-move", "User moved a document")

    object MoveFolder : DocumentFolderEvent("folder-move", "User moved a folder")

    object RemoveBookEditor : DocumentsEvent("book-remove-editor", "User removed a book editor")

    object RemoveBookEditors : DocumentsEvent("book-remove-editors-team", "User removed book editors")

    object RemoveDocumentEditor : DocumentEvent("document-remove-editor", "User removed a document editor")

    object RemoveDocumentEditors : DocumentEvent("document-remove-editors-team", "User removed document editors")

    object RemoveFolder : DocumentFolderEvent("folder-remove", "User removed a folder")

    object RemoveFolderCover : DocumentFolderEvent("folder-remove-cover", "User removed a folder cover")

    object RemoveFolderEditor : DocumentFolderEvent("folder-remove-editor", "User removed a folder editor")

    object RemoveFolderEditors : DocumentFolderEvent("folder-remove-editors-team", "User removed folder editors")

    object RenameFolder : DocumentFolderEvent("folder-rename", "User renamed a folder")

    object ReplaceFolderCover : DocumentFolderEvent("folder-replace-cover", "User replaced a folder cover")

    object RestoreDocument : DocumentEvent("document-restore", "User restored a document")

    object UpdateDocument : DocumentEvent("document-update", "User changed the document name or updated its content")

    /**
     * Declares tab, origin and bodyType, but only bodyType is kept in a property; the tab and
     * origin columns are registered without a handle.
     */
    object DocumentCreateClick : DocumentsClientEvent("document-create-click", "User creates a new document") {
        // Left without an initializer, so Kotlin requires the init block below to assign it.
        val bodyType: MetricsEvent.Column<DocumentBodyType, String>

        init {
            enum<DocumentsTab>("tab", "Current tab", true)
            enum<DocumentsCreateOrigin>("origin", "UI element which was used to create document", false)
            bodyType = enum<DocumentBodyType>("bodyType", "Type of document body", false)
        }
    }

    /**
     * Its only column is tab, kept in the property so callers can reach it.
     */
    object Search : DocumentsClientEvent("documents-search", "User starts search") {
        val tab: MetricsEvent.Column<DocumentsTab, String>

        init {
            tab = enum<DocumentsTab>("tab", "Current tab", true)
        }
    }

    /**
     * Uses the same column name as Search, but here the value is the selected tab, and the third
     * argument is false where Search passes true.
     */
    object TabSwitch : DocumentsClientEvent("tab-switch", "User switched navigation tab") {
        val tab: MetricsEvent.Column<DocumentsTab, String>

        init {
            tab = enum<DocumentsTab>("tab", "Selected tab", false)
        }
    }

    /**
     * origin uses DocumentsCreateOrigin, as in DocumentCreateClick, while the open and star events
     * use DocumentsOrigin.
     */
    object FolderCreateClick : DocumentsClientEvent("folder-create-click", "User creates a new folder") {
        val origin: MetricsEvent.Column<DocumentsCreateOrigin, String>

        init {
            enum<DocumentsTab>("tab", "Current tab", true)
            origin = enum<DocumentsCreateOrigin>("origin", "UI element which was used to execute action", false)
        }
    }

    /**
     * Only origin is held in a property; the target and tab columns are declared without one.
     * FolderOpen below has the same three columns in the same order.
     */
    object DocumentOpen : DocumentsClientEvent("document-open", "User opens a document") {
        val origin: MetricsEvent.Column<DocumentsOrigin, String>

        init {
            origin = enum<DocumentsOrigin>("origin", "UI element which was used to execute action", false)
            enum<DocumentsOpenTarget>("target", "Type of document open", false)
            enum<DocumentsTab>("tab", "Current tab", true)
        }
    }

    object FolderOpen : DocumentsClientEvent("folder-open", "User opens a folder") {
        val origin: MetricsEvent.Column<DocumentsOrigin, String>

        init {
            origin = enum<DocumentsOrigin>("origin", "UI element which was used to execute action", false)
            enum<DocumentsOpenTarget>("target", "Type of folder open", false)
            enum<DocumentsTab>("tab", "Current tab", true)
        }
    }

    /**
     * DocumentStar and FolderStar have identical columns, origin then tab, and differ only in
     * event name and description.
     */
    object DocumentStar : DocumentsClientEvent("document-star", "User stars document") {
        val origin: MetricsEvent.Column<DocumentsOrigin, String>

        init {
            origin = enum<DocumentsOrigin>("origin", "UI element which was used to execute action", false)
            enum<DocumentsTab>("tab", "Current tab", true)
        }
    }

    object FolderStar : DocumentsClientEvent("folder-star", "User stars folder") {
        val origin: MetricsEvent.Column<DocumentsOrigin, String>

        init {
            origin = enum<DocumentsOrigin>("origin", "UI element which was used to execute action", false)
            enum<DocumentsTab>("tab", "Current tab", true)
        }
    }
}
