/*
 * Defines the predefined roles for document folders as singleton objects on a shared abstract
 * base. Each object passes a code, a display name and a description to the constructor. The base
 * class exposes the code as the role key that PredefinedRoleDescriptor asks for.
 */
package circlet.common.permissions

abstract class PredefinedDocumentFolderRoleDescriptor(val code: String, name: String, description: String) :
    PredefinedRoleDescriptor() {

    /**
     * The key is the same string as code, so two roles with the same code would have the same key.
     */
    override val key: String
        get() = code

    /**
     * Its code ends in Owner, while its display name says Manager.
     */
    object DocumentFolderManager : PredefinedDocumentFolderRoleDescriptor(
        "DocumentFolder.Owner",
        "Document Folder Manager",
        "This role defines which permissions are available to document folder manager"
    )

    /**
     * Editor role for a document folder, with code DocumentFolder.Editor.
     */
    object DocumentFolderEditor : PredefinedDocumentFolderRoleDescriptor(
        "DocumentFolder.Editor",
        "Document Folder Editor",
        "This role defines which permissions are available to document folder editor"
    )

    /**
     * Deprecated editor variant whose name and description add archiving of documents and
     * subfolders.
     */
    @Deprecated("It's necessary to underrstand how to remove this role and setup migration from it for existed members.")
    object DocumentFolderEditorExt : PredefinedDocumentFolderRoleDescriptor(
        "DocumentFolder.EditorExt",
        "Document Folder Editor (with ArchiveDocuments)",
        "This role defines which permissions are available to document folder editor that is able to archive documents and subfolders"
    )

    /**
     * Viewer role for a document folder, with code DocumentFolder.Viewer.
     */
    object DocumentFolderViewer : PredefinedDocumentFolderRoleDescriptor(
        "DocumentFolder.Viewer",
        "Document Folder Viewer",
        "This role defines which permissions are available to document folder viewer"
    )
}
