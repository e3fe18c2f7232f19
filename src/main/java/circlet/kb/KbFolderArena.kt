/*
 * Declares the arena for folder records, identified by the kbFolder- prefix.
 */
package circlet.kb

import circlet.platform.api.Arena

object KbFolderArena : Arena<KB_Folder> {
    override val prefix: String get() = "kbFolder-"
}
