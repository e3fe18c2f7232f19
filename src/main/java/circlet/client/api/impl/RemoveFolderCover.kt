/*
 * Wraps a removeFolderCover request, built with a null folderTid, in the decorator.
 */
package circlet.client.api.impl

internal suspend fun removeFolderCover(proxy: DocumentsProxy) {
    proxy.decorator.decorate(RemoveFolderCoverResult(proxy, null))
}
