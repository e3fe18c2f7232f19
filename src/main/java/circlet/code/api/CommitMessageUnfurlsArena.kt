/*
 * Arena for commit message unfurl records, identified by a fixed id prefix, with isSingle false.
 */
package circlet.code.api

import circlet.platform.api.Arena

object CommitMessageUnfurlsArena : Arena<CommitMessageUnfurlsRecord> {
    override val prefix: String = "commitMsgUnfurls_"
    override val isSingle: Boolean
        get() = false
}
