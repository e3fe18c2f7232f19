/*
 * Declares the non-single arena for DocumentFolderWithChildren records, with its own prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderWithChildrenArena : Arena<DocumentFolderWithChildren> {
    override val isSingle: Boolean get() = false

    override val prefix: String get() = "doc-folder-wc-"
}
