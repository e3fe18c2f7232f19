/*
 * A serializable stored record of one code discussion. It holds the project, start and optional
 * end anchors, chat channel, resolution state, snippet, suggested edit and the reviews it belongs
 * to. The ARecord members are not stored separately but mapped onto existing fields: deletion
 * follows archived, the optional name follows temporaryId and the type name follows arenaId.
 */
package circlet.code.api

import circlet.client.api.CPrincipal
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeDiscussionRecord(
    override val id: String,
    @HttpApiDeprecated val projectId: String,
    val project: Ref<PR_Project>?,
    val anchor: CodeDiscussionAnchor,
    val endAnchor: CodeDiscussionAnchor?,
    val created: KDateTime,
    val channel: Ref<M2ChannelRecord>,
    val resolvable: Boolean?,
    val resolved: Boolean,
    val snippet: CodeDiscussionSnippet?,
    val suggestedEdit: CodeDiscussionSuggestedEdit?,

    val resolvedBy: CPrincipal?,
    val pending: Boolean?,
    val review: Ref<CodeReviewRecord>?,

    val feedItemId: String?,
    @NotHttpApi
    val rootMessageDeleted: Boolean?,
    val reviews: List<Ref<CodeReviewRecord>>?,
    override val archived: Boolean,

    override val temporaryId: String?,
    override val arenaId: String
) : ARecord
{
    // Archiving is the only thing that marks this record deleted; there is no separate deletion
    // flag.
    override val isDeleted: Boolean
        get() = archived

    override val optionalName: String?
        get() = temporaryId

    // The type name comes straight from arenaId, so it changes whenever that id changes.
    override val typeName: String
        get() = arenaId
}
