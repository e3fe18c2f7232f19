/*
 * Declares a non-single arena for DocumentFolder records, identified by the fixed prefix below.
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderArena2 : Arena<DocumentFolder> {
    override val isSingle: Boolean get() = false

    override val prefix: String get() = "doc-folder-basic-"
}
