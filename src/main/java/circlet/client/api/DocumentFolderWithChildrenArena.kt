package circlet.client.api

import circlet.platform.api.Arena

/**
 * Stand-alone arena, not an extension of the basic folder arena, holding many records.
 */
object DocumentFolderWithChildrenArena : Arena<DocumentFolderWithChildren> {
    override fun isSingle(): Boolean = false

    override fun getPrefix(): String = "doc-folder-wc-"
}
