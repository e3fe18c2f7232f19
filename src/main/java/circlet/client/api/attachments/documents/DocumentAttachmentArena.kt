/*
 * Arena definition for DocumentAttachmentRecord, with its key prefix, a non-single setting and
 * partition validation left to the Arena default.
 */
package circlet.client.api.attachments.documents

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object DocumentAttachmentArena : Arena<DocumentAttachmentRecord> {
    override val prefix: String = "doc-attach_"
    override val isSingle: Boolean = false

    override fun validatePartition(partition: String) = super.validatePartition(partition)

    /**
     * Each read of this property runs the inherited initFullLoadMode before returning
     * SEMI_ALLOWED.
     */
    override val fullLoadMode: ArenaFullLoadMode get() {
        super.initFullLoadMode()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
