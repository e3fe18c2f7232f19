/*
 * Record holding the unfurls of one commit message under its id; it has no name and is never
 * marked deleted.
 */
package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.Unfurl
import circlet.platform.api.makeRecordId
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CommitMessageUnfurlsRecord(
        override val id: String,
        val unfurls: List<Unfurl>
) : ARecord {
    override val optionalName: String?
        get() = null
    /**
     * The type name is built from the unfurls arena and this record's id.
     */
    override val typeName: String
        get() = CommitMessageUnfurlsArena.makeRecordId(id)
    override val isDeleted: Boolean
        get() = false
}
