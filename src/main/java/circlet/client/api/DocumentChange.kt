/*
 * Serializable record of one change to a document, carrying the document id, an optional date, and
 * optional meta and content details.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentChange(
    val documentId: String,
    val date2: KotlinXDateTime?,
    val metaDetails: DocumentMetaChangeDetails?,
    val contentDetails: DocumentContentChangeDetails?
)
