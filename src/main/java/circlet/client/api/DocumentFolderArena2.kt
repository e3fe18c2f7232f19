package circlet.client.api

import circlet.platform.api.Arena

/**
 * Arena for folder records; prefix is "doc-folder-basic-" and it holds many records, not a single
 * one.
 */
object DocumentFolderArena2 : Arena<DocumentFolder> {
    override fun isSingle(): Boolean = false

    override fun getPrefix(): String = "doc-folder-basic-"
}
