/*
 * Serializable extension record for an Issue that holds its description, attachments, optional
 * unfurls and a reference to its chat channel. archived is fixed to false and temporaryId to null
 * for every instance.
 */
package circlet.planning

import circlet.client.api.AttachmentInfo
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueContent(
    override val id: String,
    @NotHttpApi
    val projectId: String,
    val description: String?,
    val channel: Ref<M2ChannelRecord>,
    val attachments: List<AttachmentInfo>,
    val unfurls: List<AttachmentInfo>?,
    override val arenaId: String,
) : ExtRecord<Issue> {
    override val archived: Boolean = false
    override val temporaryId: String? = null
}
