/*
 * Marker for rights on documents, a kind of DocumentFolderRight.
 */
package circlet.common.permissions

interface DocumentRight : DocumentFolderRight
