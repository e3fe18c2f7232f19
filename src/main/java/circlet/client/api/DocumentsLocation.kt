/*
 * Builds folder locations from an identifier, with the label defaulting to null.
 */
package circlet.client.api

interface DocumentsLocation {
    fun folderLocation(identifier: String, label: String? = null): DocumentsFolderLocation
}
