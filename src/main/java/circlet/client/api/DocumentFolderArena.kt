/*
 * Deprecated arena for DocumentFolderRecord with prefix "document-folder". Its single flag takes
 * the enabled constant, so it is true.
 */
package circlet.client.api

import circlet.platform.api.Arena

@Deprecated("Don't use DocumentFolder.Arena instead. This arena is only used to support legacy API.")
object DocumentFolderArena : Arena<DocumentFolderRecord> {
    const val enabled = true

    override val prefix: String = "document-folder"

    override val single: Boolean = enabled
}
