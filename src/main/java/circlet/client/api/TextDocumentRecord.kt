/*
 * Arena record for a text document, with its type and flagged attachments and mention links,
 * mapped onto the ARecord contract.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
class TextDocumentRecord(
        override val arenaId: String,

        override val id: String,
        override val archived: Boolean,

        val type: DraftDocumentType,

        @ApiFlagAnnotation
        val attachments: List<AttachmentInfo>?,

        @ApiFlagAnnotation
        val mentionLinks: List<ResolvedMentionLink>?
) : ARecord {
    /**
     * The arena id serves as the record's type name.
     */
    override val typeName: String get() = arenaId
    /**
     * No optional name is ever given.
     */
    override val optionalName: String? get() = null
    /**
     * An archived record is reported as deleted.
     */
    override val isDeleted: Boolean get() = archived
}
