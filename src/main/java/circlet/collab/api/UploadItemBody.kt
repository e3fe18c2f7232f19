/*
 * Describes an uploaded item's kind, its name and optional size text.
 */
package circlet.collab.api

data class UploadItemBody(val kind: UploadItemKind, val name: String, val size: String?)
