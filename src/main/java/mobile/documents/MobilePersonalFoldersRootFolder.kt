/*
 * Declares a private suspend extension on Lifetimed that yields an optional reference to the
 * personal root folder.
 */
package mobile.documents

import circlet.client.api.DocumentFolderWithChildren
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

private suspend fun Lifetimed.personalRootFolder(vm: MobilePersonalFoldersVM): Ref<DocumentFolderWithChildren>? {
    TODO()
}
