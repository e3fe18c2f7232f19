/*
 * Records one metadata change to a document: authors, change type, title, published and deleted
 * flags, an optional source document and date, and optional publication details.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentMetaChangeDetails(
    val authors: List<CPrincipal>,
    val changeType: DocumentMetaChangeType,
    val sourceDocumentId: String?,
    val sourceDate: KotlinXDateTime?,
    val title: String,
    val published: Boolean,
    val deleted: Boolean,
    val publicationDetails: PublicationDetails?
) : DocumentChangeDetails
