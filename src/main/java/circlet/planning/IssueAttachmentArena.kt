package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object IssueAttachmentArena : Arena<IssueAttachmentRecord> {
    /**
     * Attachment ids use a prefix different from issues, so the two arenas never share ids.
     */
    const val ATTACHMENT_PREFIX = "issue-attachment_"

    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override fun getIsSingle() = false

    override fun getFullLoadMode(): ArenaFullLoadMode {
        // The base value is ignored; semi full loading is always returned.
        super.getFullLoadMode()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override fun getPrefix() = ATTACHMENT_PREFIX
}
