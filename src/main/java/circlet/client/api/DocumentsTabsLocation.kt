/*
 * Exposes a single folder location for tabs; the empty companion allows companion extension
 * members.
 */
package circlet.client.api

interface DocumentsTabsLocation {
    companion object

    val tabsFolderLocation: DocumentsFolderLocation
}
