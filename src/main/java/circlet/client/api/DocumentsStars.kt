/*
 * A serializable holder of two reference lists, one for folders and one for documents.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentsStars(
    val folders: List<Ref<DocumentFolder>>,
    val documents: List<Ref<Document>>
)
