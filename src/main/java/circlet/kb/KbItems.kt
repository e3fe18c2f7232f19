/*
 * Holds a serializable pair of reference lists, one of folders and one of documents, with no logic
 * of its own.
 */
package circlet.kb

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class KbItems(
    val folders: List<Ref<DocumentFolder>>,
    val documents: List<Ref<Document>>
)
