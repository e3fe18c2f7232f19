/*
 * Four kinds of document item: folder, text, file, checklist.
 */
package circlet.android.ui.documents

enum class DocumentType {
    FOLDER,
    TEXT,
    FILE,
    CHECKLIST
}
