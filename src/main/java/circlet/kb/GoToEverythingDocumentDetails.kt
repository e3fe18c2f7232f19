/*
 * Pairs a document ref with a nullable starred flag; as a data class, its equality and copy cover
 * both fields.
 */
package circlet.kb

import circlet.client.api.Document
import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingDocumentDetails(
        val documentRef: Ref<Document>,
        val starred: Boolean?
) : GoToEverythingItemDetails
