/*
 * Lists the two kinds an upload item can be.
 */
package circlet.collab.api

enum class UploadItemKind {
    IMAGE,
    FILE
}
