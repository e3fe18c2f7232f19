/*
 * Sends folderOwnAccess through the proxy decorator with no project or folder.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderAccess

public suspend fun ProjectDocumentsProxy.folderOwnAccess(): FolderAccess? {
    return (this.decorator.execute(ProjectDocumentsProxyFolderOwnAccessResult1(this, null, null)))
}
