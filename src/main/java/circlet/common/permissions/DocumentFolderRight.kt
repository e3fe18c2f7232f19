/*
 * Marker for rights on document folders, a kind of ProjectRight.
 */
package circlet.common.permissions

interface DocumentFolderRight : ProjectRight
