/*
 * Module-internal pairing of a string key with a BatchInfo, compared by identity.
 */
package circlet.client.api

import runtime.batch.BatchInfo

internal class AdditionalType(
    val key: String,
    val batchInfo: BatchInfo,
)
