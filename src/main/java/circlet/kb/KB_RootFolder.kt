/*
 * Extends a book record with a ref to its root folder; it is never reported as deleted and has no
 * optional name.
 */
package circlet.kb

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class KB_RootFolder(
        val rootFolder: Ref<KB_Folder>,
        override val id: String
) : ExtRecord<KB_Book> {
    override val optionalName: String?
        get() = null
    /**
     * Uses the root-folder arena prefix as its type name.
     */
    override val typeName: String
        get() = KbRootFolderArena.prefix
    override val isDeleted: Boolean
        get() = false
}
