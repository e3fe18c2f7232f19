/*
 * Record tying a discussion in a code review's channel to that review, with resolved, outdated and
 * hidden flags; the quote serves as its name, and a hidden record counts as deleted.
 */
package circlet.code.api

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CodeReviewUnboundDiscussionRecord(
    override val id: String,
    val review: Ref<CodeReviewRecord>,
    val item: Ref<ChannelItemRecord>,
    val resolved: Boolean?,
    val outdated: Boolean,
    val quote: String?,
    override val arenaId: String,
    val hidden: Boolean
) : ARecord {

    override val optionalName: String?
        get() = quote

    /**
     * The type name is answered with the arena id given to the constructor.
     */
    override val typeName: String
        get() = arenaId

    override val isDeleted: Boolean
        get() = hidden
}
