package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

/**
 * Extension arena whose parent is DocumentFolderArena2, so each items record hangs off a basic
 * folder record.
 */
object DocumentFolderItemsArena : ExtArena<DocumentFolderItems> {
    override fun isSingle(): Boolean = false

    override fun getParent(): Arena<DocumentFolder>? = DocumentFolderArena2

    /**
     * Prefix differs from the parent's "doc-folder-basic-" so the two arenas' keys never collide.
     */
    override fun getPrefix(): String = "doc-folder-items-"
}
