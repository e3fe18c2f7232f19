/*
 * Declares the non-single extension arena that stores DocumentFolderItems records.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object DocumentFolderItemsArena : ExtArena<DocumentFolderItems> {
    override val isSingle: Boolean get() = false

    /**
     * Points to the folder arena whose records these item records extend.
     */
    override val parent: Arena<DocumentFolder> get() = DocumentFolderArena2

    override val prefix: String get() = "doc-folder-items-"
}
