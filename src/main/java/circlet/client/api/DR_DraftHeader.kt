/*
 * Gathers a draft's id, title, author, modification time, publication and scheduled publication
 * details, pin and resolution info, folder, container and body into one immutable DraftHeaderInfo
 * value.
 */
package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

/**
 * Only the id, title, author, modification time and isPublished are required; all other fields may
 * be null.
 */
data class DR_DraftHeader(
        val id: String,
        val title: String,
        val createdByProfile: Ref<TD_MemberProfile>?,
        val createdBy: CPrincipal,
        val modified: KDateTime,

        val publishedAt: KDateTime?,
        val publishedBy: CPrincipal?,
        val isPublished: Boolean,
        val publication: PublicationDetails?,
        val scheduledPublication: PublicationDetails?,
        val isPinned: Boolean?,
        val resolvedBy: CPrincipal?,
        val resolvedAt: KDateTime?,
        val folder: Ref<DocumentFolder>?,

        val container: DocumentContainerInfo?,
        val bodyType: DocumentBodyType?,
        val body: DocumentBodyInfo?
) : DraftHeaderInfo
