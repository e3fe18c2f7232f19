/*
 * Serializable pair of meta and content change details, both required, that together form a
 * baseline.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentChangeBaseline(
    val metaDetails: DocumentMetaChangeDetails,
    val contentDetails: DocumentContentChangeDetails
)
