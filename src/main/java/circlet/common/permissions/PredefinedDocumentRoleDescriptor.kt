/*
 * Declares the fixed set of document roles as singleton objects; each passes a key string up to
 * the base class, which bases equality and hashing on that key alone.
 */
package circlet.common.permissions

sealed class PredefinedDocumentRoleDescriptor(override val key: String, title: String, description: String) : PredefinedRoleDescriptor() {
    object DocumentManager : PredefinedDocumentRoleDescriptor("Document.Owner",
        "Document Manager",
        "This role defines which permissions are available to document manager")

    /**
     * Still part of the sealed hierarchy, so exhaustive when expressions over document roles must
     * keep a branch for it.
     */
    @Deprecated("")
    object DocumentEditorExt : PredefinedDocumentRoleDescriptor("Document.EditorExt",
        "Document Editor (with ArchiveDocuments)",
        "This role defines which permissions are available to document editor that is able to archive documents")

    object DocumentEditor : PredefinedDocumentRoleDescriptor("Document.Editor",
        "Document Editor",
        "This role defines which permissions are available to document editor")

    object DocumentViewer: PredefinedDocumentRoleDescriptor("Document.Viewer",
        "Document Viewer",
        "This role defines which permissions are available to document viewer")
}
