/*
 * Serializable record of a document: its identity and arena, container and folder placement, title
 * and alias, sharing and publication details, body type and info, archive and delete state,
 * authorship and timestamps, and granted rights. It implements ARecord and DraftHeaderInfo by
 * overriding id, archived and arenaId.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Document(
    override val id: String,
    @NotHttpApi
    val containerLinkId: String,
    @NotHttpApi
    val containerInfo: DocumentContainerInfo?,
    val title: String,
    val alias: String,
    @NotHttpApi
    val shared: Boolean,
    @NotHttpApi
    val publicationDetails2: PublicationDetails?,
    val publicationDetails: PublicationDetails?,
    val folderRef: Ref<DocumentFolder>?,
    val bodyType: DocumentBodyType?,
    val bodyInfo: DocumentBodyInfo?,
    override val archived: Boolean,
    @NotHttpApi
    val deleted: Boolean,
    val archivedBy: CPrincipal?,
    val archivedAt: KDateTime?,
    @NotHttpApi
    val author: Ref<TD_MemberProfile>?,
    val createdBy: CPrincipal?,
    val created: KDateTime?,
    val modifiedBy: CPrincipal?,
    val modified: KDateTime,
    @NotHttpApi
    val grantedRights: List<String>,
    @NotHttpApi
    val accessOrdinal: Int?,
    @NotHttpApi
    val isUsingEntityAttachments: Boolean?,
    override val arenaId: String
) : ARecord, DraftHeaderInfo {
    /**
     * Falls back to "Untitled" only when the title has zero length, so a title made of spaces is
     * returned unchanged.
     */
    val displayTitle: String get() = title.ifEmpty { "Untitled" }
}
