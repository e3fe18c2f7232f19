/*
 * Describes the arena holding IssueAttachmentRecord entries. Like the issue arena, it is not
 * single, prefixes keys with ATTACHMENT_PREFIX and allows semi full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object IssueAttachmentArena : Arena<IssueAttachmentRecord> {
    const val ATTACHMENT_PREFIX = "issue-attachment_"

    override fun checkPartition(partition: String) {
        super.checkPartition(partition)
    }

    override val isSingle: Boolean get() = false

    override val fullLoadMode: ArenaFullLoadMode get() {
        // The parent value is evaluated but ignored, so SEMI_ALLOWED is always returned.
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override val prefix: String get() = ATTACHMENT_PREFIX
}
