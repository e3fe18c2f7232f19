/*
 * Serializable combination of a change baseline with a batch whose items are lists of
 * DocumentChange.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

@ApiSerializable
class DocumentChangeGroupsBatch(
    val baseline: DocumentChangeBaseline,
    val batch: Batch<List<DocumentChange>>
)
